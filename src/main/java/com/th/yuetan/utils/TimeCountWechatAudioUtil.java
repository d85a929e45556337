/*
 * Drives a WechatAudioPlayView playback animation with a 60-second CountDownTimer held in a static
 * field. Each tick calls startAnimation and finishing calls stopAnimation. stop runs the finish
 * step immediately and then cancels.
 */
package com.th.yuetan.utils;

import android.os.CountDownTimer;

import com.th.yuetan.view.WechatAudioPlayView;

import java.lang.ref.WeakReference;

public class TimeCountWechatAudioUtil {
    private static MyTimeCount timeCount;

    public static void start(WechatAudioPlayView wechatAudioPlayView) {
        // A 200 ms interval over 60 seconds gives up to about 300 ticks, each calling
        // startAnimation again.
        timeCount = new MyTimeCount(wechatAudioPlayView, 60 * 1000, 200);
        timeCount.start();
    }

    public static void stop() {
        if (timeCount != null) {
            // Running onFinish first stops the animation at once; cancel then removes queued ticks
            // and the scheduled finish.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    static class MyTimeCount extends CountDownTimer {

        /**
         * Held weakly so a pending timer does not keep a removed view alive; once it is cleared,
         * the callback cancels the timer.
         */
        WeakReference<WechatAudioPlayView> weakReference;

        public MyTimeCount(WechatAudioPlayView wechatAudioPlayView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            weakReference = new WeakReference<>(wechatAudioPlayView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            WechatAudioPlayView wechatAudioPlayView = weakReference.get();
            if (wechatAudioPlayView != null) {
                wechatAudioPlayView.startAnimation();
            } else {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            WechatAudioPlayView wechatAudioPlayView = weakReference.get();
            if (wechatAudioPlayView != null) {
                wechatAudioPlayView.stopAnimation();
            } else {
                cancel();
            }
        }
    }


}
