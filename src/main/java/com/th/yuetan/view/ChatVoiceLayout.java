package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Voice bubble of the chat. It keeps the clip length (seconds) and announces it to
 * accessibility services.
 */
public class ChatVoiceLayout extends LinearLayout {

    private long duration;

    public ChatVoiceLayout(Context context) {
        super(context);
    }

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        setContentDescription(duration + "\"");
    }

    public long getDuration() {
        return duration;
    }
}
