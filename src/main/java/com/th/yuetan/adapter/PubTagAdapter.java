/*
 * Shows each chosen tag with a "#" in front and reports a tap on its delete button with the tag
 * and the row's current position. The adapter itself removes nothing; that is up to the listener.
 */
package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

/**
 * Tags chosen for the post being written, each with a delete button.
 */
public class PubTagAdapter extends BaseQuickAdapter<String> {

    private OnPubTagClicklistener listener;

    public PubTagAdapter() {
        super(R.layout.item_pub_tag, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        // The "#" is only added for display; the stored item, which the listener receives, stays
        // without it.
        helper.setText(R.id.tv_tag, "#" + item);
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays right after other tags were
                    // deleted.
                    listener.onDeleteClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnPubTagClicklistener listener) {
        this.listener = listener;
    }

    public interface OnPubTagClicklistener {
        void onDeleteClick(String item, int position);
    }
}
