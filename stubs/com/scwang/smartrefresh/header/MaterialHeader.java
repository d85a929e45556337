// Stand-in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header): a round spinner badge that slides over the content.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Lacks the library header's setColorSchemeColors and setShowBezierWave, so the spinner colour
 * comes only from setPrimaryColors here.
 */
public class MaterialHeader extends View implements RefreshHeader {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ProgressDrawable mProgress = new ProgressDrawable();
    private final int mCircleSize = DensityUtil.dp2px(40);
    private float mPercent;

    public MaterialHeader(Context context) {
        super(context);
        mCirclePaint.setColor(0xfffafafa);
        mCirclePaint.setShadowLayer(DensityUtil.dp2px(3), 0, DensityUtil.dp2px(1), 0x40000000);
        mProgress.setColor(0xff2196f3);
        mProgress.setCallback(this);
        setMinimumHeight(DensityUtil.dp2px(64));
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == mProgress || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getSuggestedMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPercent <= 0 && !mProgress.isRunning()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() - mCircleSize / 2f - DensityUtil.dp2px(8);
        canvas.drawCircle(cx, cy, mCircleSize / 2f, mCirclePaint);
        int half = mCircleSize / 3;
        mProgress.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
        canvas.save();
        if (!mProgress.isRunning()) {
            canvas.rotate(Math.min(mPercent, 2f) * 270f, cx, cy);
        }
        mProgress.draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            mProgress.setColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        mPercent = percent;
        invalidate();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgress.start();
        invalidate();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.stop();
        invalidate();
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    protected void onDetachedFromWindow() {
        mProgress.stop();
        super.onDetachedFromWindow();
    }
}
