/*
 * Shows a full-screen overlay, added straight to the WindowManager, that presents a user card with
 * avatar, name with sex icon, user id, text and a follow button. The constructor inflates pop_lock
 * into this view, builds the window params and opens CacheUtil; initData fills the card from a
 * CustomBean. showFloat adds the view at the top-left and dismissFloatView removes it, with
 * mIsShow tracking which state holds. showFloat must come before updateWindowManager or
 * dismissFloatView, since both act on a view already added to the window. Follow taps go to the
 * single registered OnFloatLockClickListener.
 */
package com.th.yuetan.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.utils.CacheUtil;
import com.th.yuetan.utils.ScreenUtils;

public class FloatLockView extends RelativeLayout {
    public OnFloatLockClickListener listener;
    private static final String TAG = "FloatingView";
    private RoundedImageView avatar;
    private TextView tvName, tvLandId, tvContent,tvFollow;
    private ImageView ivClose;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Margin in pixels that welt uses to decide whether x lies clear of the left and right edges.
     */
    private int slop;
    /**
     * Set by welt: true means the animation moves x toward a side edge, false means it moves y
     * toward the top or bottom.
     */
    private boolean moveVertical;
    private AnimatorSet animatorSetsuofang;
    private boolean isDrag;


    /**
     * One params object shared by showFloat, welt and updateWindowManager; each changes or applies
     * its x and y.
     */
    private WindowManager.LayoutParams mFloatBallParams;
    private WindowManager mWindowManager;

    /**
     * 悬浮球是否显示
     */
    private boolean mIsShow;
    private Context mContext;
    private ValueAnimator mValueAnimator;
    private boolean mLoading;

    public boolean isShow() {
        return mIsShow;
    }

    public FloatLockView(Context context) {
        this(context, null);
    }

    public FloatLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FloatLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as root attaches the inflated children to this RelativeLayout, so the
        // returned view is this view.
        View view = inflate(context, R.layout.pop_lock, this);
        avatar = view.findViewById(R.id.avatar);
        tvName = view.findViewById(R.id.tv_name_sex);
        tvLandId = view.findViewById(R.id.tv_land_id);
        tvContent = view.findViewById(R.id.tv_content);
        tvFollow = view.findViewById(R.id.tv_follow);
        ivClose = view.findViewById(R.id.iv_close);
        initFloatBallParams(mContext);
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        mScreenHeight = ScreenUtils.getScreenHeight(context);
        // Opened here because updateWindowManager writes the position through CacheUtil.
        CacheUtil.open(mContext);
        slop = 10;

        tvFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing.
                if(listener != null) {
                    listener.onFollowClick();
                }
            }
        });
    }


    /**
     * 赋值通用参数
     */
    private void initFloatBallParams(Context context) {
        mFloatBallParams = new WindowManager.LayoutParams();
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        mFloatBallParams.dimAmount = 0.2f; // 黑暗度
        // The window covers the whole screen size read from ScreenUtils.
        mFloatBallParams.height = ScreenUtils.getScreenHeight(context);
        mFloatBallParams.width = ScreenUtils.getScreenWidth(context);;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner of the screen.
        mFloatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1f; //窗口的总体透明度。（1.0为不透明，0.0为完全透明）
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 触摸后自动移动到边缘
     */
    private void welt() {
        int endX = mFloatBallParams.x;
        int endY = mFloatBallParams.y;
        moveVertical = false;
        // Example with screen width 1080, view width 200 and slop 10: an x from 10 to 870 with y
        // below the view height snaps to y=0; the next branch snaps to the bottom; otherwise x
        // below 440 snaps to 0 and any other x to 880.
        if (mFloatBallParams.y < getHeight() && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {
            endY = 0;
        } else if (mFloatBallParams.y > mScreenHeight - getHeight() * 2 && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {
            endY = mScreenHeight - getHeight();
        } else {
            moveVertical = true;
            if (mFloatBallParams.x < (mScreenWidth / 2 - getWidth() / 2)) {
                endX = 0;
            } else {
                endX = mScreenWidth - getWidth();
            }
        }
        int duration = 0;
        if (moveVertical) {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.x, endX); //左右位移过程中是设置x值来移动悬浮球位置
            // Duration in milliseconds equals the pixel distance; moving x from 300 to 0 gives
            // -300, made 300 ms by Math.abs below.
            duration = endX - mFloatBallParams.x;
        } else {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.y, endY); //上下位移过程中是设置y值来移动悬浮球位置
            duration = endY - mFloatBallParams.y;
        }
        mValueAnimator.setDuration(Math.abs(duration));
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the shared params and applies it,
                // which also saves the position to the cache.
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
    protected void onDetachedFromWindow() {
        // Cancelling stops the update listener from calling updateViewLayout after the view has
        // left the window.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; if it is not found the id is
        // 0 and the method returns 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showFloat() {
        mIsShow = true;
        // Each show starts at the top-left corner; stored cache values are not read here.
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;
        mWindowManager.addView(this, mFloatBallParams);
    }

    public void initData(CustomBean bean) {
        Glide.with(mContext).load(bean.getHeadPortrait()).placeholder(R.mipmap.icon_avatar_placeholder).into(avatar);
        tvName.setText(bean.getNikeName());
        tvLandId.setText("用户ID："+bean.getIslandPeopleId());
        tvContent.setText(bean.getText());
        // Follow states "1" and "3" count as followed; the branch below sets the label again and
        // also turns clicks off when followed, so for "3" the button reads 已关注 and ignores taps.
        tvFollow.setText(bean.getThFollowSturt().equals("1")||bean.getThFollowSturt().equals("3")?"已关注":"关注");
        if(bean.getThFollowSturt().equals("1")||bean.getThFollowSturt().equals("3")){
            tvFollow.setText("已关注");
            tvFollow.setClickable(false);
        }else{
            tvFollow.setText("关注");
            tvFollow.setClickable(true);
        }
         // 性别 1为男，其余为女
        if(bean.getSex().equals("1")){
            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_search_man);
            // setCompoundDrawables draws only within explicit bounds, so they are set from the
            // drawable's minimum size; the icon sits on the right of the name.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvName.setCompoundDrawables( null, null,drawableLeft, null);
        }else{
            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_search_woman);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvName.setCompoundDrawables( null, null,drawableLeft, null);
        }
    }

    public void dismissFloatView() {
        mIsShow = false;
        // removeViewImmediate detaches at once, so onDetachedFromWindow cancels any running
        // animation before this returns.
        mWindowManager.removeViewImmediate(this);
    }

    public void updateWindowManager() {
        mWindowManager.updateViewLayout(this, mFloatBallParams);
        // Every position update is saved under the keys floatBallParamsX and floatBallParamsY.
        CacheUtil.putInt("floatBallParamsX", mFloatBallParams.x);
        CacheUtil.putInt("floatBallParamsY", mFloatBallParams.y);
    }

    private void loadData() {
        if(mLoading) return;
          mLoading = true;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnFloatLockClickListener(OnFloatLockClickListener listener) {
        this.listener = listener;

    }

    public interface OnFloatLockClickListener {
        public void onFollowClick();
    }
}
