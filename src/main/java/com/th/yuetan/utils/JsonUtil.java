package com.th.yuetan.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * The text as a JSON object, or null when it is empty or not a JSON object.
     */
    public static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
