/*
 * RelativeLayout that records the system window insets it receives, so other code can read them
 * through getInsets.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FullScreenLinearLayout extends RelativeLayout {
    
    private int[] mInsets = new int[4];

    public FullScreenLinearLayout(Context context) {
        super(context);
    }

    public FullScreenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the live array, so later fitSystemWindows calls change what callers already hold.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // From API 20, the left, top and right insets are stored before normal handling; on older
        // levels the array keeps its earlier values.
        if (Build.VERSION.SDK_INT >= 20) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            return super.fitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }
}
