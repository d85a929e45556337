/*
 * Binds hot-label entries to rows that show the label text. A tap on a row's root is passed to one
 * optional listener, along with the row's current adapter position.
 */
package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.HotLabelBean;

public class AboutLabelAdapter extends BaseQuickAdapter<HotLabelBean.DataBean> {
    private AdapterLabelClickLinstener linstener;

    public AboutLabelAdapter() {
        super(R.layout.item_about_label, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotLabelBean.DataBean label) {

        helper.setText(R.id.tv_label, label.getLabel());
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // The position is read when tapped, not when bound, so it reflects moves since
                    // binding and may be RecyclerView.NO_POSITION if the row was removed.
                    linstener.onIntemClick(label, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface AdapterLabelClickLinstener {
        void onIntemClick(HotLabelBean.DataBean bean, int position);
    }

    public void setAboutLabelClickLinstener(AdapterLabelClickLinstener linstener) {
        this.linstener = linstener;
    }
}
