/*
 * Wraps one private SharedPreferences file opened by name, with typed getters and committing
 * setters. open must run first. Until then every getter returns a fixed fallback (false, 0, null
 * or -1) that ignores the caller's default, and every setter returns false without writing.
 */
package com.th.yuetan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private SharedPreferences mInstance = null;

    public SharedPreferenceUtil() {
    }

    /**
     * Calling again switches this wrapper to another file; MODE_PRIVATE keeps the file private to
     * this app.
     */
    public void open(Context context, String name) {
        mInstance = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        if (mInstance != null) {
            return mInstance.contains(key);
        }
        return false;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (mInstance != null) {
            return mInstance.getBoolean(key, defaultValue);
        }
        return false;
    }

    /**
     * commit writes synchronously and reports whether the write reached storage; the other setters
     * return that result the same way.
     */
    public boolean putBoolean(String key, boolean value) {
        if (mInstance != null){
            SharedPreferences.Editor editor = mInstance.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }

    public int getInt(String key, int defaultValue) {
        if (mInstance != null){
            return mInstance.getInt(key, defaultValue);
        }
        return 0;
    }

    public boolean putInt(String key, int value) {
        if (mInstance!=null){
            SharedPreferences.Editor editor = mInstance.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    public String getString(String key, String defaultValue) {
        if (mInstance!=null){
            return mInstance.getString(key, defaultValue);
        }
        return null;
    }

    public boolean putString(String key, String value) {
        if (mInstance!=null){
            SharedPreferences.Editor editor = mInstance.edit();
            editor.putString(key, value);
            return editor.commit();
        }
        return false;
    }
    public long getLong(String key, Long defaultValue) {
        if (mInstance!=null){
            return mInstance.getLong(key, defaultValue);
        }
        // With no file open, the result is -1 rather than the given default.
        return -1l;
    }
    public boolean putLong(String key, Long value) {
        if (mInstance!=null){
            SharedPreferences.Editor editor = mInstance.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }
}
