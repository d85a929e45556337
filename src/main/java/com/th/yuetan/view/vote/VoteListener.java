package com.th.yuetan.view.vote;

import android.view.View;

/**
 * Click on a vote option of a VoteView that has not been voted on yet.
 */
public interface VoteListener {
    /**
     * @param v          the clicked VoteSubView
     * @param position   its index (0-based)
     * @param isSelected true when the click chooses the option
     * @return true when the click was handled
     */
    boolean onItemClick(View v, int position, boolean isSelected);
}
