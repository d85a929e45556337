package com.th.yuetan.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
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
        sToast = Toast.makeText(TmyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
