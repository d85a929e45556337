package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

/**
 * Tags used before: a tap adds the tag to the post, the cross removes it from the history.
 */
public class HistoryLabelAdapter extends BaseQuickAdapter<String> {

    private OnHistoryClickListener listener;

    public HistoryLabelAdapter() {
        super(R.layout.item_history_label, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_label, item);
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryClickListener {
        void onDeleteClick(String item, int position);

        void onItemClick(String item, int position);
    }
}
