package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test side: waits for the app's HTTP answers, reads the texts a screen shows, writes screenshots. */
public final class Screens {
    private Screens() {}

    /** Runs the main looper (and its clock) until the condition holds; HTTP answers arrive from OkHttp threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20); // real time: Robolectric's SystemClock.sleep would move the app's clock
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run (e.g. the splash's 2 s delay). */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The visible texts (or hints of empty fields, and descriptions of single views, such as icons or a drawn wave) under a view, one per line, indented by depth. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out, "");
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence label = label(view);
        if (label != null && label.toString().trim().length() > 0) {
            out.append(indent).append(label.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, indent + "  ");
            }
        }
    }

    /**
     * What a person reads on the view: a text view's text (or its hint while it has none), else a
     * single view's description (an icon, a drawn wave); a layout has none of its own.
     */
    public static CharSequence label(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || text.getHint() == null ? text.getText() : text.getHint();
        }
        return view instanceof ViewGroup ? null : view.getContentDescription();
    }

    /**
     * Draws the window as the phone draws a frame: on the frame's time, so that the animations of its
     * views (a list's rows sliding in) start and run on the clock.
     */
    public static Bitmap frame(View view) {
        Object window = ReflectionHelpers.getField(view, "mAttachInfo");
        if (window != null) {
            ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File screenshot(View view, String name) throws IOException {
        Bitmap bitmap = frame(view);
        File out = new File(System.getProperty("yuetan.screenshotDir", "target/screenshots"), name);
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
