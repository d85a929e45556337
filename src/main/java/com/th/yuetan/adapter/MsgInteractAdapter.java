/*
 * Lists interactions on the user's posts: likes (type 1) and comments (any other type). Each row
 * shows an avatar, a time and a preview of the original post's text, cut to two characters plus
 * "...". Like rows show the liker's name and a like icon. Comment rows show the name with a fixed
 * suffix, the comment text and a delete button. Two delete actions go to an optional
 * MsgInteractClickListener with the adapter position read at tap time.
 */
package com.th.yuetan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MsgInteractBean;

public class MsgInteractAdapter extends BaseQuickAdapter<MsgInteractBean.DataBean.ListBean> {
    private MsgInteractClickListener listener;

    public MsgInteractAdapter() {
        super(R.layout.item_msg_interact, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgInteractBean.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getHeadImage()).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.tv_time, item.getTimeAdd());
        holder.setText(R.id.tv_content, item.getCommentText());
        // Cleared first so that a recycled row never keeps the previous preview when this item has
        // no text.
        holder.setText(R.id.tv_msg, "");
        if (!TextUtils.isEmpty(item.getThMessageText())) {
            // For example, "hello" becomes "he..." and "hi" is shown as it is. Lengths count
            // UTF-16 characters.
            if (item.getThMessageText().length() == 1 || item.getThMessageText().length() == 2) {
                holder.setText(R.id.tv_msg, item.getThMessageText());
            } else if (item.getThMessageText().length() > 2) {
                holder.setText(R.id.tv_msg, item.getThMessageText().substring(0, 2) + "...");
            }
        }
        // Type 1 gets the like layout, and every other type gets the comment layout.
        if (item.getType() == 1) {
            holder.setText(R.id.tv_nike_name, item.getNickName());
            holder.setVisible(R.id.iv_like, true);
            holder.setVisible(R.id.tv_delete, false);
            holder.setVisible(R.id.tv_content, false);
        } else {
            // The nickname is followed by fixed text meaning that the person commented on the
            // user.
            holder.setText(R.id.tv_nike_name, item.getNickName() + " 评论 我");
            holder.setVisible(R.id.iv_like, false);
            holder.setVisible(R.id.tv_delete, true);
            holder.setVisible(R.id.tv_content, true);
        }
        // tv_delete is visible only on comment rows and reports onDeleteClick.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(item, holder.getAdapterPosition());
                }
            }
        });
        // ll_delete is bound for every type and reports onDeleteRecordClick instead.
        holder.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteRecordClick(item, holder.getAdapterPosition());
                }
            }
        });

    }

    public void setMsgInteractClickListener(MsgInteractClickListener listener) {
        this.listener = listener;
    }

    public interface MsgInteractClickListener {
        void onDeleteClick(MsgInteractBean.DataBean.ListBean item, int position);

        void onDeleteRecordClick(MsgInteractBean.DataBean.ListBean item, int position);
    }
}
