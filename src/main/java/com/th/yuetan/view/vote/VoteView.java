package com.th.yuetan.view.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * Vertical list of vote options (one VoteSubView each, in the map's order). Before voting a click
 * on an option goes to the VoteListener; notifyUpdateChildren then counts the vote and shows
 * every option's share.
 */
public class VoteView extends LinearLayout {
    private VoteListener voteListener;
    private int animationRate;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds one row per option (text to vote count).
     */
    public void initVote(Map<String, Integer> options) {
        removeAllViews();
        int gap = (int) (10 * getResources().getDisplayMetrics().density);
        int index = 0;
        for (Map.Entry<String, Integer> entry : options.entrySet()) {
            final VoteSubView child = new VoteSubView(getContext(), entry.getKey(),
                    entry.getValue() == null ? 0 : entry.getValue());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = index == 0 ? 0 : gap;
            final int position = index++;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasVoted() && voteListener != null) {
                        voteListener.onItemClick(v, position, !v.isSelected());
                    }
                }
            });
            addView(child, params);
        }
        updateShares(0);
    }

    /**
     * Duration in ms of the fill animation after a vote.
     */
    public void setAnimationRate(int millis) {
        animationRate = millis;
    }

    public void setVoteListener(VoteListener listener) {
        voteListener = listener;
    }

    /**
     * Records the vote for the clicked row (when isSelected): its count goes up by one, every row
     * shows its share and the clicked row is marked as the user's choice.
     */
    public void notifyUpdateChildren(View view, boolean isSelected) {
        if (!isSelected || !(view instanceof VoteSubView) || hasVoted()) {
            return;
        }
        VoteSubView voted = (VoteSubView) view;
        voted.setCount(voted.getCount() + 1);
        for (int i = 0; i < getChildCount(); i++) {
            VoteSubView child = (VoteSubView) getChildAt(i);
            child.setSelected(true);
            child.changeChildrenViewStatus(child == voted);
        }
        updateShares(animationRate);
    }

    private boolean hasVoted() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void updateShares(int millis) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += ((VoteSubView) getChildAt(i)).getCount();
        }
        for (int i = 0; i < getChildCount(); i++) {
            VoteSubView child = (VoteSubView) getChildAt(i);
            child.setShare(total == 0 ? 0 : child.getCount() / (float) total, millis);
        }
    }
}
