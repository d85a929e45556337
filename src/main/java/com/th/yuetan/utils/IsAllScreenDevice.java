/*
 * Compares the real display's long side to its short side in any orientation, e.g. 2340/1080 ≈
 * 2.17 counts as full-screen but 1920/1080 ≈ 1.78 does not.
 */
package com.th.yuetan.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Tells full-screen (tall, e.g. 18.5:9 and up) devices from classic 16:9 ones.
 */
public class IsAllScreenDevice {

    public static boolean isAllScreenDevice(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }
}
