/*
 * Binds each hot search word with its rank, gives ranks 1 to 3 a different colour from the rest,
 * and reports a tap anywhere on the row with the position and the word.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

/**
 * Hot search list ("大家都在搜"): rank and word; the first three ranks are highlighted.
 */
public class WantAdapter extends BaseQuickAdapter<String> {

    private OnItemClickListener listener;

    public WantAdapter() {
        super(R.layout.item_want, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        // The rank is the 0-based position plus one, read at bind time, so the first row shows 1.
        int rank = helper.getAdapterPosition() + 1;
        helper.setText(R.id.tv_rank, String.valueOf(rank));
        // Ranks 1, 2 and 3 take the first colour; rank 4 and beyond take the second.
        helper.setTextColor(R.id.tv_rank, Color.parseColor(rank <= 3 ? "#FF6B6B" : "#999999"));
        helper.setText(R.id.tv_content, item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position passed is 0-based, one less than the rank shown.
                    listener.onImgClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onImgClick(int position, String content);
    }
}
