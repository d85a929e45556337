/*
 * Turns a TextView into a resend button driven by a 60-second CountDownTimer. start cancels any
 * earlier timer, disables the view and rewrites its text each second. The view is re-enabled and
 * relabelled when the timer finishes or cancel is called. Detaching only stops the timer.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button of the sign-in screens. start() disables it for 60 s and counts down;
 * afterwards (or on cancel()) it can be pressed again.
 */
public class RegisterTimeCountTextView extends TextView {

    /**
     * Total countdown of 60 000 ms, ticking once per second.
     */
    private static final long TOTAL = 60 * 1000;
    private CountDownTimer timer;

    public RegisterTimeCountTextView(Context context) {
        super(context);
    }

    public RegisterTimeCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Cancels any earlier timer so only one countdown writes the text.
        cancelTimer();
        setEnabled(false);
        setClickable(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59 500 ms left gives (59 500 + 999) / 1000 = 60, and 1 ms left
                // gives 1.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Natural end of the countdown; cancel() reaches the same reset directly.
                reset();
            }
        };
        timer.start();
    }

    public void cancel() {
        cancelTimer();
        reset();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void reset() {
        setEnabled(true);
        setClickable(true);
        setText("重新获取");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks after the view leaves the window; the view is not reset here.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
