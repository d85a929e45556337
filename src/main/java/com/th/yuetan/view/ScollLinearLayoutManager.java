/*
 * A linear layout manager whose smooth scroll to a position uses a scroller with a fixed
 * milliseconds-per-inch value. That value is divided by screen density to set how long each pixel
 * of travel takes.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {
    private Context mContext;

    /**
     * Divided by density in calculateSpeedPerPixel. At density 3, 25 / 3 gives about 8.3 ms per
     * pixel, so a 300 px scroll takes roughly 2.5 s.
     */
    private float MILLISECONDS_PER_INCH = 25f;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            @Nullable
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to this layout manager so the scroller knows which direction the
                // target position lies in.
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.density; //返回滑动一个pixel需要多少毫秒
            }
        };
        smoothScroller.setTargetPosition(position);


        startSmoothScroll(smoothScroller);
    }

}
