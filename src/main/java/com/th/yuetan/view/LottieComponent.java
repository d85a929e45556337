/*
 * Supplies the guide overlay's content view, anchor, fit position and offsets to the guideview
 * library through its Component interface.
 */
package com.th.yuetan.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.th.yuetan.R;

public class LottieComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's root parameters are not applied against any
        // parent.
        LinearLayout ly = (LinearLayout)inflater.inflate(R.layout.layer_lottie, null);

        //我们为了防止用户点击到蒙层去掉不必要的麻烦，做了蒙层的内部拦截，如果用户需要点击蒙层以外的区域消失的话，这里可以不进行拦截
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return ly;
    }
    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Shifts the view 30 units in the negative direction from its fitted position.
        return -30;
    }

}
