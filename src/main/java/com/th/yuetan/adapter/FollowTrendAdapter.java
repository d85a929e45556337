/*
 * Binds each feed entry into a row that shows one of two layouts: an ordinary post (any type other
 * than 2) or a story (type 2). Almost every tap in the row is forwarded to one
 * OnItemClickListener; the adapter itself only opens DetailActivity, for a story cover or for the
 * sixth grid cell of a post with more than six pictures. Likes are debounced: a tap changes the
 * icon and count colour at once, stores the row in shared fields, and posts a delayed message
 * whose handler reports onLikeClick about 500 ms later. A tap on a different row first reports the
 * earlier row's pending like. Single pictures load through Glide callbacks that size the view by
 * aspect ratio and first check that the row still shows the same bean.
 */
package com.th.yuetan.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.bean.ImgBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.DpUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RoundImageView;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.EllipsizeTextView;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row views come from item_follow_trend; the post and story variants live in the same layout and
 * are switched by visibility on every bind.
 */
public class FollowTrendAdapter extends BaseQuickAdapter<RecommBean.DataBean.ListBean> {

    /**
     * Single receiver of row events, replaced by setOnItemClickListener; the callbacks set up in
     * convert skip the call while it is null.
     */
    private OnItemClickListener listener;
    /**
     * Like-count text of the row whose like is pending; passed to onLikeClick when the message
     * fires or when the like is flushed.
     */
    private TextView textView;
    /**
     * Adapter position taken at the moment of the like tap, not at bind time, so it follows rows
     * that moved after binding.
     */
    private int position;
    /**
     * The like view that was tapped last; the story button passes it to onItemClickListener.
     */
    private View views;
    /**
     * Like state after the tap: read from the bean, then inverted; the handler does not read it.
     */
    boolean zanFlag;
    /**
     * The `what` code for pending-like messages, so removeMessages and hasMessages act only on
     * them.
     */
    private static final int DELAY_MESSAGE = 1065;
    /**
     * Bean of the row whose like is pending; flushPendingLike compares it by reference with the
     * newly tapped bean.
     */
    private RecommBean.DataBean.ListBean beans;
    /**
     * Debounce window in milliseconds: each tap removes the pending message and posts a new one,
     * so a burst of taps on one row ends in a single report 500 ms after the last tap.
     */
    private static final int delayTime = 500;

    /**
     * Starts with null in place of a data list; rows appear only once the base adapter is given
     * data.
     */
    public FollowTrendAdapter() {
        super(R.layout.item_follow_trend, null
        );
    }

    /**
     * One flag per adapter position, written only by updateLikeStatusByPosition; it holds ten
     * entries, so valid positions are 0 to 9, and convert does not read it.
     */
    private boolean[] likeStatusArray = new boolean[10];

