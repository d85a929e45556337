/*
 * Draws a symmetric voice-level animation of rounded bars on both sides of an optional centred
 * label. startRecord begins a self-reposting redraw loop and stopRecord ends it. Both share the
 * running flag and startTime, which onDraw reads to pick each bar's height. The loop is also cut
 * on detach and resumed on reattach if the view is still running.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.th.yuetan.utils.MediaRecordUtil;

/**
 * Voice waveform: rounded bars left and right of an optional centre text. While running the
 * bars move as a wave; stopped, they rest low. The text is also its description, for accessibility.
 */
public class LineWaveVoiceView extends View {

    /**
     * Bars on each side of the centre, so sixteen in total.
     */
    private static final int BARS_PER_SIDE = 8;
    /**
     * Delay between redraws, about sixteen frames a second.
     */
    private static final long FRAME_MS = 60;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private String text;
    private boolean running;
    private long startTime;

    /**
     * Redraws and reposts itself only while running is true, so clearing the flag ends the chain
     * after at most one more pass.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used to turn the dp sizes below into pixels.
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#FFCE54"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        setContentDescription(text);
        invalidate();
    }

    /**
     * Starts the wave. The recorder (which may be null) only matches the callers; the wave does
     * not follow its level.
     */
    public void startRecord(MediaRecordUtil recorder) {
        // A second start while running neither resets the wave's phase nor queues a second frame
        // chain.
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
            // Any pending frame is dropped first so exactly one chain is queued.
            removeCallbacks(frame);
            post(frame);
        }
    }

    public void stopRecord() {
        running = false;
        removeCallbacks(frame);
        // Redraw once so the bars settle at the resting level.
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults are 160 by 24 dp; resolveSize keeps an exact size from the parent and caps the
        // default at an at-most limit.
        int w = resolveSize((int) (160 * density), widthMeasureSpec);
        int h = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2f, cy = h / 2f;
        // Half the label width plus a 4 dp gap, or just the gap when there is no label; bars start
        // this far from the centre.
        float textHalf = TextUtils.isEmpty(text) ? 4 * density : textPaint.measureText(text) / 2f + 4 * density;
        if (!TextUtils.isEmpty(text)) {
            // Shifting by half of descent plus ascent centres the glyphs vertically on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        // Example: width 480 px at density 3 with no label gives cx 240, textHalf 12, space 228,
        // step 28.5, and barW 14.25.
        float space = Math.max(0f, cx - textHalf);
        float step = space / BARS_PER_SIDE;
        float barW = Math.max(1f, step * 0.5f);
        // Elapsed milliseconds divided by 120 gives the wave angle in radians.
        double phase = running ? (System.currentTimeMillis() - startTime) / 120.0 : 0;
        for (int i = 0; i < BARS_PER_SIDE; i++) {
            // Level runs from 0.25 to 1, and each bar lags its inner neighbour by 0.7 rad, so the
            // wave travels outward from the centre.
            float level = running ? (float) (0.25 + 0.75 * Math.abs(Math.sin(phase - i * 0.7))) : 0.25f;
            // The half-height is at least half the bar width, so a low bar is still drawn as a
            // full rounded pill.
            float half = Math.max(barW / 2f, h * 0.5f * level);
            // Distance from the centre to the bar's inner edge; each bar sits centred in its own
            // step-wide slot.
            float offset = textHalf + step * i + (step - barW) / 2f;
            bar.set(cx - offset - barW, cy - half, cx - offset, cy + half);
            canvas.drawRoundRect(bar, barW / 2f, barW / 2f, linePaint);
            bar.set(cx + offset, cy - half, cx + offset + barW, cy + half);
            canvas.drawRoundRect(bar, barW / 2f, barW / 2f, linePaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending frame, so the loop is restarted here if the view is still
        // running.
        if (running) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, frames would stay queued against a view that is off screen.
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
