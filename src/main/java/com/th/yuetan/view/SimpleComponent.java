/*
 * Gives the guide-overlay library an inflated hint layout, together with fixed anchor,
 * fit-position and offset values for placing it next to the highlighted target. It differs from
 * SimpleComponent2 only in the layout it inflates and the anchor value.
 */
package com.th.yuetan.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.th.yuetan.R;

public class SimpleComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout; any other root type would
        // throw ClassCastException.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layer_frends, null);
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
        return 4;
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
        // Shifts the view by 10 along y and not at all along x, relative to where the anchor and
        // fit position place it.
        return 10;
    }
}
