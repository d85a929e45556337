/*
 * Renders a mixed list of activity records in three row layouts, chosen by each item's view type:
 * type 1 uses the like/collection layout, type 2 the comment/reply layout and type 3 the follow
 * layout. Each row opens a detail or profile screen by itself. Delete actions are only passed to
 * the registered OnRelatedClickListener together with the item and its adapter position, so
 * removing the row from the data is left to that listener. Rows of types 1 and 3, and type-2 rows
 * whose getType() is 1, read their fields from getRelateWithMe(). Type-2 rows whose getType() is 2
 * read from getTalkOthers().
 */
package com.th.yuetan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.RelatedBean;
import com.th.yuetan.utils.TextRender;

public class RelatedAdapter extends BaseMultiItemQuickAdapter<RelatedBean.DataBean.ListBean> {

    /**
     * Receives delete requests. Every delete click checks it for null, so rows still work without
     * a listener and their deletes do nothing.
     */
    public OnRelatedClickListener listener;


    public RelatedAdapter() {
        // Starts with no data. The multi-item base adapter inflates one layout per item type, so
        // every type the data can carry must be registered below.
        super(null);
        // These three type numbers must match the cases handled in convert; an item with an
        // unregistered type has no layout to inflate.
        addItemType(1, R.layout.item_related_like_colloection);
        addItemType(2, R.layout.item_related_comment_replay);
        addItemType(3, R.layout.item_related_follow);

    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedBean.DataBean.ListBean bean) {


        // The holder's view type is the one its layout was inflated for, so the branch taken
        // always matches the views present in the row.
        switch (helper.getItemViewType()) {

            case 1:
                Glide.with(mContext).load(bean.getRelateWithMe().getThHeadImg()).
                        placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView)
                        helper.getView(R.id.avatar));
                helper.setText(R.id.tv_name, bean.getRelateWithMe().getThNickName());

                // The picture is shown only when a URL is present. The else branch hides the view
                // so that a recycled row does not keep showing an earlier item's image.
                if (!TextUtils.isEmpty(bean.getRelateWithMe().getThPictureUrl())) {

                    helper.setVisible(R.id.img, true);
                    Glide.with(mContext).load(bean.getRelateWithMe().getThPictureUrl())
                            .placeholder(R.drawable.bg_photo_num).into((ImageView) helper.getView(R.id.img));

                } else {
                    helper.setVisible(R.id.img, false);
                }

                //点赞  收藏
                if (bean.getRelateWithMe().getThRelatedType() == 1) {

                    // A related type of 1 shows only the like icon and 2 shows only the collection
                    // icon; any other value changes neither view.
                    helper.setVisible(R.id.like, true);
                    helper.setVisible(R.id.collection, false);

                } else if (bean.getRelateWithMe().getThRelatedType() == 2) {

                    helper.setVisible(R.id.collection, true);
                    helper.setVisible(R.id.like, false);
                }

