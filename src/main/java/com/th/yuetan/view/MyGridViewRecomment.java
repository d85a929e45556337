package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Full-height picture grid of a feed row. A touch on the empty part of the grid is not taken,
 * so it reaches the row behind it.
 */
public class MyGridViewRecomment extends MyGridView {

    public MyGridViewRecomment(Context context) {
        super(context);
    }

    public MyGridViewRecomment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
