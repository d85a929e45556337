/*
 * Drives a LineWaveVoiceMoreView recording animation with a 60-second CountDownTimer held in a
 * static field. start creates and starts a new timer; each tick calls startRecord and finishing
 * calls stopRecord. stop ends it early by running the finish step at once and then cancelling.
 */
package com.th.yuetan.utils;

import android.os.CountDownTimer;

import com.th.yuetan.view.LineWaveVoiceMoreView;

import java.lang.ref.WeakReference;

public class TimeCountAudioUtil {
    private static MyTimeCount timeCount;

    public static void start(LineWaveVoiceMoreView lineWaveVoiceView) {
        // The interval equals the full 60 seconds, so ticks are rare and the timer mainly ends
        // recording after one minute.
        timeCount = new MyTimeCount(lineWaveVoiceView, 60 * 1000, 60 * 1000);
        timeCount.start();
    }

    public static void stop() {
        if (timeCount != null) {
            // Calling onFinish directly runs stopRecord now; cancel then drops the pending
            // callbacks so it does not run again later.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    static class MyTimeCount extends CountDownTimer {

        /**
         * Weak reference lets the view be collected while the timer is pending; once it is
         * cleared, each callback cancels the timer instead.
         */
        WeakReference<LineWaveVoiceMoreView> weakReference;

        public MyTimeCount(LineWaveVoiceMoreView lineWaveVoiceView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            weakReference = new WeakReference<>(lineWaveVoiceView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LineWaveVoiceMoreView lineWaveVoiceView = weakReference.get();
            if (lineWaveVoiceView != null) {
                lineWaveVoiceView.startRecord();
            } else {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            LineWaveVoiceMoreView lineWaveVoiceView = weakReference.get();
            if (lineWaveVoiceView != null) {
                lineWaveVoiceView.stopRecord();
            } else {
                cancel();
            }
        }
    }


}
