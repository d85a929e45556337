package com.th.yuetan.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.th.yuetan.base.TmyApplication;

/**
 * Short text toasts from anywhere (posted to the main thread when needed). The same text again
 * within 2 s is not shown twice.
 */
public class ToastUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;
    private static String sLastString;
    private static long sLastTime;

    public static void show(final String msg) {
        show(msg, 0);
    }

    /**
     * With a layout (an icon and an @android:id/message text), the toast is that view, centered.
     */
    static void show(final String msg, final int layout) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, layout);
                }
            });
            return;
        }
        long now = System.currentTimeMillis();
        if (msg.equals(sLastString) && now - sLastTime <= 2000) {
            return;
        }
        sLastString = msg;
        sLastTime = now;
        if (sToast != null) {
            sToast.cancel();
        }
        if (layout == 0) {
            sToast = Toast.makeText(TmyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            View view = LayoutInflater.from(TmyApplication.getInstance()).inflate(layout, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(msg);
            sToast = new Toast(TmyApplication.getInstance());
            sToast.setDuration(Toast.LENGTH_SHORT);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.setView(view);
        }
        sToast.show();
    }
}
