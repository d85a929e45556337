/*
 * Adds swipe-to-reveal rows on top of normal RecyclerView scrolling. onInterceptTouchEvent records
 * the row under the finger, measures its menu and claims the gesture once a horizontal drag passes
 * the touch slop. onTouchEvent then scrolls that row and, on release, decides from velocity and
 * distance whether it settles open or closed. The Scroller animates the settle through
 * computeScroll. openView remembers the open row so that a touch on another row closes it.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to uncover a menu (e.g. a delete button). A row is a
 * ViewGroup whose last child is the menu, laid out right of the visible part; dragging a row left
 * scrolls it by up to the menu's width. Only one row is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Row under the current gesture's down event; this is the one dragged and animated.
     */
    private ViewGroup flingView;
    /**
     * Row left open by the last release; it is set as soon as the settle starts.
     */
    private ViewGroup openView;
    /**
     * Width of flingView's last child; 0 means the row cannot slide, so the gesture is never
     * claimed.
     */
    private int menuWidth;
    private float firstX, firstY, lastX;
    /**
     * True from the moment a horizontal drag is intercepted until release.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        // Every event is fed to the tracker, even unclaimed ones, so the release velocity has the
        // full history.
        track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle so the new gesture starts from the row's current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                flingView = rowAt((int) x, (int) y);
                // A touch on any other row, or on empty space, snaps the open row shut and
                // consumes that down event.
                if (openView != null && openView != flingView) {
                    closeMenu();
                    return true;
                }
                menuWidth = 0;
                // A row with fewer than two children has no menu, and menuWidth stays 0.
                if (flingView != null && flingView.getChildCount() > 1) {
                    menuWidth = flingView.getChildAt(flingView.getChildCount() - 1).getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - firstX, dy = y - firstY;
                // Claims only a drag wider than the slop and more horizontal than vertical;
                // vertical drags stay with the list scroll.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures that were not claimed as a slide scroll the list normally.
        if (!sliding || flingView == null) {
            return super.onTouchEvent(e);
        }
        track(e);
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left raises scrollX; for example, lastX 300, x 290 and scroll 40 give 50,
                // clamped to the range 0 to menuWidth.
                int target = (int) (flingView.getScrollX() + lastX - x);
                flingView.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                int scrollX = flingView.getScrollX();
                // A leftward fling faster than 600 px/s opens and a rightward one closes;
                // otherwise the row opens past half. Example: menuWidth 200, scrollX 120 and vx 0
                // open it, animating +80 over 200 ms.
                boolean open = vx < -600 || (vx <= 600 && scrollX > menuWidth / 2);
                scroller.startScroll(scrollX, 0, (open ? menuWidth : 0) - scrollX, 0, 200);
                openView = open ? flingView : null;
                sliding = false;
                releaseTracker();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position onto flingView and asks for another frame
        // until the animation ends.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * Slides the open row back.
     */
    public void closeMenu() {
        // Jumps the row shut without animation.
        if (openView != null && openView.getScrollX() != 0) {
            openView.scrollTo(0, 0);
        }
        openView = null;
    }

    private ViewGroup rowAt(int x, int y) {
        Rect frame = new Rect();
        // Searches from the last child down so the topmost drawn row wins; a hit on a child that
        // is not a ViewGroup gives null.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return child instanceof ViewGroup ? (ViewGroup) child : null;
                }
            }
        }
        return null;
    }

    private void track(MotionEvent e) {
        // The tracker is taken lazily per gesture and recycled on release.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
