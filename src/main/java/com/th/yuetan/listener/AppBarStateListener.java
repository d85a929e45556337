/*
 * Turns the stream of offset callbacks into state changes: each listener keeps the last reported
 * state, and onStateChanged fires only when the new state differs, so subclasses see each change
 * once.
 */
package com.th.yuetan.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports AppBarLayout state changes only: EXPANDED (offset 0), COLLAPSED (fully scrolled) or
 * IDLE (in between).
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public static final int EXPANDED = 1;
    public static final int COLLAPSED = 2;
    public static final int IDLE = 3;

    private int mCurrentState = IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int state;
        if (verticalOffset == 0) {
            state = EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = COLLAPSED;
        } else {
            state = IDLE;
        }
        // Starting from IDLE means a first offset in the middle gives no callback, while a first
        // offset of 0 reports EXPANDED.
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
}
