package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Waveform of a wall voice message with its length in the middle; it moves while the clip plays.
 */
public class LineWaveVoiceMoreView extends LineWaveVoiceView {

    public LineWaveVoiceMoreView(Context context) {
        super(context);
    }

    public LineWaveVoiceMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRecord() {
        startRecord(null);
    }
}
