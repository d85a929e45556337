/*
 * Gives the guide-overlay library a second hint layout with its own anchor value; the fit position
 * and offsets are the same as in SimpleComponent.
 */
package com.th.yuetan.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.th.yuetan.R;

public class SimpleComponent2 implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout, or inflation here throws
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layer_frends_2, null);
        // 消费点击，防止触摸穿透
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return linearLayout;
    }

    @Override
    public int getAnchor() {
        // The only placement value that differs from SimpleComponent, which returns 4.
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The same offsets as SimpleComponent: 10 along y and none along x.
        return 10;
    }
}
