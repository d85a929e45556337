// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): handle given to a header on initialisation.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
