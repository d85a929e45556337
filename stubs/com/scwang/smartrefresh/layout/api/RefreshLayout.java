// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the refresh layout as seen by listeners and headers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean autoRefresh();
}
