/*
 * Binds recommended items as rows with a name and a Glide-loaded background image, and reports
 * image taps to an optional YueDaoRecommendClickListener.
 */
package com.th.yuetan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.RecommYueDaoBean;

public class YuedaoRecommendAdapter extends BaseQuickAdapter<RecommYueDaoBean.DataBean> {

    public YuedaoRecommendAdapter() {
        super(R.layout.item_yuedao_recommend,null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommYueDaoBean.DataBean item) {
        // A null or empty name still sets empty text, so a recycled row never shows the previous
        // item's name.
        if (!TextUtils.isEmpty(item.getName()))
            holder.setText(R.id.tv_recommed_tag,item.getName());
        else
            holder.setText(R.id.tv_recommed_tag,"");
        Glide.with(mContext).load(item.getUrl()).into(((ImageView) holder.getView(R.id.riv_bg_img)));
        // The position is read when tapped, not at bind time; taps before a listener is set do
        // nothing.
        holder.getView(R.id.riv_bg_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(item,holder.getAdapterPosition());
            }
        });
    }

    public void setYueDaoRecommendClickListener (YueDaoRecommendClickListener listener){
        this.listener=listener;
    }

    private YueDaoRecommendClickListener listener;

    public interface YueDaoRecommendClickListener{
        void onItemClick(RecommYueDaoBean.DataBean bean,int position);
    }
}
