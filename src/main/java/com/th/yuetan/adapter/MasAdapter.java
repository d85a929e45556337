/*
 * Lists system push messages by writing each item's time and text into the item_msg layout through
 * BaseQuickAdapter's convert callback. No clicks are handled here.
 */
package com.th.yuetan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.SystemPushBean;

public class MasAdapter extends BaseQuickAdapter<SystemPushBean.DataBean.ListBean> {
    public MasAdapter() {
        // Passes null as the initial data, so items arrive later through the base adapter's data
        // methods.
        super(R.layout.item_msg, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemPushBean.DataBean.ListBean item) {
        holder.setText(R.id.tv_msg_time, item.getThTime());

        holder.setText(R.id.tv_msg_content, item.getThText());

    }
}
