package com.garrotor.advert.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed reads of the JSON that ads pass to the SDK.
 */
public class JsonUtils {
    /**
     * @throws PropertyParseException when the key is missing
     */
    public static String getRequiredString(JSONObject obj, String key) throws JSONException, PropertyParseException {
        require(obj, key);
        // A present key with a value of the wrong type throws JSONException, not
        // PropertyParseException.
        return obj.getString(key);
    }

    public static String getString(JSONObject obj, String key, String defaultValue) throws JSONException {
        // A key present with an explicit JSON null still counts as present here, so the default is
        // not returned.
        return obj.has(key) ? obj.getString(key) : defaultValue;
    }

    /**
     * @throws PropertyParseException when the key is missing
     */
    public static int getInt(JSONObject obj, String key) throws JSONException, PropertyParseException {
        require(obj, key);
        return obj.getInt(key);
    }

    public static int getInt(JSONObject obj, String key, int defaultValue) throws JSONException {
        return obj.has(key) ? obj.getInt(key) : defaultValue;
    }

    /**
     * @throws PropertyParseException when the key is missing
     */
    public static boolean getBoolean(JSONObject obj, String key) throws JSONException, PropertyParseException {
        require(obj, key);
        return obj.getBoolean(key);
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean defaultValue) throws JSONException {
        return obj.has(key) ? obj.getBoolean(key) : defaultValue;
    }

    /**
     * @return the array's ints, empty when the key is missing
     */
    public static int[] getIntArray(JSONObject obj, String key) throws JSONException {
        // A key whose value is not an array also gives an empty array.
        JSONArray array = obj.optJSONArray(key);
        int[] values = new int[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            // An element that cannot be read as an int throws JSONException.
            values[i] = array.getInt(i);
        }
        return values;
    }

    private static void require(JSONObject obj, String key) throws PropertyParseException {
        if (!obj.has(key)) {
            throw new PropertyParseException("Missing property: " + key);
        }
    }
}
