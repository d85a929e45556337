/*
 * Shows pending applications as rows with the applicant's avatar and name, plus agree and refuse
 * buttons that report to one listener. The listener is set through the setter or the public field
 * and is read inside each click. It may therefore be set before or after rows are bound, and with
 * none set, taps do nothing.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.ApplyMacListBean;

public class ApplyMacAdapter extends BaseQuickAdapter<ApplyMacListBean.DataBean> {

    public OnApplyMacClickListener listener;

    public ApplyMacAdapter() {
        super(R.layout.item_apply_mac, null);
    }

    /**
     * Each bind loads the avatar with a placeholder shown until the image arrives. It then
     * attaches fresh click handlers, which replace those of any earlier item this recycled row
     * held.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ApplyMacListBean.DataBean bean) {
        ((RequestBuilder) Glide.with(mContext)
                .load(bean.getIcon())
                .placeholder(R.mipmap.icon_avatar_placeholder))
                .into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tv_name, bean.getName());
        helper.getView(R.id.tv_agrre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.agreeClick(bean, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.refuseClick(bean, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnApplyMacClickListener(OnApplyMacClickListener listener) {
        this.listener = listener;
    }

    public interface OnApplyMacClickListener {
        void agreeClick(ApplyMacListBean.DataBean bean, int position);

        void refuseClick(ApplyMacListBean.DataBean bean, int position);
    }

}
