/*
 * Customises the stock AppBarLayout behavior inside a CoordinatorLayout. Both nested-scroll
 * callbacks let the parent class move the bar first and only then check whether the resulting
 * offset has reached an end.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * 在非触摸(fling)的嵌套滑动中, 当AppBarLayout已经滑到顶部或底部时,
     * 调用 ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH) 停止滑动,
     * 避免快速上下滑动时AppBarLayout一直偏移.
     */

    public FixAppBarLayoutBehavior() {
    }

    /**
     * This two-argument constructor is the one CoordinatorLayout uses when the behavior is named
     * in a layout attribute.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Uses dyUnconsumed, the part of the scroll the target could not consume itself.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Uses dy, the full pending delta before the target scrolls.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        // Touch-driven scrolls pass through unchanged; only TYPE_NON_TOUCH (fling) scrolls are
        // stopped.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The offset is 0 when fully expanded and -getTotalScrollRange() when fully collapsed;
            // with a range of 300, an offset of -300 and dy of 20, the fling is stopped.
            final int curOffset = getTopAndBottomOffset();
            if (dy < 0 && curOffset == 0 || dy > 0 && curOffset == -abl.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
