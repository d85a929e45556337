/*
 * Shows each hot tag's label text and reports a tap on it with the bean and the row's current
 * position. Nothing is reported while no listener is set.
 */
package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.HotLabelBean;

/**
 * Hot tags offered when choosing the tags of a post.
 */
public class HotLabelAdapter extends BaseQuickAdapter<HotLabelBean.DataBean> {

    private HotLabelClickLinstener linstener;

    public HotLabelAdapter() {
        super(R.layout.item_hot_label, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HotLabelBean.DataBean item) {
        helper.setText(R.id.tv_label, item.getLabel());
        helper.getView(R.id.tv_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // The position is read at tap time, so it matches the row after earlier rows
                    // were removed.
                    linstener.onIntemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setHotLabelClickLinstener(HotLabelClickLinstener linstener) {
        this.linstener = linstener;
    }

    public interface HotLabelClickLinstener {
        void onIntemClick(HotLabelBean.DataBean item, int position);
    }
}
