// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the refresh layout as seen by listeners and headers.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean autoRefresh();
}
