/*
 * Image view with a like animation. imageRes remembers the last icon set; start picks the liked
 * icon from it and runs a half-second animator whose updates change the scale and the burst
 * fraction, and onDraw reads burst to paint a ring of fading dots over the icon. setImage is the
 * one place that changes the icon, and it stops any running animation first.
 */
package com.th.yuetan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.th.yuetan.R;

/**
 * Like button. setImage shows a state icon; start() switches to the liked icon that belongs to
 * the current one (moon icons or heart icons) with a bounce and a short burst of dots.
 */
public class LikeAnimationView extends ImageView {

    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int imageRes = R.mipmap.icon_like_moon_n;
    /**
     * Progress of the dot burst from 0 to 1 while it plays, -1 when no dots are drawn.
     */
    private float burst = -1f;
    private ValueAnimator animator;

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        paint.setColor(Color.parseColor("#FFCE54"));
        // An image given in the layout attributes is kept; only a view without one gets the
        // default icon.
        if (getDrawable() == null) {
            setImageResource(imageRes);
        }
    }

    /**
     * Shows the icon at once and stops a running animation.
     */
    public void setImage(int resId) {
        if (animator != null) {
            animator.cancel();
        }
        imageRes = resId;
        burst = -1f;
        setScaleX(1f);
        setScaleY(1f);
        setImageResource(resId);
    }

    /**
     * Plays the like animation and ends on the liked icon.
     */
    public void start() {
        // The three heart icons map to the selected heart and every other icon, the moon ones
        // included, to the liked moon. Calling start on an already liked icon plays the animation
        // again and keeps that icon.
        int liked = imageRes == R.mipmap.icon_like_no || imageRes == R.mipmap.icon_like_msg_wall_un
                || imageRes == R.mipmap.icon_like_select ? R.mipmap.icon_like_select : R.mipmap.icon_like_moon_y;
        // setImage cancels an earlier run and resets the scale before the new animator starts.
        setImage(liked);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                // Half a sine period: the scale rises to 1.3 at the middle and returns to 1 at the
                // end, e.g. f 0.5 gives 1.3.
                float scale = 1f + 0.3f * (float) Math.sin(Math.PI * f);
                setScaleX(scale);
                setScaleY(scale);
                // The final frame sets -1, so no dots are left once the animation ends.
                burst = f < 1f ? f : -1f;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (burst <= 0f) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // The ring grows from 40% to 95% of the half-size while the alpha falls to zero and the
        // dots shrink, never below 1 px. Example: a 100 px view at burst 0.5 has a radius of 50 *
        // 0.675 = 33.75.
        float r = max * (0.4f + 0.55f * burst);
        paint.setAlpha((int) (255 * (1f - burst)));
        float dot = Math.max(1f, max * 0.08f * (1f - burst));
        for (int i = 0; i < DOTS; i++) {
            double a = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), dot, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the updates once the view leaves its window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
