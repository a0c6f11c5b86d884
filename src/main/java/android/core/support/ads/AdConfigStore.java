/*
 * Keeps one process-wide JSON object of ad settings, taken from a nested object inside a larger
 * JSON text by load, and read through typed getters that fall back to the caller's default
 * whenever the config or the key is missing.
 */
package android.core.support.ads;

import com.mivavan.randomvideo.StringDecoder;

import org.json.JSONObject;

public class  AdConfigStore {

	private static JSONObject config;
	private static AdConfigStore INSTANCE = new AdConfigStore();
	public static AdConfigStore getInstance() {
		return INSTANCE;
	}
	public int getInt(String key, int defValue){
		if(config == null || config.isNull(key)){
			return defValue;
		}
		return config.optInt(key, defValue);
	}
	public String getString(String key, String defValue){
		if(config == null || config.isNull(key)){
			return defValue;
		}
		return config.optString(key, defValue);
	}

	public void load(String jsonObject) {
		try {
			JSONObject object = new JSONObject(jsonObject);
			// If the nested key is absent, config becomes null and every getter returns its
			// default; a parse error throws before this assignment, so the previous config stays.
			config = object.optJSONObject(StringDecoder.decode("UAMb"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