                // Tapping anywhere on the row opens DetailActivity for the post that was liked or
                // collected, passed under the thPositiveId extra.
                helper.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("thPositiveId", bean.getRelateWithMe().getThPositiveId());
                        mContext.startActivity(intent);

                    }
                });
                // The avatar opens the related user's profile, passing that user's id as the id
                // extra.
                helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", bean.getRelateWithMe().getThUserId());
                        mContext.startActivity(intent);

                    }
                });

                helper.getView(R.id.iv_del_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {

                            // getAdapterPosition is read at click time, not at bind time, so it
                            // reflects inserts and removals made since the row was bound. It
                            // returns RecyclerView.NO_POSITION (-1) while the row is being
                            // removed.
                            listener.onDeleteRecord(bean, helper.getAdapterPosition());
                        }

                    }
                });

                break;
            case 2:


                // getType() picks the data source inside the comment/reply layout: 1 reads
                // getRelateWithMe() and 2 reads getTalkOthers(). Any other value leaves the texts
                // and images as they were last bound.
                if (bean.getType() == 1) {


                    Glide.with(mContext).load(bean.getRelateWithMe().getThHeadImg()).
                            placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView)
                            helper.getView(R.id.avatar));
                    helper.setText(R.id.tv_name, bean.getRelateWithMe().getThNickName());
                    // Related type 3 marks the record as a comment, giving the delete-comment
                    // label and the comment prefix; every other value is treated as a reply.
                    helper.setText(R.id.tv_delete_type, bean.getRelateWithMe()
                            .getThRelatedType() == 3 ? "删除评论" : "删除回复");
                    helper.setText(R.id.tv_time, bean.getRelateWithMe().getThPushTime());
                    // For example, a type-3 record with the text "hi" shows "评论: hi", while any
                    // other type shows "回复:hi" with no space after the colon.
                    helper.setText(R.id.tv_cr_content, bean.getRelateWithMe().getThRelatedType() == 3 ? "评论: " +
                            bean.getRelateWithMe().getThText() : "回复:" + bean.getRelateWithMe().getThText());
                    helper.setText(R.id.tv_trend_content, bean.getRelateWithMe().getThPositiveText());


                    if (!TextUtils.isEmpty(bean.getRelateWithMe().getThPictureUrl())) {

                        helper.setVisible(R.id.iv_trend, true);
                        Glide.with(mContext).load(bean.getRelateWithMe().getThPictureUrl())
                                .placeholder(R.drawable.bg_photo_num).
                                into((ImageView) helper.getView(R.id.iv_trend));

                    } else {
                        helper.setVisible(R.id.iv_trend, false);
                    }

                } else if (bean.getType() == 2) {

                    Glide.with(mContext).load(bean.getTalkOthers().getThHeadImg()).
                            placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView)
                            helper.getView(R.id.avatar));
                    // In this branch the name is fixed to the word for "me", while the avatar
                    // still comes from getTalkOthers().
                    helper.setText(R.id.tv_name, "我");
                    helper.setText(R.id.tv_delete_type, bean.getTalkOthers()
                            .getThRelatedType() == 3 ? "删除评论" : "删除回复");
                    // Comments show their push time, and replies show getDownReplyTime() instead.
                    helper.setText(R.id.tv_time, bean.getTalkOthers()
                            .getThRelatedType() == 3 ? bean.getTalkOthers().getThPushTime() :
                            bean.getTalkOthers().getDownReplyTime());
                    helper.setText(R.id.tv_cr_content, bean.getTalkOthers().getThRelatedType() == 3 ? "评论: " +
                            bean.getTalkOthers().getThText() : "回复:" + bean.getTalkOthers().getThCommentReplyText());
                    // For comments, the post text is passed through TextRender.renderChatMessage;
                    // for replies, getDownCommentText() is shown as it is. An empty value becomes
                    // an empty string in both cases, so the renderer never receives an empty
                    // input.
                    helper.setText(R.id.tv_trend_content, bean.getTalkOthers().getThRelatedType() == 3 ?
                            (TextUtils.isEmpty(bean.getTalkOthers().getThPositiveText()) ? "" :
                                    TextRender.renderChatMessage(bean.getTalkOthers().getThPositiveText()))
                            : (TextUtils.isEmpty(bean.getTalkOthers().getDownCommentText()) ? "" :
                            bean.getTalkOthers().getDownCommentText()));


                    if (!TextUtils.isEmpty(bean.getTalkOthers().getThPictureUrl())) {

                        helper.setVisible(R.id.iv_trend, true);

                        Glide.with(mContext).load(bean.getTalkOthers().getThPictureUrl())
                                .placeholder(R.drawable.bg_photo_num).
                                into((ImageView) helper.getView(R.id.iv_trend));

                    } else {
                        helper.setVisible(R.id.iv_trend, false);
                    }

                }

                // The trend area opens DetailActivity for the post. When getType() is 1, it also
                // adds reply and commentBean extras that carry the comment's nickname, id and user
                // id.
                helper.getView(R.id.rl_trend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (bean.getType() == 1) {

                            RecommBean.DataBean.ListBean.ThCommenTwo commenTwo
                                    = new RecommBean.DataBean.ListBean.ThCommenTwo();
                            commenTwo.setThCommentNickname(bean.getRelateWithMe().getThNickName());
                            // Concatenating with an empty string turns the numeric comment id into
                            // the String that the setter takes.
                            commenTwo.setThCommentId("" + bean.getRelateWithMe().getThCommentId());
                            commenTwo.setThCommentUserid(bean.getRelateWithMe().getThUserId());


                            Intent intent = new Intent(mContext, DetailActivity.class);

                            intent.putExtra("reply", "reply");
                            intent.putExtra("commentBean", commenTwo);
                            // Inside this branch getType() is 1, so the conditional picks
                            // getRelateWithMe().
                            intent.putExtra("thPositiveId", bean.getType() == 1 ?
                                    bean.getRelateWithMe().getThPositiveId()
                                    : bean.getTalkOthers().getThPositiveId());
                            mContext.startActivity(intent);

                        } else {
                            Intent intent = new Intent(mContext, DetailActivity.class);
                            intent.putExtra("thPositiveId", bean.getType() == 1 ?
                                    bean.getRelateWithMe().getThPositiveId()
                                    : bean.getTalkOthers().getThPositiveId());
                            mContext.startActivity(intent);
                        }

                    }
                });
                helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        // The avatar opens the profile of whichever source the row was bound from,
                        // using the same getType() split as the binding above.
                        intent.putExtra("id", bean.getType() == 1 ? bean.getRelateWithMe().getThUserId()
                                : bean.getTalkOthers().getThUserId());
                        mContext.startActivity(intent);

                    }
                });

                helper.getView(R.id.iv_del_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {

                            listener.onDeleteRecord(bean, helper.getAdapterPosition());
                        }

                    }
                });

                // The delete-type label is a second delete action: it calls onDeleteCommentReplay,
                // while the iv_del_record icon calls onDeleteRecord.
                helper.getView(R.id.tv_delete_type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {

                            listener.onDeleteCommentReplay(bean, helper.getAdapterPosition());
                        }
                    }
                });


                break;
            case 3:
                // Only the avatar is bound in this layout. A tap on the whole row opens the user's
                // profile instead of a post.
                Glide.with(mContext).load(bean.getRelateWithMe().getThHeadImg()).
                        placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView)
                        helper.getView(R.id.avatar));
                helper.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", bean.getRelateWithMe().getThUserId());
                        mContext.startActivity(intent);
                    }
                });
                helper.getView(R.id.iv_del_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {

                            listener.onDeleteRecord(bean, helper.getAdapterPosition());
                        }

                    }
                });

                break;
        }


    }


    /**
     * Implemented by the hosting screen to carry out deletions. Both methods receive the bound
     * item and the position read at click time.
     */
    public interface OnRelatedClickListener {

        public void onDeleteRecord(RelatedBean.DataBean.ListBean bean, int position);

        public void onDeleteCommentReplay(RelatedBean.DataBean.ListBean bean, int position);
    }


    /**
     * Replaces any earlier listener; passing null turns every delete tap into a no-op.
     */
    public void setOnRelatedClickListener(OnRelatedClickListener listener) {

        this.listener = listener;
    }
}
