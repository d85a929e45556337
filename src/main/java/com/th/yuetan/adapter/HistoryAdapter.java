/*
 * Binds each history word into one row. The word goes into the textId view. A click on clickId
 * reports onItemClick, and a click on iv_delete reports onDeleteClick; both pass the word and the
 * row's current position. The layout and the two view ids come from the constructor, so a subclass
 * can reuse the same binding with another row layout.
 */
package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

/**
 * Search history chips: a tap searches the word again, the cross removes it.
 */
public class HistoryAdapter extends BaseQuickAdapter<String> {

    private OnHistoryClick listener;
    private final int textId;
    private final int clickId;

    public HistoryAdapter() {
        // The text view is also the tap target here, so the whole word chip is the tap area.
        this(R.layout.item_history, R.id.tv_history, R.id.tv_history);
    }

    /**
     * A row layout with the word in textId, the tap target clickId and the cross iv_delete.
     */
    protected HistoryAdapter(int layoutResId, int textId, int clickId) {
        super(layoutResId, null);
        this.textId = textId;
        this.clickId = clickId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(textId, item);
        helper.getView(clickId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read when the click happens, not when the row is
                    // bound, so the position still fits after rows above were removed.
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

    public void setOnHistoryClickListener(OnHistoryClick listener) {
        this.listener = listener;
    }

    public interface OnHistoryClick {
        void onDeleteClick(String text, int position);

        void onItemClick(String text, int position);
    }
}
