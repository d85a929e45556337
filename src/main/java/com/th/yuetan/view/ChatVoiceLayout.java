package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Voice bubble of the chat. It announces the clip length (seconds) to accessibility services.
 */
public class ChatVoiceLayout extends LinearLayout {

    public ChatVoiceLayout(Context context) {
        super(context);
    }

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        setContentDescription(duration + "\"");
    }
}
