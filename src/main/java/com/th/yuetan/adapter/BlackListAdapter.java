/*
 * Binds blocked-user entries to rows with avatar, nickname and signature. Taps on the row body and
 * on the remove icon go to one listener as separate callbacks. Both callbacks receive the bean
 * captured at bind time and the adapter position read at tap time.
 */
package com.th.yuetan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.BlackListBean;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean.DataBean> {
    public BlackClickListener listener;

    public BlackListAdapter() {
        super(R.layout.item_black_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BlackListBean.DataBean bean) {
        // A non-empty portrait URL is loaded with the launcher icon as its placeholder; an empty
        // or null one falls to the else branch.
        if (!TextUtils.isEmpty(bean.getThHeadPortrait())) {
            Glide.with(mContext)
                    .load(bean.getThHeadPortrait())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                    .into((ImageView) helper.getView(R.id.riv_head_photo));

        } else {
            ImageView headPhoto = helper.getView(R.id.riv_head_photo);
            // Clearing first cancels any pending load from the row's previous binding, which could
            // otherwise finish later and replace the default icon set on the next line.
            Glide.with(mContext).clear(headPhoto);
            headPhoto.setImageResource(R.mipmap.ic_launcher);
        }

        helper.setText(R.id.tv_nike_name, bean.getThNickname());
        helper.setText(R.id.tv_signature, bean.getThAutograph());
        helper.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position may be stale, or RecyclerView.NO_POSITION if the list changed
                    // after binding, so a caller removing the item should check it.
                    listener.onRemoveClick(bean, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setBlackClickListener(BlackClickListener listener) {
        this.listener = listener;
    }

    public interface BlackClickListener {
        void onItemClick(BlackListBean.DataBean bean, int position);

        void onRemoveClick(BlackListBean.DataBean bean, int position);
    }
}
