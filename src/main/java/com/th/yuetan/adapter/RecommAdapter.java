/*
 * Binds each feed post into one row that has either a normal layout or a story layout, the story
 * one being chosen when the post's type is 2. The convert method fills the row's text, avatar,
 * counters and like state. It also fills nested tag and comment lists and either a photo grid or
 * one single sized image, and routes every tap to the one OnItemClickListener given through
 * setOnItemClickListener. Like taps change the icon and colour at once, but reporting them is
 * deferred. The tapped post, its counter view and its index go into shared fields, and a delayed
 * handler message reports them after 500 ms. flushPendingLike reports an earlier row's pending
 * like at once when a different post is tapped, so only one like can be pending per adapter.
 */
package com.th.yuetan.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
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
import com.bumptech.glide.request.target.Target;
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
 * One adapter instance keeps one pending like at a time, because the like state lives in fields
 * shared by all rows rather than in each holder.
 */
public class RecommAdapter extends BaseQuickAdapter<RecommBean.DataBean.ListBean> {
    /**
     * Stays null until setOnItemClickListener is called; the click handlers in convert pass events
     * on through it.
     */
    private OnItemClickListener listener;
    /**
     * Counter TextView of the last like tap, read when the deferred like is reported so the
     * receiver can update that row's number.
     */
    private TextView textView;
    /**
     * Row index of the last like tap, taken as the holder's adapter position minus one, the same
     * offset every callback in convert uses.
     */
    private int position;
    /**
     * Fixed at ten entries and written only by updateLikeStatusByPosition.
     */
    private boolean[] likeStatusArray = new boolean[10];
    /**
     * Post of the last like tap, compared by reference in flushPendingLike to tell whether a new
     * tap is on a different post.
     */
    private RecommBean.DataBean.ListBean beans;
    /**
     * Like view tapped last; the story like handler hands it to onItemClickListener.
     */
    private View views;
    /**
     * Like state the last tap moves to: it is loaded from the post's thLikeStart and then
     * inverted, so for a liked post (thLikeStart 1) it ends as false.
     */
    boolean zanFlag;
    /**
     * Quiet window after a like tap; each new tap removes the queued message and queues it again,
     * so fast taps on one row give a single report.
     */
    private static final int delayTime = 500;//延时500毫秒
    /**
     * What identifies the deferred-like message, so removeMessages and hasMessages affect only it.
     */
    private static final int DELAY_MESSAGE = 1065;


    /**
     * Starts with the item_text_image row layout and no data list.
     */
    public RecommAdapter() {
        super(R.layout.item_text_image, null);
    }

