package com.solvero.exejia.urlscheme;

import org.json.JSONObject;

/**
 * Reads one member of a JSON object for SchemeHelper: null when the member is absent or null.
 */
public class JsonUtils {

    public static Object getObject(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return null;
        }
        return json.opt(key);
    }

    public static String getString(JSONObject json, String key) {
        Object value = getObject(json, key);
        return value == null ? null : String.valueOf(value);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        Object value = getObject(json, key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
