/*
 * Floating chat bubble drawn in its own overlay window through WindowManager, with a pulsing
 * avatar and a button that forwards taps to an OnFloatingClickListener. The constructor inflates
 * the layout, starts the avatar's endless scale pulse, builds the window LayoutParams and reads
 * the screen size. showFloat adds the view at the top-left corner and dismissFloatView removes it.
 * Position changes go through mFloatBallParams and updateWindowManager, which passes them to the
 * window and saves x and y with CacheUtil. welt animates the params toward the nearest edge, and
 * the attach and detach callbacks start and stop the animators along with the window.
 */
package com.th.yuetan.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.utils.CacheUtil;
import com.th.yuetan.utils.ScreenUtils;

public class FloatingView extends RelativeLayout {


    /**
     * True between showFloat and dismissFloatView, so callers can tell whether the view is
     * currently added to the window manager.
     */
    private boolean mIsShow;

    public boolean isShow() {
        return mIsShow;
    }

    private static final String TAG = "FloatingView";//TAG
    private Context mContext;

    private WindowManager mWindowManager;//WindowManager

    /**
     * Shared window state: welt's animator writes x or y into it and updateWindowManager pushes it
     * to the window; gravity LEFT|TOP makes x and y offsets from the top-left corner.
     */
    private WindowManager.LayoutParams mFloatBallParams;//window的布局参数

    private ValueAnimator mValueAnimator;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * When true, welt animates x (snap to the left or right side); when false it animates y (snap
     * to top or bottom).
     */
    private boolean moveVertical;
    private boolean isDrag;
    private int slop; // 判定为贴边的阈值

