/*
 * Binds push-list entries to the item_push row, showing an optional background image, the time,
 * the title and the read count. Tapping the row opens DetailActivity for that entry's
 * thPositiveId, and the adapter starts the activity itself from its own context.
 */
package com.th.yuetan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.bean.MyPushBean;

public class PushAdapter extends BaseQuickAdapter<MyPushBean.DataBean.ListBean> {

    /**
     * Holds the callback passed to setPushClickListener; it stays null until that method is
     * called.
     */
    public PushClickListener listener;


    public PushAdapter() {
        // Passing null as data starts the adapter empty, so rows appear only once data is supplied
        // through the base adapter.
        super(R.layout.item_push, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyPushBean.DataBean.ListBean item) {

        // Glide only loads when an image URL exists; otherwise the view is cleared. The launcher
        // icon shows until the load finishes.
        if (!TextUtils.isEmpty(item.getThImg())) {
            Glide.with(mContext).load(item.getThImg()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                    .into((ImageView) helper.getView(R.id.iv_bg));
        } else {
            ImageView ivBg = helper.getView(R.id.iv_bg);
            // Clearing cancels any load still aimed at this recycled view, so an image requested
            // for an earlier item cannot land after the view has been blanked.
            Glide.with(mContext).clear(ivBg);
            ivBg.setImageDrawable(null);
        }
        helper.setText(R.id.tv_msg_time, item.getThTime());
        helper.setText(R.id.tv_title, item.getThText());
        helper.setText(R.id.tv_read_num, item.getThLook());
        // The listener is attached again on every bind, so a recycled row always opens the item it
        // currently shows.
        helper.getView(R.id.rl_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(mContext, DetailActivity.class);
               // RelatedAdapter uses the same extra key when it opens DetailActivity.
               intent.putExtra("thPositiveId", item.getThPositiveId());
               mContext.startActivity(intent);

            }
        });


    }

    public void setPushClickListener(PushClickListener listener) {

        this.listener = listener;
    }

    /**
     * Callback type stored by setPushClickListener.
     */
    public interface PushClickListener {

        public void onItemClick();
    }


}
