/*
 * Holds the application's resources in a static field so any class can look up a string resource
 * by id.
 */
package com.th.yuetan.utils;

import android.content.res.Resources;

import com.th.yuetan.base.TmyApplication;

/**
 * 字符工具类
 */
public class WordUtil {
    private static Resources sResources = TmyApplication.getInstance().getResources();

    public static String getString(int resId) {
        return sResources.getString(resId);
    }

}
