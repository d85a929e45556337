/*
 * Shows entries from AboutMeBean's list as rows of item_about_me and forwards taps to an optional
 * listener. For each row, convert loads the avatar and fills the name, rendered text and time. It
 * uses the related type to pick which of the like icon, comment text, labels and delete link
 * appear, then shows either the post's picture or its text. Four click handlers pass the bean and
 * the holder's position at the moment of the tap to the listener, and do nothing while none is
 * set.
 */
package com.th.yuetan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.AboutMeBean;
import com.th.yuetan.utils.TextRender;

public class AboutMeAdapter extends BaseQuickAdapter<AboutMeBean.DataBean.ListBean> {

    /**
     * Public and may be null. Every handler checks it before calling, and setOnItemClickListener
     * replaces it.
     */
    public AboutItemClickListener listener;


    public AboutMeAdapter() {
        // Rows inflate item_about_me, and no initial list is given here.
        super(R.layout.item_about_me, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AboutMeBean.DataBean.ListBean bean) {
        Glide.with(mContext).load(bean.getThHeadImg()).into((ImageView) holder.getView(R.id.riv_head_photo));
        holder.setText(R.id.tv_nike_name, bean.getThNickName());
        // The text goes through TextRender.renderChatMessage instead of being set raw. It is set
        // even for type 1, where the view is hidden just below.
        holder.setText(R.id.tv_comment_content, TextRender.renderChatMessage(bean.getThText()));
        holder.setText(R.id.tv_time, bean.getThPushTime());
        // Type 1 shows only the like icon. Type 2 shows the comment text and an empty label, with
        // no delete link. Types 3 and 4 show everything and differ only in their labels
        // ("评论"/"删除此评论" versus "回复"/"删除此回复"). Any other type runs no branch, so a reused row keeps
        // whatever visibility and labels its last bind left.
        if (bean.getThRelatedType() == 1) {
            holder.setVisible(R.id.iv_like, true);
            holder.setVisible(R.id.tv_comment_content, false);
            holder.setVisible(R.id.tv_comment_replay, false);
            holder.setVisible(R.id.tv_me, false);
            holder.setVisible(R.id.tv_delete_comment_replay, false);
        } else if (bean.getThRelatedType() == 2) {
            holder.setVisible(R.id.iv_like, false);
            holder.setVisible(R.id.tv_comment_content, true);
            holder.setVisible(R.id.tv_comment_replay, true);
            holder.setVisible(R.id.tv_me, true);
            holder.setVisible(R.id.tv_delete_comment_replay, false);
            holder.setText(R.id.tv_comment_replay, "");

        } else if (bean.getThRelatedType() == 3) {
            holder.setVisible(R.id.iv_like, false);
            holder.setVisible(R.id.tv_comment_content, true);
            holder.setVisible(R.id.tv_comment_replay, true);
            holder.setVisible(R.id.tv_me, true);
            holder.setVisible(R.id.tv_delete_comment_replay, true);
            holder.setText(R.id.tv_nike_name, bean.getThNickName());
            holder.setText(R.id.tv_comment_replay, "评论");
            holder.setText(R.id.tv_me, "我");
            holder.setText(R.id.tv_delete_comment_replay, "删除此评论");
        } else if (bean.getThRelatedType() == 4) {
            holder.setVisible(R.id.iv_like, false);
            holder.setVisible(R.id.tv_comment_content, true);
            holder.setVisible(R.id.tv_comment_replay, true);
            holder.setVisible(R.id.tv_me, true);
            holder.setVisible(R.id.tv_delete_comment_replay, true);
            holder.setText(R.id.tv_nike_name, bean.getThNickName());
            holder.setText(R.id.tv_comment_replay, "回复");
            holder.setText(R.id.tv_me, "我");
            holder.setText(R.id.tv_delete_comment_replay, "删除此回复");
        }

        // An empty or null picture URL shows the post's text instead, so exactly one of the two
        // views is visible after this block.
        if (TextUtils.isEmpty(bean.getThPictureUrl())) {
            holder.setVisible(R.id.riv_trends_photo, false);
            holder.setVisible(R.id.tv_trends_content, true);
            holder.setText(R.id.tv_trends_content, bean.getThPositiveText());
        } else {
            holder.setVisible(R.id.tv_trends_content, false);
            holder.setVisible(R.id.riv_trends_photo, true);
            Glide.with(mContext).load(bean.getThPictureUrl()).into((ImageView) holder.getView(R.id.riv_trends_photo));
        }

        // Listeners are set again on every bind and call getAdapterPosition only when tapped. The
        // position therefore reflects moves since binding, and it can be RecyclerView.NO_POSITION
        // (-1) if the row is being removed.
        holder.getView(R.id.riv_head_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeadPhotoClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
        // There are two separate delete callbacks: this link reports onDeleteClick, while
        // ll_delete below reports onDeleteRecordClick.
        holder.getView(R.id.tv_delete_comment_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteRecordClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(AboutItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the row's bean and its adapter position as read at tap time.
     */
    public interface AboutItemClickListener {
        void onHeadPhotoClick(AboutMeBean.DataBean.ListBean bean, int position);

        void onDeleteClick(AboutMeBean.DataBean.ListBean bean, int position);

        void onItemClick(AboutMeBean.DataBean.ListBean bean, int position);

        void onDeleteRecordClick(AboutMeBean.DataBean.ListBean bean, int position);
    }
}
