// Stand-in for guideview (com.binioter.guideview): a view shown next to the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    /** Side of the target the view goes to: one of the ANCHOR_ constants. */
    int getAnchor();

    /** Alignment along that side: one of the FIT_ constants. */
    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
