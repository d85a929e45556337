// Stand-in for JSCKit guidance (jsc.kit.guidance): dim layer that re-draws a target at its place with a ripple, plus custom views.
package jsc.kit.guidance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GuidanceLayout extends FrameLayout {
    private final List<View> customViews = new ArrayList<>();
    private final Rect rippleRect = new Rect();
    private GuidanceRippleView rippleView;
    private View.OnClickListener targetClickListener;

    public interface OnInitRippleViewSizeListener {
        int onInitializeRippleViewSize(@NonNull Bitmap guideTargetCacheBitmap);
    }

    public interface OnRippleViewLocationUpdatedCallback {
        void onRippleViewLocationUpdated(@NonNull GuidanceRippleView rippleView, @NonNull Rect rect);
    }

    public interface OnCustomViewAddListener<V extends View> {
        void onViewInit(@NonNull V view, @NonNull FrameLayout.LayoutParams params, @NonNull Rect rippleViewRect);

        void onViewAdded(@NonNull V view, @NonNull Rect rippleViewRect);
    }

    public GuidanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xb3000000);
        setClickable(true);
    }

    public void setTargetClickListener(View.OnClickListener listener) {
        targetClickListener = listener;
        if (rippleView != null) {
            rippleView.setOnClickListener(listener);
        }
    }

    /**
     * Shows a snapshot of the target centred on (left, top) + target size / 2 in this layout's
     * coordinates, inside a square ripple of the size the listener returns.
     */
    public void updateTargetViewLocation(@NonNull View target, int left, int top, OnInitRippleViewSizeListener sizeListener,
                                         boolean animateRipple, OnRippleViewLocationUpdatedCallback callback) {
        Bitmap bitmap = ViewDrawingCacheUtils.getDrawingCache(target);
        int size = sizeListener != null ? sizeListener.onInitializeRippleViewSize(bitmap) : Math.max(bitmap.getWidth(), bitmap.getHeight());
        size = Math.max(size, Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int cx = left + bitmap.getWidth() / 2;
        int cy = top + bitmap.getHeight() / 2;
        rippleRect.set(cx - size / 2, cy - size / 2, cx - size / 2 + size, cy - size / 2 + size);
        if (rippleView == null) {
            rippleView = new GuidanceRippleView(getContext());
            rippleView.setOnClickListener(targetClickListener);
            addView(rippleView, new LayoutParams(size, size));
        }
        LayoutParams lp = (LayoutParams) rippleView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        lp.leftMargin = rippleRect.left;
        lp.topMargin = rippleRect.top;
        rippleView.setLayoutParams(lp);
        rippleView.setTargetBitmap(bitmap);
        rippleView.setRippleAnimating(animateRipple);
        if (callback != null) {
            callback.onRippleViewLocationUpdated(rippleView, new Rect(rippleRect));
        }
    }

    public <V extends View> void addCustomView(V view, OnCustomViewAddListener<V> listener, View.OnClickListener clickListener) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            listener.onViewInit(view, lp, new Rect(rippleRect));
        }
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        addView(view, lp);
        customViews.add(view);
        if (listener != null) {
            listener.onViewAdded(view, new Rect(rippleRect));
        }
    }

    public void removeAllCustomViews() {
        for (View view : customViews) {
            removeView(view);
        }
        customViews.clear();
    }
}