    /**
     * Runs for every bind, including recycled holders, so each branch sets the visibility of both
     * the post and the story views; a branch that set only one would leave the previous item's
     * state showing.
     */
    @Override
    protected void convert(BaseViewHolder holder, RecommBean.DataBean.ListBean bean) {
        EllipsizeTextView tv_content = holder.getView(R.id.tv_content);
        EllipsizeTextView tv_content_story = holder.getView(R.id.tv_content_story);
        // Type 2 shows ll_story with the story title; any other type shows ll_bg with the user's
        // text. An empty text or title hides both content views.
        if (bean.getThPositiveType() != 2) {        //帖子
            holder.setVisible(R.id.ll_bg, true);
            holder.setVisible(R.id.ll_story, false);
            if (!TextUtils.isEmpty(bean.getThUserText())) {
                holder.setVisible(R.id.tv_content, true);
                holder.setVisible(R.id.tv_content_story, false);
                tv_content.setText(TextRender.renderChatMessage(bean.getThUserText()));
                // The story content view also gets the post text here, although it stays hidden in
                // this branch.
                holder.setText(R.id.tv_content_story, TextRender.renderChatMessage(bean.getThUserText()));
            } else {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, false);
            }
        } else {
            holder.setVisible(R.id.ll_bg, false);
            holder.setVisible(R.id.ll_story, true);
            if (!TextUtils.isEmpty(bean.getThStoryTitle())) {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, true);
                holder.setText(R.id.tv_content_story, TextRender.renderChatMessage(bean.getThStoryTitle()));
            } else {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, false);
            }
        }

        // Follow status 1 or 3 shows the more menu instead of the follow button; any other value
        // shows the follow button.
        if (bean.getThFollowSturt() == 1 || bean.getThFollowSturt() == 3) {
            //已关注
            holder.setVisible(R.id.iv_more, true);
            holder.setVisible(R.id.tv_follow, false);
        } else {
            holder.setVisible(R.id.iv_more, false);
            holder.setVisible(R.id.tv_follow, true);
        }
        // Content is cut to 3 lines when the entry has pictures and 6 without; getPictureUrl must
        // not be null, since size() is called on it.
        if (bean.getPictureUrl().size() > 0) {
            tv_content.setMaxLines(3);
            tv_content_story.setMaxLines(3);
        } else {
            tv_content.setMaxLines(6);
            tv_content_story.setMaxLines(6);
        }

        // The launcher icon stands in until the avatar loads.
        Glide.with(mContext)
                .load(bean.getThHeadportrait())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into((ImageView) holder.getView(R.id.iv_user_photo));
        // An empty or null nickname falls back to a fixed display name.
        if (TextUtils.isEmpty(bean.getThNickname())) {
            holder.setText(R.id.tv_user_name, "月谈用户");
        } else {
            holder.setText(R.id.tv_user_name, bean.getThNickname());
        }
        if (!TextUtils.isEmpty(bean.getThAutograph())) {
            // The autograph is shown in the time slot; the empty-text branch matters because a
            // recycled row would otherwise keep the previous author's text.
            holder.setText(R.id.tv_pub_time, bean.getThAutograph());
        } else {
            holder.setText(R.id.tv_pub_time, "");
        }
        // A zero comment count shows a word label instead of "0"; both the post and story counters
        // are set so either layout is current.
        if (bean.getThCommentNum() == 0) {
            holder.setText(R.id.tv_comment_num, "评论");
            holder.setText(R.id.tv_comment_num_story, "评论");

        } else {
            holder.setText(R.id.tv_comment_num, bean.getThCommentNum() + "");
            holder.setText(R.id.tv_comment_num_story, bean.getThCommentNum() + "");
        }
        // The like count is a string compared with "0", so it must not be null; any other value,
        // such as "12", is shown as it is.
        if (bean.getLikeNumberTwo().equals("0")) {
            holder.setText(R.id.tv_like_num, "点赞");
            holder.setText(R.id.tv_like_num_story, "点赞");
        } else {
            holder.setText(R.id.tv_like_num, bean.getLikeNumberTwo() + "");
            holder.setText(R.id.tv_like_num_story, bean.getLikeNumberTwo() + "");
        }

        RecyclerView rv_tag = holder.getView(R.id.rv_tag);
        RecyclerView rv_tag_story = holder.getView(R.id.rv_tag_story);
        LikeAnimationView like_start = holder.getView(R.id.like_start);
        LikeAnimationView like_start_story = holder.getView(R.id.like_start_story);
        // The label is stored with one enclosing character at each end: "[cat,dog]" becomes
        // "cat,dog", then the tags "cat" and "dog". A space after a comma stays in the tag, and a
        // label shorter than two characters makes substring throw.
        if (!TextUtils.isEmpty(bean.getThLabel())) {
            rv_tag.setVisibility(View.VISIBLE);
            rv_tag_story.setVisibility(View.VISIBLE);
            List<String> tagList = new ArrayList<>();
            String subStr = bean.getThLabel().substring(1, bean.getThLabel().length() - 1);
            String[] tags = subStr.split(",");
            for (int i = 0; i < tags.length; i++) {
                tagList.add(tags[i]);
            }

            // One HomeTagAdapter feeds both tag lists, so a single setNewData fills the post and
            // story rows alike; each RecyclerView needs its own layout manager, hence the two
            // instances.
            HomeTagAdapter adapter = new HomeTagAdapter();
            // Flexbox wraps tags onto new lines, and disabling vertical scroll keeps the tag list
            // from scrolling inside the feed row, so all tags show at full height.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_tag.setLayoutManager(flexboxLayoutManager);
            rv_tag_story.setLayoutManager(flexboxLayoutManager2);
            rv_tag.setAdapter(adapter);
            rv_tag_story.setAdapter(adapter);

            adapter.setNewData(tagList);
            // Tag taps are forwarded by text only; the row and bean are not passed.
            adapter.setOnItemClickListener(new HomeTagAdapter.OnBottomTagClicklistener() {
                @Override
                public void onBottomTagClick(String tag) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });
        } else {
            rv_tag.setVisibility(View.GONE);
            rv_tag_story.setVisibility(View.GONE);
        }

        // Like state 1 means liked: a filled icon and yellow count. Any other value gives the
        // empty icon and grey count, and the post and story buttons use different icon sets.
        if (bean.getThLikeStart() == 1) {
            like_start.setImage(R.mipmap.icon_like_moon_y);
            like_start_story.setImage(R.mipmap.icon_like_select);
            holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FFCE54"));
            holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#FFCE54"));


        } else {
            like_start.setImage(R.mipmap.icon_like_moon_n);
            like_start_story.setImage(R.mipmap.icon_like_no);
            holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));
            holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#CCCCCC"));

        }
        // Latest comments show only for posts, never stories, and only when at least one exists; a
        // new layout manager and adapter are made on each bind.
        if (bean.getThCommenTwo().size() > 0 && bean.getThPositiveType() != 2) {      //最新评论展示
            holder.setVisible(R.id.rv_comment, true);
            RecyclerView recyclerView = holder.getView(R.id.rv_comment);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CommentAdapter adapter = new CommentAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
                @Override
                public void onCommentDeleteClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, int position) {
                }

                // Comment callbacks pass both the comment's index in its list and the feed row's
                // current adapter position.
                @Override
                public void onItemClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, int position, LikeAnimationView likeAnimationView, TextView likeNumText) {           //评论item
                    if (listener != null) {
                        listener.onCommentItemClick(thCommentOne, bean, likeAnimationView, likeNumText, position, holder.getAdapterPosition());
                    }
                }

                @Override
                public void onLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, int position, LikeAnimationView likeAnimationView, TextView likeNumText) {           //评论-点赞
                    if (listener != null) {
                        listener.onCommentLikeClick(thCommentOne, bean, likeAnimationView, likeNumText, position, holder.getAdapterPosition());
                    }
                }

                @Override
                public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, int position) {
                    if (listener != null) {
                        listener.onCommentNameClick(thCommentOne, position, holder.getAdapterPosition());
                    }
                }
            });
            // The same comment list is handed to the comment adapter twice, first through getList
            // and then as its data.
            adapter.getList(bean.getThCommenTwo());
            adapter.setNewData(bean.getThCommenTwo());
        } else {
            holder.setVisible(R.id.rv_comment, false);
        }
        // Tags the single-photo view with the bean it is bound to; the Glide callbacks compare
        // this tag with their own bean and stop if the row was rebound while the picture loaded.
        holder.getView(R.id.iv_one_photo).setTag(R.id.iv_one_photo, bean);
        // Posts with several pictures use the grid and posts with one use a single sized view;
        // stories show the first picture both in the single view and as the story cover.
        if (bean.getPictureUrl().size() > 0) {
            if (bean.getThPositiveType() != 2) {

                if (bean.getPictureUrl().size() > 1) {
                    holder.setVisible(R.id.gridview_photo, true);
                    holder.setVisible(R.id.iv_one_photo, false);
                    // Builds two parallel lists from the same URLs: ImgBean items for the grid
                    // adapter and plain strings for onImageClick.
                    ArrayList<ImgBean> imgList = new ArrayList<>();
                    List<String> imgUrlList = new ArrayList<>();
                    for (int i = 0; i < bean.getPictureUrl().size(); i++) {
                        String url = bean.getPictureUrl().get(i).getThPictureUrl();
                        ImgBean img = new ImgBean();
                        img.setUrl(url);
                        imgList.add(img);
                        imgUrlList.add(bean.getPictureUrl().get(i).getThPictureUrl());
                    }

                    HomePhotoAdapter adapter = new HomePhotoAdapter(mContext, imgList);
                    MyGridView gridView = holder.getView(R.id.gridview_photo);
                    gridView.setAdapter(adapter);
                    adapter.setNewData(imgList);
                    adapter.setOnItemClickListener(new HomePhotoAdapter.OnItemClickListener() {
                        @Override
                        public void onImgClick(int position, ArrayList<ImgBean> imgUrl, RoundImageView imageView) {
                            // With seven or more pictures, the cell at index 5 opens
                            // DetailActivity for the post; every other cell reports its index and
                            // the full URL list.
                            if (position == 5 && bean.getPictureUrl().size() > 6) {
                                Intent intent = new Intent(mContext, DetailActivity.class);
                                intent.putExtra("thPositiveId", bean.getThPositiveId());
                                mContext.startActivity(intent);
                            } else {
                                if (listener != null) {
                                    listener.onImageClick(position, imgUrlList);
                                }
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.gridview_photo, false);
                    holder.setVisible(R.id.iv_one_photo, true);
                    RoundImageView photoView = holder.getView(R.id.iv_one_photo);
                    // A URL containing ".gif" is first loaded as a plain Drawable only to measure
                    // it, then loaded again with asGif so the view gets an animated image.
                    if (bean.getPictureUrl().get(0).getThPictureUrl().contains(".gif")) {

                        Glide.with(mContext)
                                .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.bg_photo_num))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // A mismatch means the holder now shows another bean;
                                        // returning leaves its size and image alone.
                                        if (photoView.getTag(R.id.iv_one_photo) != bean) {
                                            return;
                                        }
                                        //获取图片的宽高，（一般用于判断是长图还是宽图）
                                        int resourceWidth = resource.getIntrinsicWidth();
                                        int resourceHeight = resource.getIntrinsicHeight();

                                        ViewGroup.LayoutParams para = photoView.getLayoutParams();
                                        // Wider than tall gives 190 by 140 dp, taller than wide
                                        // gives 140 by 190 dp, square gives 190 by 190 dp; an 800
                                        // by 600 picture gets the wide size. The layout params are
                                        // changed in place.
                                        if (resourceWidth > resourceHeight) {
                                            //宽图
                                            para.width = DpUtil.dp2px(190);
                                            para.height = DpUtil.dp2px(140);
                                        } else if (resourceWidth < resourceHeight) {
                                            //长图
                                            para.width = DpUtil.dp2px(140);
                                            para.height = DpUtil.dp2px(190);
                                        } else {
                                            para.width = DpUtil.dp2px(190);
                                            para.height = DpUtil.dp2px(190);
                                        }
                                        // The second request is what puts the animated GIF into
                                        // the view; the drawable above served only for its size.
                                        Glide.with(mContext).asGif()
                                                .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                                .into(photoView);
                                    }
                                });
                    } else {
                        // Other formats use the same tag check and sizing, then show the loaded
                        // drawable directly, with one request.
                        Glide.with(mContext)
                                .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.bg_photo_num))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        if (photoView.getTag(R.id.iv_one_photo) != bean) {
                                            return;
                                        }
                                        //获取图片的宽高，（一般用于判断是长图还是宽图）
                                        int resourceWidth = resource.getIntrinsicWidth();
                                        int resourceHeight = resource.getIntrinsicHeight();

                                        ViewGroup.LayoutParams para = photoView.getLayoutParams();
                                        if (resourceWidth > resourceHeight) {
                                            //宽图
                                            para.width = DpUtil.dp2px(190);
                                            para.height = DpUtil.dp2px(140);
                                        } else if (resourceWidth < resourceHeight) {
                                            //长图
                                            para.width = DpUtil.dp2px(140);
                                            para.height = DpUtil.dp2px(190);
                                        } else {
                                            para.width = DpUtil.dp2px(190);
                                            para.height = DpUtil.dp2px(190);
                                        }
                                        photoView.setImageDrawable(resource);
                                    }
                                });

                    }

                    // Tapping the single picture reports index 0 with a one-item URL list.
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> imgUrl = new ArrayList<>();
                            imgUrl.add(bean.getPictureUrl().get(0).getThPictureUrl());
                            if (listener != null) {
                                listener.onImageClick(0, imgUrl);
                            }
                        }
                    });
                }
            } else {
                // Stories show the first picture twice: the sized single view, whose tap reports
                // the image, and the story cover, whose tap opens the detail screen.
                holder.setVisible(R.id.gridview_photo, false);
                holder.setVisible(R.id.iv_one_photo, true);
                holder.setVisible(R.id.iv_one_photo_story, true);
                RoundImageView photoView = holder.getView(R.id.iv_one_photo);
                RoundImageView photoViewStory = holder.getView(R.id.iv_one_photo_story);

                // Same sizing and tag check as the post branch, without a GIF special case.
                Glide.with(mContext)
                        .load(bean.getPictureUrl().get(0).getThPictureUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.bg_photo_num))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (photoView.getTag(R.id.iv_one_photo) != bean) {
                                    return;
                                }
                                //获取图片的宽高，（一般用于判断是长图还是宽图）
                                int resourceWidth = resource.getIntrinsicWidth();
                                int resourceHeight = resource.getIntrinsicHeight();

                                ViewGroup.LayoutParams para = photoView.getLayoutParams();
                                if (resourceWidth > resourceHeight) {
                                    //宽图
                                    para.width = DpUtil.dp2px(190);
                                    para.height = DpUtil.dp2px(140);
                                } else if (resourceWidth < resourceHeight) {
                                    //长图
                                    para.width = DpUtil.dp2px(140);
                                    para.height = DpUtil.dp2px(190);
                                } else {
                                    para.width = DpUtil.dp2px(190);
                                    para.height = DpUtil.dp2px(190);
                                }
                                photoView.setImageDrawable(resource);
                            }
                        });

                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgUrl = new ArrayList<>();
                        imgUrl.add(bean.getPictureUrl().get(0).getThPictureUrl());
                        if (listener != null) {
                            listener.onImageClick(0, imgUrl);
                        }
                    }
                });

                // The story cover is loaded straight into its view, keeping its layout size.
                Glide.with(mContext)
                        .load(bean.getPictureUrl().get(0).getThPictureUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.bg_photo_num))
                        .into(photoViewStory);

                // Opens DetailActivity with the post id under the key thPositiveId.
                photoViewStory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("thPositiveId", bean.getThPositiveId());
                        mContext.startActivity(intent);
                    }
                });
            }

        } else {
            // No pictures hides the grid and both single views, so a recycled row shows no
            // leftover images.
            holder.setVisible(R.id.gridview_photo, false);
            holder.setVisible(R.id.iv_one_photo, false);
            holder.setVisible(R.id.iv_one_photo_story, false);
        }

        // A tap on the row or on the content text passes the row's like and count views along, so
        // the receiver can update them without a rebind.
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start), holder.getView(R.id.like_start_story), holder.getView(R.id.tv_like_num), holder.getView(R.id.tv_like_num_story), holder.getView(R.id.tv_comment_num));
                }
            }
        });
        // Only visible for followed authors, per the follow-status check above.
        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(bean, holder.getAdapterPosition());
                }
            }
        });
        // Own posts cannot be liked: the author id is compared with the userId stored in
        // preferences and a toast is shown; getThUserId must not be null.
        like_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    ToastUtil.show("此赞有失气质，不被建议唷~");//不允许对自己操作
                    return;
                }
                // These fields are shared by all rows and are read only when the like is
                // reported. The bean is not changed here, so the icon and the text colour are the
                // only local change.
                flushPendingLike(bean);
                // Two quick taps on row A at 0 and 200 ms: the second finds A already pending, so
                // no flush; the message is reposted for 700 ms and onLikeClick(A) fires once.
                // Tapping row B instead flushes A at once.
                beans = bean;
                zanFlag = bean.getThLikeStart() == 1;
                views = v;
                position = holder.getAdapterPosition();
                textView = holder.getView(R.id.tv_like_num);
                // zanFlag comes from the bean, which is not updated here, so a second tap before a
                // rebind makes the same visual change again.
                if (zanFlag) {
                    like_start.setImage(R.mipmap.icon_like_moon_n);
                    holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));
                } else {
                    like_start.start();
                    holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FFCE54"));
                }
                zanFlag = !zanFlag;
                // Removing before posting keeps a single pending message, so only the last tap in
                // the window is reported.
                handler.removeMessages(DELAY_MESSAGE);
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }
        });

        like_start_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    ToastUtil.show("此赞有失气质，不被建议唷~");//不允许对自己操作
                    return;
                }
                // Same debounce as the post button, but the pending text is the story like count
                // and the tapped view is passed to onItemClickListener first.
                flushPendingLike(bean);
                beans = bean;
                zanFlag = bean.getThLikeStart() == 1;
                views = v;
                position = holder.getAdapterPosition();
                textView = holder.getView(R.id.tv_like_num_story);
                if (zanFlag) {
                    like_start_story.setImage(R.mipmap.icon_like_no);
                    holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#CCCCCC"));
                } else {
                    like_start_story.start();
                    holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#FFCE54"));
                }
                // Only the story like button reports the tapped view through onItemClickListener.
                if (listener != null) {
                    listener.onItemClickListener(views);
                }

                zanFlag = !zanFlag;
                handler.removeMessages(DELAY_MESSAGE);
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }
        });

        // Post and story share buttons both report the same bean.
        holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(bean);
                }
            }
        });
        holder.getView(R.id.iv_share_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(bean);
                }
            }
        });
        // Avatar taps report the bean and the row's current position.
        holder.getView(R.id.iv_user_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeadPhotoClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start), holder.getView(R.id.like_start_story), holder.getView(R.id.tv_like_num), holder.getView(R.id.tv_like_num_story), holder.getView(R.id.tv_comment_num));
                }
            }
        });
        // The comment icon opens comments through the listener rather than onItemClick.
        holder.getView(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(bean, holder.getAdapterPosition());
                }
            }
        });
        // The follow button is visible only for follow states other than 1 and 3.
        holder.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Sets margins in pixels, as setMargins takes them; views whose params are not
     * MarginLayoutParams are left unchanged.
     */
    public void margin(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Stores the flag and asks the RecyclerView to rebind that row; position must lie in 0 to 9,
     * the range of likeStatusArray.
     */
    public void updateLikeStatusByPosition(boolean isLike, int position) {
        likeStatusArray[position] = isLike;
        notifyItemChanged(position);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Positions passed to these callbacks come from getAdapterPosition at tap time, which
     * RecyclerView reports as -1 for a row that is being removed.
     */
    public interface OnItemClickListener {
        void onShareClick(RecommBean.DataBean.ListBean thListBean);               //分享

        void onItemClick(RecommBean.DataBean.ListBean thListBean, int position, LikeAnimationView likeStart, LikeAnimationView likeStartTwo, TextView likeNumText, TextView likeNumTextTwo, TextView commentNumText);                    //点击条目

        /**
         * Gets the tapped story like view, sent before the like is scheduled.
         */
        void onItemClickListener(View v);

        /**
         * position is the comment's index in the row's comment list; positiveListPosition is the
         * feed row.
         */
        void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, RecommBean.DataBean.ListBean listBean, LikeAnimationView likeAnimationView, TextView likeNumText, int position, int positiveListPosition);

        void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, RecommBean.DataBean.ListBean listBean, LikeAnimationView likeAnimationView, TextView likeNumText, int position, int positiveListPosition);

        void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommentOne, int position, int positiveListPosition);

        void onHeadPhotoClick(RecommBean.DataBean.ListBean thListBean, int position);                 //点击头像

        void onMoreClick(RecommBean.DataBean.ListBean thListBean, int position);          //更多

        void onImageClick(int position, List<String> imgUrl);                              //图片

        void onCommentClick(RecommBean.DataBean.ListBean thListBean, int position);             //评论

        void onTagClick(String tag);            //点击标签

        /**
         * Called after the debounce delay or from flushPendingLike, not from convert directly;
         * likeNumText may be the post or the story count view.
         */
        void onLikeClick(RecommBean.DataBean.ListBean thListBean, TextView likeNumText, int position);             //点赞

        void onFollowClick(RecommBean.DataBean.ListBean thListBean, int position);             //关注
    }

    /**
     * Has to run before the shared fields are overwritten, because it reports them. It acts only
     * when a different bean is tapped and a like message is still waiting; the earlier like is
     * then sent at once instead of being lost.
     */
    private void flushPendingLike(RecommBean.DataBean.ListBean bean) {
        if (bean != beans && handler.hasMessages(DELAY_MESSAGE)) {
            handler.removeMessages(DELAY_MESSAGE);
            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }
        }
    }

    /**
     * Runs on the looper of the thread that created the adapter, normally the main thread. Each
     * message reports the like held in beans, textView and position, which the last tapped like
     * button set. If another row is tapped within 500 ms, the earlier row's pending like is sent
     * at once before the new tap is recorded.
     */
    Handler handler = new Handler() {
        // Every message here is treated as the pending like; DELAY_MESSAGE is the only code this
        // class sends, so msg.what is not checked.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The shared fields are read when the message fires, so they describe the last tap,
            // not the one that first posted a message.
            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }

        }
    };

    private SpannableString getClickableSpan(RecommBean.DataBean.ListBean bean) {
        String subStr = bean.getThLabel().substring(1, bean.getThLabel().length() - 1);
        //处理字符串返回一个字符串数组
        final String[] split = subStr.split(",");
        // 给指定字符串设置点击事件
        SpannableString spannableString = new SpannableString(bean.getThUserText());

        // Labels with one to three tags get spans; any other count returns the text without spans.
        switch (split.length) {
            case 1:
                // 参数: 样式对象, 起始下标, 结束下标, flag
                spannableString.setSpan(
                        // 创建一个ClickableSpan对象
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 在这里处理指定字符串的点击事件
                                if (listener != null) {
                                    // The clicked tag is passed untrimmed, while its position is
                                    // found with the trimmed tag.
                                    listener.onTagClick(split[0]);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                super.updateDrawState(tp);
                                // 设置字符串颜色
                                tp.setColor(mContext.getResources().getColor(R.color.blue));
                                // 去除下滑线
                                tp.setUnderlineText(false);
                            }
                        },
                        getStart(split[0].trim(), bean.getThUserText()),
                        getEnd(split[0].trim(), bean.getThUserText()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            // Two tags: each gets its own ClickableSpan, searched for independently, so the spans
            // may overlap or appear in either order.
            case 2:
                spannableString.setSpan(
                        // 创建一个ClickableSpan对象
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 在这里处理指定字符串的点击事件
                                if (listener != null) {
                                    listener.onTagClick(split[0]);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                super.updateDrawState(tp);
                                // 设置字符串颜色
                                tp.setColor(mContext.getResources().getColor(R.color.blue));
                                // 去除下滑线
                                tp.setUnderlineText(false);
                            }
                        },
                        getStart(split[0].trim(), bean.getThUserText()),
                        getEnd(split[0].trim(), bean.getThUserText()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(
                        // 创建一个ClickableSpan对象
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 在这里处理指定字符串的点击事件
                                if (listener != null) {
                                    listener.onTagClick(split[1]);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                super.updateDrawState(tp);
                                // 设置字符串颜色
                                tp.setColor(mContext.getResources().getColor(R.color.blue));
                                // 去除下滑线
                                tp.setUnderlineText(false);
                            }
                        },
                        getStart(split[1].trim(), bean.getThUserText()),
                        getEnd(split[1].trim(), bean.getThUserText()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Three tags: these span clicks call the listener directly, with no null check in this
            // case.
            case 3:
                spannableString.setSpan(
                        // 创建一个ClickableSpan对象
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 在这里处理指定字符串的点击事件
                                listener.onTagClick(split[0]);
                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                super.updateDrawState(tp);
                                // 设置字符串颜色
                                tp.setColor(mContext.getResources().getColor(R.color.blue));
                                // 去除下滑线
                                tp.setUnderlineText(false);
                            }
                        },
                        getStart(split[0].trim(), bean.getThUserText()),
                        getEnd(split[0].trim(), bean.getThUserText()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(
                        // 创建一个ClickableSpan对象
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 在这里处理指定字符串的点击事件
                                listener.onTagClick(split[1]);

                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                super.updateDrawState(tp);
                                // 设置字符串颜色
                                tp.setColor(mContext.getResources().getColor(R.color.blue));
                                // 去除下滑线
                                tp.setUnderlineText(false);
                            }
                        },
                        getStart(split[1].trim(), bean.getThUserText()),
                        getEnd(split[1].trim(), bean.getThUserText()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(
                        // 创建一个ClickableSpan对象
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 在这里处理指定字符串的点击事件
                                listener.onTagClick(split[2]);

                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                super.updateDrawState(tp);
                                // 设置字符串颜色
                                tp.setColor(mContext.getResources().getColor(R.color.blue));
                                // 去除下滑线
                                tp.setUnderlineText(false);
                            }
                        },
                        getStart(split[2].trim(), bean.getThUserText()),
                        getEnd(split[2].trim(), bean.getThUserText()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return spannableString;

    }

    /**
     * The tag is compiled as a regular expression and every match is scanned, so the start of the
     * last match is returned; "cat and cat" with "cat" gives 8. No match returns 0.
     */
    private int getStart(String name, String str) {
        int nameLength = 0;
        Pattern pattern = Pattern.compile(name);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            nameLength = matcher.start();
        }

        return nameLength;
    }

    /**
     * Mirrors getStart but returns the end of the last match: "cat and cat" with "cat" gives 11.
     * With no match both methods return 0, giving an empty span at the start.
     */
    private int getEnd(String name, String str) {
        int nameLength = 0;
        Pattern pattern = Pattern.compile(name);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            nameLength = matcher.end();
        }

        return nameLength;
    }

}
