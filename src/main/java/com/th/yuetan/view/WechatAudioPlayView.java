/*
 * Draws a speaker glyph whose number of arcs a caller steps through. startAnimation moves the arcs
 * field forward one step and invalidates the view, and onDraw reads that field to decide how many
 * arcs to stroke around the dot. msgId has no effect on drawing; it only lets a caller tag the
 * view with the message it belongs to.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speaker icon of a voice message: a dot and two sound arcs. Each startAnimation() call shows the
 * next frame (dot, one arc, two arcs); stopAnimation() shows the full icon again.
 */
public class WechatAudioPlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    /**
     * Number of arcs shown, 0 to 2.
     */
    private int arcs = 2;
    private int msgId;

    public WechatAudioPlayView(Context context) {
        this(context, null);
    }

    public WechatAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#333333"));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        // Modulo 3 wraps the count: from the initial 2, repeated calls give 0, 1, 2, 0 and so on,
        // so a caller driving it on a timer loops the frames until stopAnimation restores 2.
        arcs = (arcs + 1) % 3;
        invalidate();
    }

    public void stopAnimation() {
        arcs = 2;
        invalidate();
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is a 20 dp square, e.g. 40 px at density 2. resolveSize keeps it unless the
        // parent gives an exact size or a smaller at-most limit.
        int size = (int) (20 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), cy = h / 2f, left = getPaddingLeft();
        // Sizes are in units of one seventh of the smaller content side. The outer arc's radius is
        // 4.6 units around a dot one unit in, so it reaches 5.6 units and fits; a 40 px square
        // gives a unit of about 5.71 and radii of about 16.0 and 26.3 px.
        float unit = Math.min(getWidth() - left - getPaddingRight(), h) / 7f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(left + unit, cy, unit * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit * 0.7f);
        for (int i = 1; i <= arcs; i++) {
            float r = unit * (1f + 1.8f * i);
            oval.set(left + unit - r, cy - r, left + unit + r, cy + r);
            // Angle 0 points right and angles grow clockwise, so sweeping 90 degrees from -45
            // draws a right-facing arc centred on the dot; false leaves the arc open rather than a
            // wedge.
            canvas.drawArc(oval, -45, 90, false, paint);
        }
    }
}
