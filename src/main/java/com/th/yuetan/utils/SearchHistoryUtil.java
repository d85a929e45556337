package com.th.yuetan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.th.yuetan.base.TmyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history and tag history, newest first, kept as JSON lists in the "yuetan" preferences.
 * Every call that changes a list returns the list as it is now.
 */
public class SearchHistoryUtil {
    private static final String KEY_SEARCH = "search_history";
    private static final String KEY_TAG = "tag_history";
    private static final int MAX_SIZE = 10;

    public static List<String> getSearchHistory() {
        return read(KEY_SEARCH);
    }

    public static void saveSearchHistory(String text) {
        save(KEY_SEARCH, text);
    }

    public static List<String> removeItem(String text) {
        return remove(KEY_SEARCH, text);
    }

    public static List<String> clear() {
        return write(KEY_SEARCH, new ArrayList<String>());
    }

    public static List<String> getTagHistory() {
        return read(KEY_TAG);
    }

    public static void saveTagHistory(String tag) {
        save(KEY_TAG, tag);
    }

    public static List<String> removeTagItem(String tag) {
        return remove(KEY_TAG, tag);
    }

    public static List<String> clearTag() {
        return write(KEY_TAG, new ArrayList<String>());
    }

    /**
     * Puts the text first; an equal older entry is dropped and the list keeps the 10 newest.
     */
    private static void save(String key, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        List<String> list = read(key);
        list.remove(text);
        list.add(0, text);
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        write(key, list);
    }

    private static List<String> remove(String key, String text) {
        List<String> list = read(key);
        list.remove(text);
        return write(key, list);
    }

    private static SharedPreferences prefs() {
        return TmyApplication.getInstance().getSharedPreferences(PreferencesUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    private static List<String> read(String key) {
        String json = prefs().getString(key, null);
        List<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private static List<String> write(String key, List<String> list) {
        prefs().edit().putString(key, new Gson().toJson(list)).apply();
        return list;
    }
}
