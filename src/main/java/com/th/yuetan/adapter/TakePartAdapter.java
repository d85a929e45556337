/*
 * Shows entries from TakePartBean's list as rows of item_take_part and forwards taps to an
 * optional listener. convert fills the picture, avatar, times and texts, then uses the related
 * type to show either the comment layout (3) or the reply layout (4). For a reply it may put one
 * entry, formatted by comment type, into the CommentListTextView. Six click handlers report the
 * bean and the tap-time adapter position, three of them through onNameClick.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.TakePartBean;
import com.th.yuetan.view.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class TakePartAdapter extends BaseQuickAdapter<TakePartBean.DataBean.ListBean> {

    /**
     * Public and may be null. Each handler checks it, and setOnItemClickListener replaces it.
     */
    public TakepartItemClickListener listener;

    public TakePartAdapter() {
        super(R.layout.item_take_part, null);
    }


    @Override
    protected void convert(BaseViewHolder holder, TakePartBean.DataBean.ListBean bean) {
        // Colours are set again on every bind: setNameColor and setTalkColor get the same colour,
        // and the comment text gets another.
        CommentListTextView tv_replay_morelist = (CommentListTextView) holder.getView(R.id.commentlist);
        tv_replay_morelist.setNameColor(Color.parseColor("#2D4065"));
        tv_replay_morelist.setTalkColor(Color.parseColor("#2D4065"));
        tv_replay_morelist.setCommentColor(Color.parseColor("#434343"));
        // Rebuilt on each bind. It holds at most one entry. The view is first cleared with the
        // empty list and filled again only when both a nickname and a text exist.
        List<CommentListTextView.CommentInfo> commentInfos = new ArrayList<>();
        tv_replay_morelist.setData(commentInfos);
        // A missing picture URL hides the picture view, so a reused row does not keep showing its
        // old image.
        if (!TextUtils.isEmpty(bean.getThPictureUrl())) {
            holder.setVisible(R.id.riv_trends_photo, true);
            Glide.with(mContext).load(bean.getThPictureUrl()).into((ImageView) holder.getView(R.id.riv_trends_photo));
        } else {
            holder.setVisible(R.id.riv_trends_photo, false);

        }
        // An empty avatar URL loads the icon_free_tag image instead, so the avatar is replaced on
        // every bind.
        if (!TextUtils.isEmpty(bean.getThHeadImg())) {
            Glide.with(mContext).load(bean.getThHeadImg()).into((ImageView) holder.getView(R.id.riv_head_photo));
        } else {
            Glide.with(mContext).load(R.mipmap.icon_free_tag).into((ImageView) holder.getView(R.id.riv_head_photo));
        }
        // These texts are set for every type, including views that the branches below hide.
        holder.setText(R.id.tv_time, bean.getThPushTime());
        holder.setText(R.id.tv_content, bean.getThText());
        holder.setText(R.id.tv_trend_comment_name, bean.getThNickName());
        holder.setText(R.id.tv_trends_comment_content, bean.getThPositiveText());
        holder.setText(R.id.tv_replay_name, bean.getDownCommentNickName());
        holder.setText(R.id.tv_trends_reply_time, bean.getDownCommentTime());
        // Type 3 is shown as a comment: its delete label, tv_comment and ll_trends_comment appear,
        // and both reply blocks hide. Type 4 is the reverse, and its reply box rl_trends_replay
        // shows only when the down-comment text is not empty. Other types run neither branch, so
        // the label and visibility stay as the reused row last had them.
        if (bean.getThRelatedType() == 3) {
            holder.setText(R.id.tv_delete, "删除此评论");
            holder.setVisible(R.id.ll_replay_type, false);
            holder.setVisible(R.id.rl_trends_replay, false);
            holder.setVisible(R.id.tv_comment, true);
            holder.setVisible(R.id.ll_trends_comment, true);
        } else if (bean.getThRelatedType() == 4) {
            holder.setText(R.id.tv_delete, "删除此回复");
            holder.setVisible(R.id.tv_comment, false);
            holder.setVisible(R.id.ll_trends_comment, false);
            holder.setVisible(R.id.ll_replay_type, true);
            if (TextUtils.isEmpty(bean.getDownCommentText())) {
                holder.setVisible(R.id.rl_trends_replay, false);
            } else {
                holder.setVisible(R.id.rl_trends_replay, true);
            }

            // Comment type 2 yields one entry naming the down-comment author, and type 3 shows "我"
            // replying to that author. For example, type 3 with nickname A and text hi adds one
            // entry with nickname 我, to-nickname A and comment hi. A missing name or text, or any
            // other comment type, leaves the list empty.
            if (bean.getThCommentType() == 2) {
                if (!TextUtils.isEmpty(bean.getDownCommentNickName()) && !TextUtils.isEmpty(bean.getDownCommentText())) {
                    // The entry ID is the adapter position at bind time, while the click handlers
                    // read the position at tap time.
                    commentInfos.add(new CommentListTextView.CommentInfo()
                            .setID(holder.getAdapterPosition())
                            .setComment(bean.getDownCommentText())
                            .setNickname(bean.getDownCommentNickName()));
                    tv_replay_morelist.setData(commentInfos);
                }

            } else if (bean.getThCommentType() == 3) {
                if (!TextUtils.isEmpty(bean.getDownCommentNickName()) && !TextUtils.isEmpty(bean.getDownCommentText())) {
                    commentInfos.add(new CommentListTextView.CommentInfo()
                            .setID(holder.getAdapterPosition())
                            .setComment(bean.getDownCommentText())
                            .setNickname("我")
                            .setTonickname(bean.getDownCommentNickName()));

                    tv_replay_morelist.setData(commentInfos);
                }
            }
        }

        // onDeleteClick receives only the bean, whose related type tells a comment from a reply.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(bean, holder.getAdapterPosition());
                }
            }
        });

        // Three views report onNameClick with the same arguments, so from those arguments the
        // handler cannot tell whether the reply name, the comment name or the comment list was
        // tapped.
        holder.getView(R.id.tv_replay_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNameClick(bean, holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.tv_trend_comment_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNameClick(bean, holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.commentlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNameClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });

        // ll_delete reports onDeleteRecordClick, which is separate from the tv_delete callback
        // above.
        holder.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteRecordClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }


    public void setOnItemClickListener(TakepartItemClickListener listener) {
        this.listener = listener;
    }

    public interface TakepartItemClickListener {
        void onDeleteClick(TakePartBean.DataBean.ListBean bean, int position);

        void onItemClick(TakePartBean.DataBean.ListBean bean, int position);

        void onNameClick(TakePartBean.DataBean.ListBean bean, int position);

        void onDeleteRecordClick(TakePartBean.DataBean.ListBean bean, int position);
    }
}
