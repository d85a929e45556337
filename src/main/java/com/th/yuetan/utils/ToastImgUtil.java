package com.th.yuetan.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.th.yuetan.R;
import com.th.yuetan.base.TmyApplication;

/**
 * Centered toast with the success icon above the text (layout view_toast_img; the text goes into its
 * @android:id/message TextView, else its first TextView child).
 * The same text again within 2 s is not shown twice.
 */
public class ToastImgUtil {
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
        View view = LayoutInflater.from(TmyApplication.getInstance()).inflate(R.layout.view_toast_img, null);
        TextView text = view.findViewById(android.R.id.message);
        if (text == null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount() && text == null; i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    text = (TextView) group.getChildAt(i);
                }
            }
        }
        if (text != null) {
            text.setText(msg);
        }
        sToast = new Toast(TmyApplication.getInstance());
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setView(view);
        sToast.show();
    }
}
