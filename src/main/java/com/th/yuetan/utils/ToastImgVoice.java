/*
 * Shows short centred toasts using the view_toast_img_voice layout, limited by a 2-second window.
 * A repeat of the last message inside the window is dropped, while a different message inside it
 * gets a freshly built toast.
 */
package com.th.yuetan.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.th.yuetan.R;
import com.th.yuetan.base.TmyApplication;

public class ToastImgVoice {

    /**
     * Built when the class loads, using the application instance, so that instance must exist
     * before first use.
     */
    private static Toast sToast = makeToast();

    private static String sLastString;
    private static long sLastTime;


    private static Toast makeToast() {

        Toast toast = new Toast(TmyApplication.getInstance());

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(LayoutInflater.from(TmyApplication.getInstance()).inflate(R.layout.view_toast_img_voice, null));

        return toast;

    }

    /**
     * Resolves the resource id through WordUtil, then applies the same empty check and 2-second
     * rules.
     */
    public static void show(int strId) {
        show(WordUtil.getString(strId));
    }

    public static void show(String msg) {

        if (TextUtils.isEmpty(msg)) {

            return;

        }

        long curTime = System.currentTimeMillis();

        // Example: "A" at 0 ms shows; "A" at 1500 ms is dropped and the stored time stays 0; "A"
        // at 2100 ms shows on the reused toast; "B" at 2500 ms shows on a new toast.
        if (curTime - sLastTime > 2000) {

            sLastTime = curTime;

            sLastString = msg;

            sToast.setText(msg);

            sToast.show();

        } else {

            if (!msg.equals(sLastString)) {

                sLastTime = curTime;

                sLastString = msg;

                sToast = makeToast();

                sToast.setText(msg);

                sToast.show();

            }

        }

    }
}
