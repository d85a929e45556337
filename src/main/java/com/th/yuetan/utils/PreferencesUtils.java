package com.th.yuetan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.th.yuetan.bean.PubSaveBean;

/**
 * The app's settings, all in one preferences file "yuetan". Reads are lenient about the stored
 * type: a value stored as a number can be read as a string and the other way round.
 */
public class PreferencesUtils {
    public static final String FILE_NAME = "yuetan";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putSharePre(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putSharePre(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putSharePre(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored value as text, "" when unset.
     */
    public static String getSharePreStr(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The stored value as a number, 0 when unset or not a number.
     */
    public static int getSharePreInt(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The stored flag, false when unset.
     */
    public static boolean getSharePreBoolean(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    /**
     * Stores the draft as JSON; null removes it.
     */
    public static void putPubSaveBean(Context context, String key, PubSaveBean bean) {
        if (bean == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, new Gson().toJson(bean)).apply();
        }
    }

    /**
     * The stored draft, or null when there is none.
     */
    public static PubSaveBean getPubSaveBean(Context context, String key) {
        String json = prefs(context).getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PubSaveBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
