package com.th.yuetan.listener;

/**
 * Told whether the screen's AppBarLayout is expanded.
 */
public interface MainAppBarExpandListener {
    void onExpand(boolean expand);
}
