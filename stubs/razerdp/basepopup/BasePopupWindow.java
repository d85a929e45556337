// Stand-in for BasePopup 2.x (razerdp.basepopup): full-window PopupWindow that places a content view by gravity or at a point.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Animation mShowAnimation;
    private Animation mDismissAnimation;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;
    private Rect mAnchorRect;
    private int mPointX;
    private int mPointY;

    public BasePopupWindow(Context context) {
        mContext = context;
        // onCreateContentView / onViewCreated run here, before the subclass's own field initialisers.
        mContentView = onCreateContentView();
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x8f000000);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            mRoot.addView(mContentView, new FrameLayout.LayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            // Taps on the content must not reach the dismissing background.
            if (!mContentView.isClickable()) {
                mContentView.setClickable(true);
            }
        }
        mRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (mContentView != null) {
                    placeContent();
                }
            }
        });
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        onViewCreated(mContentView);
    }

    public abstract View onCreateContentView();

    public void onViewCreated(View contentView) {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public BasePopupWindow setShowAnimation(Animation animation) {
        mShowAnimation = animation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation animation) {
        mDismissAnimation = animation;
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    /** Blur is not drawn. */
    public BasePopupWindow setBlurBackgroundEnable(boolean blur) {
        // Unlike BasePopup, which blurs what lies behind the popup when this is enabled, this stub
        // ignores the flag and returns only itself for chaining.
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /** Shows the content placed by the popup gravity inside the anchor's area (below the anchor without gravity). */
    public void showPopupWindow(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        mAnchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
        show(anchor);
    }

    /** Shows the content with its top-left corner at the screen point (x, y), kept inside the window. */
    public void showPopupWindow(int x, int y) {
        mAnchorRect = null;
        mPointX = x;
        mPointY = y;
        show(findDecorView());
    }

    private void show(View parent) {
        if (mContentView == null || parent == null || mPopupWindow.isShowing()) {
            return;
        }
        mContentView.clearAnimation();
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        if (mShowAnimation != null) {
            mContentView.startAnimation(mShowAnimation);
        }
    }

    /** Places the content once the root (the whole popup window) knows its size. */
    private void placeContent() {
        int[] root = new int[2];
        mRoot.getLocationOnScreen(root);
        int w = mContentView.getWidth();
        int h = mContentView.getHeight();
        int x;
        int y;
        if (mAnchorRect != null) {
            Rect a = new Rect(mAnchorRect);
            a.offset(-root[0], -root[1]);
            int hg = mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            x = hg == Gravity.LEFT ? a.left : hg == Gravity.RIGHT ? a.right - w : a.centerX() - w / 2;
            y = vg == Gravity.TOP ? a.top : vg == Gravity.BOTTOM ? a.bottom - h
                    : vg == Gravity.CENTER_VERTICAL ? a.centerY() - h / 2 : a.bottom;
        } else {
            x = mPointX - root[0];
            y = mPointY - root[1];
            if (y + h > mRoot.getHeight()) {
                y -= h;
            }
        }
        mContentView.setX(Math.max(0, Math.min(x, mRoot.getWidth() - w)));
        mContentView.setY(Math.max(0, Math.min(y, mRoot.getHeight() - h)));
    }

    private View findDecorView() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Safe to call from any thread; runs the dismiss animation first when one is set (only then onDismissAnimationStart). */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        mDismissing = true;
        if (mDismissAnimation == null) {
            mPopupWindow.dismiss();
            return;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismissAnimationStart();
        }
        mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(mDismissAnimation);
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {

        public void onDismissAnimationStart() {
        }
    }
}
