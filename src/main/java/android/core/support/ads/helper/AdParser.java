/*
 * Static helpers for the ad setup: a connectivity check, a parser that turns each JSON array
 * element into an AdItem, and a settings reader that copies matching keys onto AdSettings.Settings
 * fields by reflection. The parsers that take an object string catch JSON errors, log them and
 * return null, while parseAdList lets JSONException escape to its caller.
 */
package android.core.support.ads.helper;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ad config: ad items from a JSON array (the raw ad units, or "ads" in the fetched config
 * object) and the settings from the config object's keys (AdSettings.Settings field names).
 */
public class AdParser {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static List<AdItem> parseAdList(String jsonArray) throws JSONException {
        JSONArray array = new JSONArray(jsonArray);
        List<AdItem> ads = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            AdItem item = new AdItem();
            // The opt getters never throw on missing keys: an absent placementId becomes the empty
            // string and absent numbers become 0. Only a malformed array or a non-object element
            // throws.
            item.setPlacementId(object.optString("placementId"));
            item.setType(object.optInt("type"));
            item.setPriority(object.optInt("priority"));
            item.setWeight(object.optInt("weight"));
            ads.add(item);
        }
        return ads;
    }

    public static List<AdItem> parseAdListFromObject(String jsonObject) {
        try {
            JSONArray array = new JSONObject(jsonObject).optJSONArray("ads");
            // Returns null when the object has no "ads" array; re-serializing the array lets
            // parseAdList be reused.
            return array == null ? null : parseAdList(array.toString());
        } catch (JSONException e) {
            AdLog.logError("AdParser", e.toString());
            return null;
        }
    }

    public static AdSettings.Settings parseSettings(String jsonObject) {
        try {
            JSONObject object = new JSONObject(jsonObject);
            AdSettings.Settings settings = new AdSettings.Settings();
            // getFields lists only public fields, so each public Settings field is looked up by
            // its exact name; keys that are not present keep the defaults set at construction.
            for (Field field : AdSettings.Settings.class.getFields()) {
                if (object.has(field.getName())) {
                    Class<?> type = field.getType();
                    // Any field that is neither int nor long is read as a boolean. A value of the
                    // wrong JSON type throws, and the whole result becomes null rather than a
                    // partly filled Settings.
                    if (type == int.class) field.setInt(settings, object.getInt(field.getName()));
                    else if (type == long.class) field.setLong(settings, object.getLong(field.getName()));
                    else field.setBoolean(settings, object.getBoolean(field.getName()));
                }
            }
            return settings;
        } catch (JSONException | IllegalAccessException e) {
            AdLog.logError("AdParser", e.toString());
            return null;
        }
    }
}
