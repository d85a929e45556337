/*
 * Custom pull-to-refresh header for the SmartRefresh layout: a progress spinner, an arrow drawn
 * from a vector path, a spacer view and a status text. The refresh layout drives it through
 * RefreshHeader callbacks. onStateChanged swaps the text and toggles arrow versus spinner,
 * onStartAnimator starts the spinner, and onFinish stops it, shows the result and returns how long
 * the header stays before retracting. The drag, colour, initialisation and horizontal callbacks
 * have no effect, so nothing here reacts to pull distance.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.header.internal.pathview.PathsView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.th.yuetan.R;

public class ClassicsHeader extends RelativeLayout implements RefreshHeader {
    private TextView mHeaderText;                       // 标题文本
    private PathsView mArrowView;                       // 下拉箭头
    private ImageView mProgressView;                    // 刷新动画视图
    private ProgressDrawable mProgressDrawable;         // 刷新动画
    /**
     * Kept so onFinish can load the success animation.
     */
    private Context mContext;

    public ClassicsHeader(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public ClassicsHeader(Context contextToWrap, @Nullable AttributeSet attrs) {
        super(contextToWrap, attrs);
        mContext = contextToWrap;
        initView(contextToWrap);

    }

    public ClassicsHeader(Context contextToWrap, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(contextToWrap, attrs, defStyleAttr);
        mContext = contextToWrap;
        initView(contextToWrap);
    }

    /**
     * Shared by all three constructors. Only the text view gets layout rules: it is centred in the
     * parent with 100-pixel margins on every side, which makes it 200 px narrower than the header.
     * The three 20dp square views carry no rules, so their placement comes from
     * setGravity(CENTER).
     */
    private void initView(Context contextToWrap) {
        View thisView = this;
        setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value addRule needs to turn a verb rule such as
        // CENTER_IN_PARENT on.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lp.setMargins(100, 100, 100, 100);
        mHeaderText = new TextView(contextToWrap);
        mHeaderText.setLayoutParams(lp);
        mProgressDrawable = new ProgressDrawable();
        mArrowView = new PathsView(contextToWrap);
        mProgressView = new ImageView(contextToWrap);
        mProgressView.setImageDrawable(mProgressDrawable);
        // The path string is parsed into the arrow view's drawing; it is the only content the
        // arrow shows.
        mArrowView.parserPaths("M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z");
        this.addView(mProgressView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        this.addView(mArrowView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        this.addView(new View(contextToWrap), DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        this.addView(mHeaderText);
        // The header is at least 60dp tall whatever its children measure.
        thisView.setMinimumHeight(DensityUtil.dp2px(60));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as it is pulled, rather
        // than staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Starts the spinner drawable that the Refreshing state has made visible.
        mProgressDrawable.start();
    }

    /**
     * Stops the spinner in either case. Only success sets the blue background and plays
     * anim_refresh on the text; failure only changes the text. The return value is the delay in
     * milliseconds that the layout waits before retracting the header.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressDrawable.stop();
        if (success) {
            mHeaderText.setText("刷新完成");
            mHeaderText.setBackgroundResource(R.drawable.bg_recomm_top_blue);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_refresh);
            mHeaderText.startAnimation(animation);
        } else {
            mHeaderText.setText("刷新失败");
        }
        // 延迟1500毫秒之后再弹回
        return 1500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh share one branch: arrow shown, spinner hidden and arrow
        // turned back to 0 degrees. ReleaseToRefresh animates the arrow to 180 degrees but leaves
        // visibility alone, so it relies on the earlier pull state having shown the arrow. States
        // without a case, such as RefreshFinish, change nothing, which leaves the text set by
        // onFinish in place.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.animate().rotation(0);


                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                mArrowView.animate().rotation(180);

                break;
        }
    }
}
