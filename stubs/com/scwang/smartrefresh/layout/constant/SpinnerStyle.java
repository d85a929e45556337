// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how a header moves relative to the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Header and content move down together. */
    Translate,
    /** Header slides down over the content, which stays still. */
    FixedFront
}
