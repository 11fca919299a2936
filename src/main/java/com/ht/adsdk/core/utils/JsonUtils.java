/*
 * Parses object text without throwing, so callers can read fields from whatever comes back.
 */
package com.ht.adsdk.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** Parses a JSON object; null or anything that is not one gives an empty object. */
    public static JSONObject toJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
