/*
 * toBlur copies the bitmap into an int array and runs three rounds of a horizontal then a vertical
 * box pass, moving between two arrays so each round ends back in pixels. boxBlur keeps a running
 * sum per channel and slides it one pixel at a time; index maps a line and position to the
 * row-major array, and clamp repeats edge pixels past the borders.
 */
package com.th.yuetan.utils;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java with three passes of a box blur (close to a Gaussian blur).
 */
public class FastBlurUtil {

    /**
     * Returns a blurred copy of the bitmap; radius in pixels. A null bitmap gives null.
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // The copy is a mutable ARGB_8888 bitmap, so setPixels works on it and the source stays
        // untouched.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Each output is the average of 2r+1 samples; with r = 6 that is 13, and integer division
        // truncates.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window: it drops the sample at i-r and adds the one at i+r+1, so each
                // pixel costs constant work instead of 2r+1 reads.
                int out = src[index(line, clamp(i - r, len), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    private static int clamp(int i, int len) {
        // Edge pixels repeat outside the image: for len 10, -3 maps to 0 and 12 maps to 9.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
