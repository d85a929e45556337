/*
 * Shows channel names as rows, with at most one row marked selected at a time, tracked by
 * currentPosition. A tap stores the row's position and rebinds every row so only that one shows as
 * selected. It then tells the listener.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

public class ChannelAdapter extends BaseQuickAdapter<String> {
    public ChannelClickListener listener;
    /**
     * -1 means no row is selected yet; during binding it is compared with each row's adapter
     * position.
     */
    private int currentPosition = -1;

    public ChannelAdapter() {
        super(R.layout.item_channel, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String channel) {
        helper.setText(R.id.tv_channel, channel);
        final TextView tvChannel = helper.getView(R.id.tv_channel);
        final LinearLayout llRoot = helper.getView(R.id.ll_root);
        if (currentPosition == helper.getAdapterPosition()) {
            tvChannel.setSelected(true);
            llRoot.setSelected(true);
        } else {
            tvChannel.setSelected(false);
            llRoot.setSelected(false);
        }
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These toggles are overwritten by the rebind that notifyDataSetChanged triggers
                // below, so tapping an already selected row leaves it selected rather than
                // clearing it.
                tvChannel.setSelected(!tvChannel.isSelected());
                llRoot.setSelected(!llRoot.isSelected());
                currentPosition = helper.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(channel, currentPosition);
                }
            }
        });
    }

    public void setOnChannelClickLinsener(ChannelClickListener listener) {
        this.listener = listener;
    }

    public interface ChannelClickListener {
        void onItemClick(String bean, int position);

    }
}
