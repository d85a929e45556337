package com.th.yuetan.utils;

import android.content.Context;

/**
 * Small store for view state (e.g. the floating window position) in its own preferences file.
 * open must run before putInt/getInt.
 */
public class CacheUtil {
    private static final SharedPreferenceUtil sPreferences = new SharedPreferenceUtil();

    public static void open(Context context) {
        sPreferences.open(context.getApplicationContext(), "yuetan_cache");
    }

    public static void putInt(String key, int value) {
        sPreferences.putInt(key, value);
    }
}
