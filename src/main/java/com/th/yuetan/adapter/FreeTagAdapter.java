/*
 * Binds topic tag cards with an image, the tag text and a view count, and reports a tap on the
 * card to OnItemClickListener with the topic item.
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
import com.th.yuetan.bean.TopicListBean;

public class FreeTagAdapter extends BaseQuickAdapter<TopicListBean.DataBean> {

    /**
     * Public and nullable; a tap with no listener set does nothing.
     */
    public OnItemClickListener listener;

    public FreeTagAdapter() {
        super(R.layout.item_free_tag, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicListBean.DataBean bean) {
        // An empty image URL skips loading. The ImageView then shows the placeholder instead of
        // whatever a recycled row last loaded.
        if (!TextUtils.isEmpty(bean.getTopicImg())) {
            // The placeholder shows while the image loads.
            Glide.with(mContext).load(bean.getTopicImg())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into((ImageView) holder.getView(R.id.riv_tag_img));
        } else {
            ImageView tagImg = (ImageView) holder.getView(R.id.riv_tag_img);
            // Clearing cancels any request still running for this ImageView, so a late load from
            // an earlier binding cannot replace the placeholder.
            Glide.with(mContext).clear(tagImg);
            tagImg.setImageResource(R.drawable.bg_photo_num);
        }
        holder.setText(R.id.tv_free_tag, bean.getTopicText());
        // The label is the count followed by a fixed suffix.
        holder.setText(R.id.tv_recommend_partake, bean.getTopicNum() + "人浏览");
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null disables the tap callback.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TopicListBean.DataBean bean);
    }
}
