package com.th.yuetan.adapter;

import com.th.yuetan.R;

/**
 * Tags used before: a tap adds the tag to the post, the cross removes it from the history.
 */
public class HistoryLabelAdapter extends HistoryAdapter {

    public HistoryLabelAdapter() {
        super(R.layout.item_history_label, R.id.tv_label, R.id.ll_root);
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        super.setOnHistoryClickListener(listener);
    }

    public interface OnHistoryClickListener extends OnHistoryClick {
    }
}
