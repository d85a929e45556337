/*
 * Binds comment items into item_comment rows. Each row shows the nickname and text through a
 * CommentListTextView and sends like, row, text and name taps to one listener. getItemCount
 * ignores the base adapter's data and uses the size of the list given to getList, capped at two.
 * Row beans still come from the base adapter's own data, so no row shows until getList has been
 * called.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.view.CommentListTextView;
import com.th.yuetan.view.LikeAnimationView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<RecommBean.DataBean.ListBean.ThCommenTwo> {

    private OnItemClickListener listener;
    /**
     * Only the size of this list is used. It starts empty, so the count is 0 until getList
     * replaces it.
     */
    private List<RecommBean.DataBean.ListBean.ThCommenTwo> list = new ArrayList<>();

    public CommentAdapter() {
        super(R.layout.item_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommBean.DataBean.ListBean.ThCommenTwo bean) {


        TextView content = holder.getView(R.id.tv_comment_content);
        TextView content2 = holder.getView(R.id.tv_comment_content2);


        com.th.yuetan.view.CommentListTextView commentList = holder.getView(R.id.commentlist);
        commentList.setNameColor(Color.parseColor("#626262"));
        commentList.setCommentColor(Color.parseColor("#7B7B7B"));

        // Setting an empty list first clears a recycled row's previous comment. An entry is added
        // only when both the nickname and the text are non-empty.
        List<CommentListTextView.CommentInfo> lists = new ArrayList<>();
        commentList.setData(lists);


        if (!TextUtils.isEmpty(bean.getThCommentNickname()) && !TextUtils.isEmpty(bean.getThCommentText())) {


            // The entry id is the adapter position at bind time. For display, a colon follows the
            // nickname and a space follows the text, for example "Nick:" and "hi ".
            lists.add(new CommentListTextView
                    .CommentInfo()
                    .setID(holder.getAdapterPosition())
                    .setComment(bean.getThCommentText() + " ")
                    .setNickname(bean.getThCommentNickname() + ":"));
            commentList.setData(lists);
        }
        LikeAnimationView like_start = holder.getView(R.id.like_start);


        // This adapter changes no like state itself. It passes the animation view and the count
        // view so the listener can update them.
        like_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(bean, holder.getAdapterPosition(), like_start, holder.getView(R.id.tv_comment_like_num));
                }
            }
        });

        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), like_start, holder.getView(R.id.tv_comment_like_num));
                }
            }
        });
        // A tap on the comment text is reported exactly like a tap on the row.
        commentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), like_start, holder.getView(R.id.tv_comment_like_num));
                }
            }
        });
        // Returning false leaves the long press unconsumed, so releasing the finger still delivers
        // the row click.
        holder.getView(R.id.rl_root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                return false;
            }
        });


        holder.getView(R.id.tv_comment_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onCommentNameClick(bean, holder.getAdapterPosition());
                }

            }
        });

    }


    // Shows at most two comments
    @Override
    public int getItemCount() {

        // Sizes 0, 1, 2 and 5 give counts of 0, 1, 2 and 2.
        if (list.size() == 1) {
            return list.size();
        } else if (list.size() >= 2) {
            return 2;
        } else {
            return 0;
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference as it is. Later changes to that list affect the count at
     * the next layout, and passing null makes getItemCount throw.
     */
    public void getList(List<RecommBean.DataBean.ListBean.ThCommenTwo> list) {
        this.list = list;

    }

    public interface OnItemClickListener {
        void onItemClick(RecommBean.DataBean.ListBean.ThCommenTwo params, int pos, LikeAnimationView likeView, TextView likeNum);

        void onLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo params, int pos, LikeAnimationView likeView, TextView likeNum);

        void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, int pos);

        void onCommentDeleteClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, int pos);

    }


}
