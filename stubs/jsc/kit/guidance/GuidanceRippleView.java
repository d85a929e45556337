// Stand-in for JSCKit guidance (jsc.kit.guidance): shows the target's snapshot with expanding ripple rings.
package jsc.kit.guidance;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class GuidanceRippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap target;
    private ValueAnimator animator;
    private float progress;

    public GuidanceRippleView(Context context) {
        super(context);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setTargetBitmap(Bitmap bitmap) {
        target = bitmap;
        invalidate();
    }

    public void setRippleAnimating(boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (target != null) {
            canvas.drawBitmap(target, cx - target.getWidth() / 2f, cy - target.getHeight() / 2f, null);
        }
        if (animator != null) {
            float max = Math.min(cx, cy);
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(cx, cy, max * (0.6f + 0.4f * progress), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setRippleAnimating(false);
        super.onDetachedFromWindow();
    }
}
