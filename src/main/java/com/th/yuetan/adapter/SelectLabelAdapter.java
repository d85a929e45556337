/*
 * Lists chosen labels as item_select_label rows, each with a delete icon. A tap on the icon
 * reports the label and its current adapter position.
 */
package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

public class SelectLabelAdapter extends BaseQuickAdapter<String> {

    private SelectLableClickListener listener;

    public SelectLabelAdapter() {
        super(R.layout.item_select_label, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final String s) {
        holder.setText(R.id.tv_label, s);
        // The adapter does not remove the item itself; the listener has to change the data. With
        // no listener set, the tap does nothing.
        holder.getView(R.id.iv_delete_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(s, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setSelectLableClickListener(SelectLableClickListener listener) {
        this.listener = listener;
    }

    public interface SelectLableClickListener {
        void onDeleteClick(String s, int position);
    }


}
