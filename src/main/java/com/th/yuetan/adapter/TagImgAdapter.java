/*
 * Shows tag images as item_tag_img rows and loads each picture URL with Glide. Taps on an image go
 * to TagImgClickListener with the bean and its position.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MoonFirstTagBean;

public class TagImgAdapter extends BaseQuickAdapter<MoonFirstTagBean.DataBean.ListBean> {

    private TagImgClickListener listener;

    public TagImgAdapter() {
        super(R.layout.item_tag_img, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MoonFirstTagBean.DataBean.ListBean listBean) {
        // The RequestOptions placeholder, bg_photo_num, shows in the image view until Glide
        // delivers the picture.
        Glide.with(mContext).load(listBean.getThPictureUrl()).apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into((ImageView) holder.getView(R.id.riv_tag_img));
        // Only the image is clickable. The position is read at tap time, and the call is skipped
        // when no listener is set.
        holder.getView(R.id.riv_tag_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(listBean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setTagImgClickListener(TagImgClickListener listener) {
        this.listener = listener;
    }

    public interface TagImgClickListener {
        void onItemClick(MoonFirstTagBean.DataBean.ListBean listBean, int position);
    }
}
