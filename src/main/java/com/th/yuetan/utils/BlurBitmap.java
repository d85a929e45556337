package com.th.yuetan.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a screen capture for frosted backgrounds: the bitmap is scaled down, blurred and
 * returned at the small size (it is stretched again when drawn).
 */
public class BlurBitmap {
    private static final float SCALE = 0.25f;
    private static final int RADIUS = 6;

    public static Bitmap blur(Context context, Bitmap image) {
        if (image == null) {
            return null;
        }
        int width = Math.max(1, Math.round(image.getWidth() * SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        return FastBlurUtil.toBlur(small, RADIUS);
    }
}
