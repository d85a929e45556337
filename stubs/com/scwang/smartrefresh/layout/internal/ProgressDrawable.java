// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a spinning "spokes" progress drawable.
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private static final int SPOKES = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofInt(0, SPOKES);
    private int mStep;

    public ProgressDrawable() {
        mPaint.setColor(0xffaaaaaa);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(this);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mStep = (Integer) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        int alpha = mPaint.getAlpha();
        canvas.save();
        canvas.translate(b.centerX(), b.centerY());
        canvas.rotate(mStep * 360f / SPOKES);
        mPaint.setStrokeWidth(r / 6f);
        for (int i = 0; i < SPOKES; i++) {
            mPaint.setAlpha(alpha * (i + 1) / SPOKES);
            canvas.drawLine(0, -r * 0.45f, 0, -r * 0.9f, mPaint);
            canvas.rotate(360f / SPOKES);
        }
        mPaint.setAlpha(alpha);
        canvas.restore();
    }

    @Override
    public void start() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