    private AnimatorSet animatorSetsuofang;
    private RoundedImageView avatar;
    private boolean    mLoading;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = inflate(context, R.layout.pop_qing_su, this);
        Button bt = view.findViewById(R.id.bt);
         avatar = view.findViewById(R.id.avater);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onChatClick();
                }

            }
        });
        // Avatar pulse: both axes go 1 → 0.6 → 1 over 1000 ms and repeat forever (repeat count
        // -1), and X and Y play together so the avatar shrinks evenly.
        animatorSetsuofang = new AnimatorSet();
        ObjectAnimator objectAnimatorscaleX = ObjectAnimator.ofFloat(avatar, "scaleX", 1f, 0.6f, 1f);
        ObjectAnimator objectAnimatorscaleY = ObjectAnimator.ofFloat(avatar, "scaleY", 1f, 0.6f, 1f);
        objectAnimatorscaleX.setRepeatCount(-1);
        objectAnimatorscaleY.setRepeatCount(-1);
        animatorSetsuofang.setDuration(1000);
        animatorSetsuofang.play(objectAnimatorscaleX).with(objectAnimatorscaleY);
        animatorSetsuofang.start();
        //初始化WindowManager.LayoutParams
        initFloatBallParams(mContext);
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        mScreenHeight = ScreenUtils.getScreenHeight(context);
        // Opened here because updateWindowManager writes the position through CacheUtil on every
        // update.
        CacheUtil.open(mContext);
        // Pixels the view must keep from the left and right edges in welt before it may snap to
        // top or bottom instead of sideways.
        slop = 10;


    }

    //初始化WindowManager.LayoutParams
    private void initFloatBallParams(Context mContext) {
        mFloatBallParams = new WindowManager.LayoutParams();
        //FLAG_WATCH_OUTSIDE_TOUCH：接收窗口外的触摸事件
        //FLAG_NOT_TOUCH_MODAL：不阻塞事件传递到后面的窗口
        //FLAG_NOT_FOCUSABLE：窗口不获取焦点
        mFloatBallParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mFloatBallParams.dimAmount = 0.2f;

        mFloatBallParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window spans the full screen width, while its height follows the content.
        mFloatBallParams.width = ScreenUtils.getScreenWidth(mContext);
        mFloatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1;
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * Exact comparison with the edge position, so a view one pixel away from the edge counts as
     * neither side.
     */
    private boolean isLeftSide() {
        return getX() == 0;
    }

    private boolean isRightSide() {
        return getX() == mScreenWidth - getWidth();
    }

    /**
     * 边缘回弹/吸边
     */
    private void welt() {
        // Example with a 1080×1920 screen, a 200×200 view and slop 10: top or bottom snapping
        // needs x in 10..870. Then y 150 snaps to the top (dy 0), and y 1600 exceeds 1920-400=1520
        // and snaps to the bottom (dy 1720). Otherwise x below 540-100=440 goes to 0, and anything
        // else goes to 880.
        int dx = mFloatBallParams.x;
        int dy = mFloatBallParams.y;
        moveVertical = false;

        //Y轴靠近顶部/底部，且X轴不在左右边缘的阈值内时吸顶或吸底
        if (mFloatBallParams.y < getHeight() && (mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop)) { // 吸顶
            dy = 0;
        } else if (mFloatBallParams.y > mScreenHeight - getHeight() * 2 && (mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop)) { // 吸底
            dy = mScreenHeight - getHeight();
        } else { // 吸左右
            moveVertical = true;
            if (mFloatBallParams.x < (mScreenWidth / 2) - (getWidth() / 2)) {//x<中线 吸左
                dx = 0;
            } else {
                dx = mScreenWidth - getWidth(); //x>中线 吸右
            }
        }

        // Only one axis animates. dx is reused as the signed distance, and its absolute value
        // becomes the duration in ms, so moving 300 px takes 300 ms and a zero distance ends at
        // once.
        if (moveVertical) {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.x, dx);
            dx = dx - mFloatBallParams.x;
        } else {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.y, dy);
            dx = dy - mFloatBallParams.y;
        }
        mValueAnimator.setDuration(Math.abs(dx));
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current value into the params and pushes it through
                // updateWindowManager, which also saves it.
                Integer value = (Integer) animation.getAnimatedValue();
                if (moveVertical) {
                    mFloatBallParams.x = value;
                } else {
                    mFloatBallParams.y = value;
                }
                updateWindowManager();
            }
        });
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse when the view is attached again after onDetachedFromWindow canceled
        // it; the check keeps the run begun in the constructor from being restarted.
        if (!animatorSetsuofang.isStarted()) {
            animatorSetsuofang.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running snap animation so its update listener does not call updateViewLayout on
        // a view that is leaving the window.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        animatorSetsuofang.cancel();
        super.onDetachedFromWindow();
    }
    /**获取状态栏的高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name, and returns 0 when no
        // resource id is found.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }




    //显示浮标
    public void showFloat() {
        mIsShow = true;
        // Each show starts at the top-left corner, whatever position updateWindowManager last
        // saved.
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;
        mWindowManager.addView(this, mFloatBallParams);
    }



    public void setHead(String head){
        Glide.with(mContext).load(head)
                .placeholder(R.mipmap.icon_avatar_placeholder)

                .into(avatar);
    }

    //关闭浮标
    public void dismissFloatView(){
        mIsShow = false;
        // Removes synchronously, so the view must have been added by showFloat first.
        mWindowManager.removeViewImmediate(this);
    }

    //通知WindowManager进行更新视图的显示
    public void updateWindowManager() {
        // Needs the view to be attached through showFloat; the two cache keys then hold the latest
        // x and y.
        mWindowManager.updateViewLayout(this, mFloatBallParams);

        CacheUtil.putInt("floatBallParamsX", mFloatBallParams.x);
        CacheUtil.putInt("floatBallParamsY", mFloatBallParams.y);
    }

    public      OnFloatingClickListener listener;

    public interface    OnFloatingClickListener{
        public void onChatClick();
    }

    private void loadData() {
        if (mLoading) {
            return; // 防止多次点击
        }
        mLoading = true;

    }

    /**
     * Replaces any earlier listener; with null, the chat button does nothing.
     */
    public void setOnFloatingClickListener(OnFloatingClickListener listener) {
        this.listener = listener;

    }
}
