/*
 * Static helpers for reading JSON. getJsonString parses a raw string and reads one key as a
 * string, and getJsonObject reads a nested object. Both return null instead of throwing when the
 * input is null or cannot be parsed.
 */
package com.veldavex.sdk.net.parse;

import com.veldavex.sdk.util.Logger;

import org.json.JSONObject;

/**
 * JSON Helper for parse server responses
 */
public final class JsonHelper {

    public static String getJsonString(String response, String arrayName) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing key gives an empty string from optString, not null.
                return optStringSafe(jsonObject, arrayName);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }

        return null;
    }

    private static String optStringSafe(JSONObject jsonObject, String arrayName) {
        try {
            return jsonObject.optString(arrayName);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return null;
    }

    public static JSONObject getJsonObject(final JSONObject obj, final String key) {
        JSONObject result = null;

        if (obj != null) {
            // optJSONObject returns null when the key is missing or its value is not an object.
            result = obj.optJSONObject(key);
        }

        return result;
    }
}
