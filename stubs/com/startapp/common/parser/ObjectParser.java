// Stand-in for the outside StartApp SDK helper ObjectParser; written for this project.
package com.startapp.common.parser;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectParser {
    /** Fills a new instance's public fields from a JSON object; null if the text is not one. */
    public static <T> T parse(String json, Class<T> type) {
        if (json == null) return null;
        try {
            Object value = new JSONTokener(json).nextValue();
            if (!(value instanceof JSONObject)) return null;
            JSONObject obj = (JSONObject) value;
            T result = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getFields()) {
                String name = f.getName();
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())
                        || !obj.has(name) || obj.isNull(name)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(result, obj.getString(name));
                else if (t == int.class) f.setInt(result, obj.getInt(name));
                else if (t == long.class) f.setLong(result, obj.getLong(name));
                else if (t == double.class) f.setDouble(result, obj.getDouble(name));
                else if (t == boolean.class) f.setBoolean(result, obj.getBoolean(name));
            }
            return result;
        } catch (JSONException | ReflectiveOperationException e) {
            return null;
        }
    }
}