    /**
     * Called for each row that is bound, and again when a recycled holder is bound to another
     * post. Because the views are reused, each branch sets the visibility, text and listeners of
     * the views it owns, so nothing is left over from the previous post. Listeners read
     * holder.getAdapterPosition() when tapped, not when bound, so the index they pass on follows
     * later inserts and removals.
     */
    @Override
    protected void convert(final BaseViewHolder holder, RecommBean.DataBean.ListBean bean) {
        // Both text views are fetched here because the max-line rule below is applied to both,
        // whichever layout is shown.
        EllipsizeTextView tvcontent = holder.getView(R.id.tv_content);
        EllipsizeTextView tvcontent_story = holder.getView(R.id.tv_content_story);
        // Type 2 shows the story block (ll_story) with the story title. Any other type shows the
        // normal block (ll_bg) with the user's text.
        if (bean.getThPositiveType()==2){
            holder.setVisible(R.id.ll_bg,false);
            holder.setVisible(R.id.ll_story,true);
            if (!TextUtils.isEmpty(bean.getThStoryTitle())) {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, true);
                holder.setText(R.id.tv_content_story, TextRender.renderChatMessage(bean.getThStoryTitle()));
            } else {
                // With no story title both text views are hidden, so an empty title leaves no
                // blank line in the row.
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, false);
            }
        }else {
            holder.setVisible(R.id.ll_bg,true);
            holder.setVisible(R.id.ll_story,false);
            if (!TextUtils.isEmpty(bean.getThUserText())) {
                holder.setVisible(R.id.tv_content, true);
                holder.setVisible(R.id.tv_content_story, false);
                tvcontent.setText(TextRender.renderChatMessage(bean.getThUserText()));
                // The hidden story view gets the same rendered text as the visible one, so both
                // views hold this post's text.
                holder.setText(R.id.tv_content_story, TextRender.renderChatMessage(bean.getThUserText()));
            } else {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, false);
            }
        }
        // getPictureUrl must return a list, never null. With one or more pictures the text is cut
        // to 3 lines to leave room, otherwise to 6.
        if (bean.getPictureUrl().size() > 0) {
            tvcontent.setMaxLines(3);
            tvcontent_story.setMaxLines(3);
        } else {
            tvcontent.setMaxLines(6);
            tvcontent_story.setMaxLines(6);
        }

        // Loads the avatar, showing the launcher icon until it arrives or if the load fails.
        Glide.with(mContext)
                .load(bean.getThHeadportrait())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher))
                .into(((ImageView) holder.getView(R.id.iv_user_photo)));
        // An empty or null nickname falls back to a fixed default display name.
        if (TextUtils.isEmpty(bean.getThNickname())){
            holder.setText(R.id.tv_user_name,"月谈用户");

        }else {
            holder.setText(R.id.tv_user_name,bean.getThNickname());
        }
        // The signature goes in tv_pub_time. It is set to "" when missing, so a recycled row does
        // not keep the last post's signature.
        if (!TextUtils.isEmpty(bean.getThAutograph())) {
            holder.setText(R.id.tv_pub_time, bean.getThAutograph());
        } else {
            holder.setText(R.id.tv_pub_time, "");
        }
        // A zero count shows a word label in place of the number, on both the normal and the story
        // counters.
        if (bean.getThCommentNum() == 0) {
            holder.setText(R.id.tv_comment_num, "评论");
            holder.setText(R.id.tv_comment_num_story, "评论");
        } else {
            holder.setText(R.id.tv_comment_num,""+bean.getThCommentNum());
            holder.setText(R.id.tv_comment_num_story,""+bean.getThCommentNum());
        }
        // The like count is a String compared with "0", so getLikeNumberTwo must not return null.
        // Any other value is shown as it is.
        if (bean.getLikeNumberTwo().equals("0")){
            holder.setText(R.id.tv_like_num,"点赞");
            holder.setText(R.id.tv_like_num_story,"点赞");
        }else {
            holder.setText(R.id.tv_like_num,""+bean.getLikeNumberTwo());
            holder.setText(R.id.tv_like_num_story,""+bean.getLikeNumberTwo());
        }

        RecyclerView rvTag = holder.getView(R.id.rv_tag);
        RecyclerView rv_tag_story = holder.getView(R.id.rv_tag_story);
        final LikeAnimationView like_start = holder.getView(R.id.like_start);
        final LikeAnimationView like_start_story = holder.getView(R.id.like_start_story);
        if(!TextUtils.isEmpty(bean.getThLabel())) {
            rvTag.setVisibility(View.VISIBLE);
            rv_tag_story.setVisibility(View.VISIBLE);
            List<String> tagList = new ArrayList<>();
            // The label is a bracketed, comma-separated list: the first and last characters are
            // cut off and the rest is split on commas. For example "[a, b]" becomes "a, b" and
            // then ["a", " b"], and the leading space is kept. The label needs at least two
            // characters for the substring call.
            String substring = bean.getThLabel().substring(1, bean.getThLabel().length() - 1);
            String[] split = substring.split(",");
            for (int i = 0; i < split.length; i++) {
                tagList.add(split[i]);
            }
            // One tag adapter serves both tag lists. Each list gets its own layout manager,
            // because a RecyclerView layout manager can be attached to only one RecyclerView.
            HomeTagAdapter tagAdapter = new HomeTagAdapter();
            // Vertical scrolling is turned off so wrapped tags take their full height inside the
            // row and don't take scroll gestures from the outer list.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvTag.setLayoutManager(flexboxLayoutManager);
            rv_tag_story.setLayoutManager(flexboxLayoutManager1);

            rvTag.setAdapter(tagAdapter);
            rv_tag_story.setAdapter(tagAdapter);
            tagAdapter.setNewData(tagList);
            // A tag tap from either list goes to onTagClick with the tag text as split, untrimmed.
            tagAdapter.setOnItemClickListener(new HomeTagAdapter.OnBottomTagClicklistener() {
                @Override
                public void onBottomTagClick(String tag) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });

        } else {
            rvTag.setVisibility(View.GONE);
            rv_tag_story.setVisibility(View.GONE);

        }
        // Only thLikeStart == 1 counts as liked: gold count and filled icons. Any other value
        // shows grey and empty icons.
        if (bean.getThLikeStart() !=1) {
            like_start.setImage(R.mipmap.icon_like_moon_n);
            like_start_story.setImage(R.mipmap.icon_like_no);
            holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));
            holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#CCCCCC"));
        } else {
            like_start.setImage(R.mipmap.icon_like_moon_y);
            like_start_story.setImage(R.mipmap.icon_like_select);
            holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FFCE54"));
            holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#FFCE54"));

        }

        // Comment previews show only in the normal layout and only when the post has comments. A
        // fresh CommentAdapter is made on each bind, so recycled rows never share comment state.
        if (bean.getThCommenTwo().size() > 0&&bean.getThPositiveType()!=2) {
            holder.setVisible(R.id.rv_comment, true);
            RecyclerView rv_comment = holder.getView(R.id.rv_comment);
            rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
            CommentAdapter commentAdapter = new CommentAdapter();
            rv_comment.setAdapter(commentAdapter);

            commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, int position, LikeAnimationView likeview, TextView textview) {
                    if (listener != null) {
                        // Passes the comment, its post, the comment's own like view and counter,
                        // the comment index, and this row's index (adapter position minus one).
                        listener.onCommentItemClick(thCommenTwo, bean, likeview, textview, position, holder.getAdapterPosition() - 1);
                    }
                }

                @Override
                public void onLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, int position, LikeAnimationView likeview, TextView textview) {
                    if (listener != null) {
                        listener.onCommentLikeClick(thCommenTwo, bean, likeview, textview, position, holder.getAdapterPosition() - 1);
                    }
                }

                @Override
                public void onCommentDeleteClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, int position) {


                }

                // Name taps pass the comment index and this row's index but not the post.
                @Override
                public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, int position) {
                    if (listener != null) {
                        listener.onCommentNameClick(thCommenTwo, position, holder.getAdapterPosition() - 1);
                    }
                }
            });
            // The comment list is handed over twice, first through getList and then as the
            // displayed data.
            commentAdapter.getList(bean.getThCommenTwo());
            commentAdapter.setNewData(bean.getThCommenTwo());

        } else {
            holder.setVisible(R.id.rv_comment, false);


        }
        // Cancels the Glide request stored as a tag on iv_one_photo by an earlier bind. Without
        // this, a slow load for the old post could finish in this reused view and resize it or
        // replace its image.
        Glide.with(mContext).clear((Target<?>) holder.getView(R.id.iv_one_photo).getTag(R.id.iv_one_photo));
        if (bean.getPictureUrl().size() > 0) {
            if(bean.getThPositiveType()!=2) {
                // Two or more pictures use the grid; exactly one uses the single sized image view.
                if (bean.getPictureUrl().size() > 1) {
                    holder.setVisible(R.id.gridview_photo, true);
                    holder.setVisible(R.id.iv_one_photo, false);
                    // Two lists are built in step: ImgBean objects feed the grid adapter, and
                    // plain URLs are what onImageClick gets, so a grid index points to the same
                    // picture in both.
                    final ArrayList<ImgBean> imgBeans = new ArrayList<>();
                    final List<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < bean.getPictureUrl().size(); i++) {
                        String path = bean.getPictureUrl().get(i).getThPictureUrl();
                        ImgBean imgBean = new ImgBean();
                        imgBean.setUrl(path);
                        imgBeans.add(imgBean);
                        imgUrls.add(bean.getPictureUrl().get(i).getThPictureUrl());

                    }
                    final HomePhotoAdapter photoAdapter = new HomePhotoAdapter(mContext, imgBeans);
                    MyGridView gridview = holder.getView(R.id.gridview_photo);
                    gridview.setAdapter(photoAdapter);
                    photoAdapter.setNewData(imgBeans);
                    photoAdapter.setOnItemClickListener(new HomePhotoAdapter.OnItemClickListener() {
                        @Override
                        public void onImgClick(int position, ArrayList<ImgBean> list, RoundImageView view) {
                            // With more than six pictures, tapping cell 5 opens the post's detail
                            // page instead of the viewer. For example, with 9 pictures, index 5
                            // starts DetailActivity with thPositiveId, while index 2 calls
                            // onImageClick(2, all 9 URLs).
                            if (position == 5 && bean.getPictureUrl().size() > 6) {
                                Intent intent = new Intent(mContext, DetailActivity.class);
                                intent.putExtra("thPositiveId", bean.getThPositiveId());
                                mContext.startActivity(intent);
                            } else {
                                if (listener != null) {
                                    listener.onImageClick(position, imgUrls);
                                }
                            }
                        }


                    });
                } else {
                    holder.setVisible(R.id.gridview_photo, false);
                    holder.setVisible(R.id.iv_one_photo, true);
                    final RoundImageView iv = holder.getView(R.id.iv_one_photo);


                    // A URL containing ".gif" anywhere takes the animated path.
                    if (bean.getPictureUrl().get(0).getThPictureUrl().contains(".gif")) {
                        // The first load goes into a SimpleTarget only to learn the picture's
                        // intrinsic size and set the view's size. The target it returns is stored
                        // as the view's tag so the clear call near the top of convert can cancel
                        // it on the next bind.
                        iv.setTag(R.id.iv_one_photo, Glide.with(mContext)
                                .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.bg_photo_num))

                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        //获取图片的宽和高。Drawable加载后会包含真实的宽和高
                                        int w = resource.getIntrinsicWidth();
                                        int h = resource.getIntrinsicHeight();
                                        ViewGroup.LayoutParams ll = iv.getLayoutParams();

                                        // Landscape gets 190x140 dp, portrait 140x190 dp and
                                        // square 190x190 dp. For example an 800x600 picture is
                                        // shown at 190x140 dp.
                                        if (w > h) {
                                            ll.width = DpUtil.dp2px(190);
                                            ll.height = DpUtil.dp2px(140);

                                        } else if (w < h) {
                                            ll.width = DpUtil.dp2px(140);
                                            ll.height = DpUtil.dp2px(190);

                                        } else {
                                            ll.width = DpUtil.dp2px(190);
                                            ll.height = DpUtil.dp2px(190);

                                        }

                                        // A second request loads the same URL with asGif straight
                                        // into the view, so the picture animates. The drawable
                                        // from the first request is only used to measure.
                                        Glide.with(mContext).asGif()
                                                .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                                .into(iv);

                                    }
                                }));
                    } else {
                        // A still picture needs one load: the measured drawable is set on the view
                        // directly after it has been sized.
                        iv.setTag(R.id.iv_one_photo, Glide.with(mContext)
                                .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.bg_photo_num))

                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        //获取图片的宽和高。Drawable加载后会包含真实的宽和高
                                        int w = resource.getIntrinsicWidth();
                                        int h = resource.getIntrinsicHeight();
                                        ViewGroup.LayoutParams ll = iv.getLayoutParams();

                                        if (w > h) {
                                            ll.width = DpUtil.dp2px(190);
                                            ll.height = DpUtil.dp2px(140);

                                        } else if (w < h) {
                                            ll.width = DpUtil.dp2px(140);
                                            ll.height = DpUtil.dp2px(190);

                                        } else {
                                            ll.width = DpUtil.dp2px(190);
                                            ll.height = DpUtil.dp2px(190);

                                        }

                                        iv.setImageDrawable(resource);

                                    }
                                }));
                    }
                    // A tap on the single picture reports a one-item URL list at index 0.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            List<String> images = new ArrayList<>();


                            images.add(bean.getPictureUrl().get(0).getThPictureUrl());
                            if (listener != null) {
                                listener.onImageClick(0, images);
                            }
                        }
                    });
                }
            }else {
                // Story posts use only the first picture and show it twice: sized in iv_one_photo,
                // and plain in iv_one_photo_story.
                holder.setVisible(R.id.gridview_photo, false);
                holder.setVisible(R.id.iv_one_photo, true);
                holder.setVisible(R.id.iv_one_photo_story, true);
                final RoundImageView iv = holder.getView(R.id.iv_one_photo);
                final RoundImageView iv_one_photo_story = holder.getView(R.id.iv_one_photo_story);


                if (bean.getPictureUrl().get(0).getThPictureUrl().contains(".gif")) {
                    // Unlike the other branches, the animated story load sets no placeholder.
                    iv.setTag(R.id.iv_one_photo, Glide.with(mContext)
                            .load(bean.getPictureUrl().get(0).getThPictureUrl())

                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    //获取图片的宽和高。Drawable加载后会包含真实的宽和高
                                    int w = resource.getIntrinsicWidth();
                                    int h = resource.getIntrinsicHeight();
                                    ViewGroup.LayoutParams ll = iv.getLayoutParams();

                                    if (w > h) {
                                        ll.width = DpUtil.dp2px(190);
                                        ll.height = DpUtil.dp2px(140);

                                    } else if (w < h) {
                                        ll.width = DpUtil.dp2px(140);
                                        ll.height = DpUtil.dp2px(190);

                                    } else {
                                        ll.width = DpUtil.dp2px(190);
                                        ll.height = DpUtil.dp2px(190);

                                    }

                                    Glide.with(mContext).asGif()
                                            .load(bean.getPictureUrl().get(0).getThPictureUrl())
                                            .into(iv);

                                }
                            }));
                } else {
                    iv.setTag(R.id.iv_one_photo, Glide.with(mContext)
                            .load(bean.getPictureUrl().get(0).getThPictureUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.bg_photo_num))

                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    //获取图片的宽和高。Drawable加载后会包含真实的宽和高
                                    int w = resource.getIntrinsicWidth();
                                    int h = resource.getIntrinsicHeight();
                                    ViewGroup.LayoutParams ll = iv.getLayoutParams();

                                    if (w > h) {
                                        ll.width = DpUtil.dp2px(190);
                                        ll.height = DpUtil.dp2px(140);

                                    } else if (w < h) {
                                        ll.width = DpUtil.dp2px(140);
                                        ll.height = DpUtil.dp2px(190);

                                    } else {
                                        ll.width = DpUtil.dp2px(190);
                                        ll.height = DpUtil.dp2px(190);

                                    }

                                    iv.setImageDrawable(resource);

                                }
                            }));
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<String> images = new ArrayList<>();


                        images.add(bean.getPictureUrl().get(0).getThPictureUrl());
                        if (listener != null) {
                            listener.onImageClick(0, images);
                        }
                    }
                });
                // The story thumbnail is not stored as a tag, so the clear call near the top of
                // convert does not cancel it on rebind.
                Glide.with(mContext)
                        .load(bean.getPictureUrl().get(0).getThPictureUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.bg_photo_num))
                        .into(iv_one_photo_story);
                // Tapping the story thumbnail opens the post's detail page rather than the image
                // viewer.
                iv_one_photo_story.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("thPositiveId",bean.getThPositiveId());
                        mContext.startActivity(intent);
                    }
                });
            }

        } else {
            // Without pictures all three image views are hidden, because a reused row may have
            // shown any of them.
            holder.setVisible(R.id.gridview_photo, false);
            holder.setVisible(R.id.iv_one_photo, false);
            holder.setVisible(R.id.iv_one_photo_story, false);

        }
        // Row taps pass both like views and both like counters along with the comment counter, so
        // the receiver can update this row in place, whichever layout it shows.
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition() - 1, holder.getView(R.id.like_start), holder.getView(R.id.like_start_story), holder.getView(R.id.tv_like_num), holder.getView(R.id.tv_like_num_story), holder.getView(R.id.tv_comment_num));
                }
            }
        });
        // The more button passes the post and the row index.
        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(bean, holder.getAdapterPosition() - 1);
                }
            }
        });
        // Tapping like on one's own post only shows a toast; the check compares thUserId with the
        // saved userId, so thUserId must not be null. Otherwise the UI changes at once and the
        // report waits for the 500 ms timer.
        like_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext,"userId"))){
                    ToastUtil.show("此赞有失气质，不被建议啵~");

                }else {
                    // This must run before beans, textView and position are overwritten, because
                    // flushPendingLike reports the earlier row from those fields.
                    flushPendingLike(bean);
                    beans = bean;

                    // Example: a post with thLikeStart 0 gives false, so the animation plays, the
                    // count turns gold, and zanFlag becomes true below.
                    zanFlag = bean.getThLikeStart() == 1;
                    views = v;
                    position = holder.getAdapterPosition() - 1;
                    textView = holder.getView(R.id.tv_like_num);
                    if (zanFlag) {
                        like_start.setImage(R.mipmap.icon_like_moon_n);
                        holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));
                    } else {
                        like_start.start();
                        holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FFCE54"));



                    }
                    zanFlag = !zanFlag;
                    // Removing the queued message first means each tap restarts the 500 ms window
                    // instead of adding a second report.
                    handler.removeMessages(DELAY_MESSAGE);
                    handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
                }
            }
        });
        like_start_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext,"userId"))){
                    ToastUtil.show("此赞有失气质，不被建议啵~");

                }else {
                    flushPendingLike(bean);
                    beans = bean;

                    zanFlag = bean.getThLikeStart() == 1;
                    views = v;
                    position = holder.getAdapterPosition() - 1;
                    // The story variant stores the story counter, so the deferred onLikeClick
                    // updates the counter that is visible in this layout.
                    textView = holder.getView(R.id.tv_like_num_story);
                    if (zanFlag) {
                        like_start_story.setImage(R.mipmap.icon_like_no);
                        holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#CCCCCC"));
                    } else {
                        like_start_story.start();
                        holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#FFCE54"));

                    }
                    // The story like tap also passes the tapped view to onItemClickListener before
                    // the timer is restarted.
                    listener.onItemClickListener(views);
                    zanFlag = !zanFlag;
                    handler.removeMessages(DELAY_MESSAGE);
                    handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
                }
            }
        });

        // Both share buttons send the same post to onShareClick.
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
        // An avatar tap passes the post and the row index, for example to open the author's page.
        holder.getView(R.id.iv_user_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeadPhotoClick(bean, holder.getAdapterPosition() - 1);
                }
            }
        });
        // A tap on the text does the same as a tap on the whole row.
        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition() - 1, holder.getView(R.id.like_start),holder.getView(R.id.like_start_story), holder.getView(R.id.tv_like_num),holder.getView(R.id.tv_like_num_story), holder.getView(R.id.tv_comment_num));
                }
            }
        });
        // The comment icon passes the post and the row index to onCommentClick.
        holder.getView(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(bean, holder.getAdapterPosition() - 1);
                }
            }
        });


    }

    //动态修改margin的方法
    public void margin(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params carry margins are changed; others are left as they are.
        // requestLayout makes the new margins take effect on the next layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 更新某个position的点赞状态
     *
     * @param isLiked
     * @param position
     */

    public void updateLikeStatusByPosition(boolean isLiked, int position) {
        // The position must be 0 to 9 to fit the array. notifyItemChanged makes the RecyclerView
        // bind that row again through convert.
        likeStatusArray[position] = isLiked;
        this.notifyItemChanged(position);
    }

    /**
     * Every row index given to these callbacks is the adapter position minus one, read when the
     * tap happens.
     */
    public interface OnItemClickListener {
        void onHeadPhotoClick(RecommBean.DataBean.ListBean bean, int position);

        /**
         * Called only when a like is reported after the timer or by flushPendingLike, with the
         * counter view of the row that was tapped.
         */
        void onLikeClick(RecommBean.DataBean.ListBean bean, TextView textView, int position);

        void onShareClick(RecommBean.DataBean.ListBean bean);

        void onMoreClick(RecommBean.DataBean.ListBean bean, int position);

        void onTagClick(String tag);

        void onItemClick(RecommBean.DataBean.ListBean bean, int position, LikeAnimationView likeAnimationView, LikeAnimationView likeAnimationStory, TextView textView, TextView textViews, TextView commentnum);

        void onCommentClick(RecommBean.DataBean.ListBean bean, int position);

        void onImageClick(int position, List<String> images);

        /**
         * The last argument is the index of the row that holds the comment; position is the
         * comment's index in that row.
         */
        void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, RecommBean.DataBean.ListBean bean, LikeAnimationView likeAnimationView, TextView textView, int position, int top);

        void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, RecommBean.DataBean.ListBean bean, LikeAnimationView likeAnimationView, TextView textView, int position, int top);

        void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo, int position, int top);

        /**
         * Gets the story like view when it is tapped, before the like is reported.
         */
        void onItemClickListener(View view);
    }

    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }


    //@的话题点击事件使用
    private SpannableString getClickableSpan(final RecommBean.DataBean.ListBean data) {
        // Makes the user text clickable for up to three tags taken from the label, parsed the same
        // way as in convert. The span's place is found with the trimmed tag, but onTagClick gets
        // the untrimmed value, so for "[a, b]" the second span covers "b" and reports " b".
        String substring = data.getThLabel().substring(1, data.getThLabel().length() - 1);
        final String[] split = substring.split(",");

        final SpannableString result = new SpannableString(data.getThUserText());
        // Only counts of 1, 2 or 3 tags get spans; any other count returns the text with no spans.
        switch (split.length) {
            case 1:
                result.setSpan(new ClickableSpan() {


                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onTagClick(split[0]);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), data.getThUserText()), getEnd(split[0].trim(), data.getThUserText()), 33);

                break;
            case 2:
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onTagClick(split[0]);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), data.getThUserText()), getEnd(split[0].trim(), data.getThUserText()), 33);
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onTagClick(split[1]);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[1].trim(), data.getThUserText()), getEnd(split[1].trim(), data.getThUserText()), 33);
                break;
            case 3:
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        listener.onTagClick(split[0]);


                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), data.getThUserText()), getEnd(split[0].trim(), data.getThUserText()), 33);
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        listener.onTagClick(split[1]);


                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[1].trim(), data.getThUserText()), getEnd(split[1].trim(), data.getThUserText()), 33);
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        listener.onTagClick(split[2]);


                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[2].trim(), data.getThUserText()), getEnd(split[2].trim(), data.getThUserText()), 33);
                break;
        }
        return result;
    }

    private int getStart(String key, String content) {
        int start = 0;
        // Pattern.quote makes the tag match literally, so characters such as '.' or '+' in a tag
        // are not read as regex syntax.
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(content);
        // The loop keeps the last match, so the start of the last occurrence is returned. For "ab"
        // in "ab xab" that is 4; with no match the result is 0.
        while (matcher.find()) {
            start = matcher.start();
        }
        return start;
    }

    private int getEnd(String key, String content) {
        int end = 0;
        // Uses the same literal pattern as getStart, so both calls find the same last occurrence:
        // for "ab" in "ab xab" the end is 6, and with no match it is 0.
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            end = matcher.end();
        }
        return end;
    }

    private void flushPendingLike(RecommBean.DataBean.ListBean bean) {
        // Acts only when a like is still pending and the new tap is on a different post object. It
        // then reports the stored post at once, so the earlier row's like is not lost when the
        // shared fields are overwritten. A second tap on the same post does nothing here and only
        // restarts the timer.
        if (bean != beans && handler.hasMessages(DELAY_MESSAGE)) {
            handler.removeMessages(DELAY_MESSAGE);
            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }
        }
    }

    /**
     * Sends the debounced like. It reads the adapter-wide beans, textView and position at fire
     * time, so it reports whichever row was tapped last. If another row is tapped within 500 ms,
     * the earlier row's pending like is sent at once before the new tap is recorded.
     */
    Handler handler = new Handler() {
        // Any message reaching here is treated as the like timer, since DELAY_MESSAGE is the only
        // message this class sends. The handler uses the Looper of the thread that created the
        // adapter.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (listener != null) {

                listener.onLikeClick(beans, textView, position);

            }
        }
    };

}
