package com.th.yuetan.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the spacer inside a voice bubble so the bubble grows with the clip length.
 */
public class ChatWidthUtil {
    private static final int MAX_SECONDS = 60;
    private static final int DP_PER_SECOND = 2;

    /**
     * Sets the spacer's width from the voice length in seconds (2 dp a second, 60 s at most).
     */
    public static void reSetHeight(View view, float seconds) {
        if (view == null) {
            return;
        }
        float s = Math.max(0, Math.min(seconds, MAX_SECONDS));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = DpUtil.dp2px(Math.round(s * DP_PER_SECOND));
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }
}
