package com.th.yuetan.listener;

/**
 * Told the AppBarLayout's collapse fraction: 0 expanded, 1 fully collapsed.
 */
public interface MainAppBarLayoutListener {
    void onOffsetChanged(float offset);
}
