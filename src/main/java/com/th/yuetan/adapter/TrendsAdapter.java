/*
 * Binds feed posts into the rows of a RecyclerView built on BaseQuickAdapter. convert fills each
 * recycled row from one RecommBean.DataBean.ListBean, switching between the normal block and the
 * story block (type 2), and passes every tap to the single OnItemClickListener. Like taps are not
 * reported at once: each tap writes the shared fields beans, zanFlag, position and textView and
 * reschedules one Handler message, so only the state left after the last tap reaches onLikeClick,
 * about 500 ms later. A tap on a different post first flushes any pending like for the previous
 * post, so a new tap never overwrites an unsent like. getClickableSpan, getStart and getEnd turn
 * the bracketed label string into coloured clickable ranges inside the post text.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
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
import com.th.yuetan.bean.ImgBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.DpUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RoundImageView;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MyGridViewRecomment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrendsAdapter extends BaseQuickAdapter<RecommBean.DataBean.ListBean> {
    /**
     * Debounce window in milliseconds. A like tap posts its message this long after the tap, and
     * each further tap restarts the wait.
     */
    private static final int delayTime = 500;
    /**
     * The "what" code that marks the pending like message, so hasMessages and removeMessages touch
     * only that message.
     */
    private static final int DELAY_MESSAGE = 1065;
    /**
     * The single receiver of every row event. Almost every call site checks it for null, so with
     * no listener the taps are dropped.
     */
    private OnItemClickListener listener;
    /**
     * The like state shown on screen for the post in beans after the latest tap (true means
     * liked). It is reset from the bean only when no message for that same post is pending.
     */
    private boolean zanFlag;
    /**
     * The post from the latest like tap. It is shared across all rows and read when the delayed
     * message fires or when flushPendingLike sends early.
     */
    private RecommBean.DataBean.ListBean beans;
    /**
     * The adapter position of the row for beans at the time of the tap. It can be
     * RecyclerView.NO_POSITION (-1) if the row was already detached.
     */
    private int position;
    /**
     * The like-count view (normal or story) of the tapped row, passed so the listener can update
     * it.
     */
    private TextView textView;

    //点赞请求延时0.5s发出，连续点击只发最后一次
    Handler handler = new Handler() {
        // handleMessage ignores the message contents and reads the shared fields at delivery time,
        // so whatever the last tap stored is what gets sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }
        }
    };

    /**
     * Starts with a null data list; rows appear only once data is supplied through the base
     * adapter.
     */
    public TrendsAdapter() {
        super(R.layout.item_trends, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommBean.DataBean.ListBean bean) {
        // Kept in a local because its max line count is chosen further down, based on whether the
        // post has pictures.
        TextView tvContent = holder.getView(R.id.tv_content);

        // Shows the placeholder avatar until Glide delivers the image, and also while a recycled
        // row reloads.
        Glide.with(mContext).load(bean.getThHeadportrait()).placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView) holder.getView(R.id.avatar));


        // An empty nickname still writes "" so a recycled row never keeps the previous post's
        // name.
        if (!TextUtils.isEmpty(bean.getThNickname())) {
            holder.setText(R.id.tv_name, bean.getThNickname());
        } else {
            holder.setText(R.id.tv_name, "");
        }

        // Type 2 posts use the story block: the normal block is hidden and the story title is
        // rendered instead of the user text.
        if (bean.getThPositiveType() == 2) {//小事件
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

        } else {
            holder.setVisible(R.id.ll_bg, true);
            holder.setVisible(R.id.ll_story, false);
            // In the normal block the user text is also written into the hidden story view, so
            // both views carry the same text.
            if (!TextUtils.isEmpty(bean.getThUserText())) {
                holder.setVisible(R.id.tv_content, true);
                holder.setVisible(R.id.tv_content_story, false);
                tvContent.setText(TextRender.renderChatMessage(bean.getThUserText()));
                holder.setText(R.id.tv_content_story, TextRender.renderChatMessage(bean.getThUserText()));
            } else {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.tv_content_story, false);
            }
        }

        // Counts are turned into strings by concatenation because holder.setText with an int would
        // be read as a resource id.
        holder.setText(R.id.tv_time, bean.getThPublishTime());
        RecyclerView rvTag = holder.getView(R.id.rv_tag);
        holder.setText(R.id.tv_comment_num, bean.getThCommentNum() + "");
        holder.setText(R.id.tv_like_num, bean.getLikeNumberTwo() + "");
        holder.setText(R.id.tv_like_num_story, bean.getLikeNumberTwo() + "");
        LikeAnimationView like_start = holder.getView(R.id.like_start);
        LikeAnimationView like_start_story = holder.getView(R.id.like_start_story);

        // thLabel is expected to look like "[sun,moon]". The first and last characters are cut off
        // and the rest is split on commas, giving ["sun","moon"]. Pieces are not trimmed, and a
        // one-character label makes substring(1, 0) throw.
        if (!TextUtils.isEmpty(bean.getThLabel())) {
            rvTag.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            String s = bean.getThLabel().substring(1, bean.getThLabel().length() - 1);
            String[] split = s.split(",");
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
            // A new tag adapter and wrapping Flexbox layout are built on every bind. Vertical
            // scrolling is disabled so the tag grid lays out at full height inside the row instead
            // of scrolling on its own.
            HomeTagAdapter tagAdapter = new HomeTagAdapter();
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvTag.setLayoutManager(flexboxLayoutManager);
            rvTag.setAdapter(tagAdapter);
            tagAdapter.setNewData(list);
            // A tag tap forwards the raw split piece, untrimmed, to onTagClick.
            tagAdapter.setOnItemClickListener(new HomeTagAdapter.OnBottomTagClicklistener() {
                @Override
                public void onBottomTagClick(String name) {
                    if (listener != null) {
                        listener.onTagClick(name);
                    }
                }
            });
        } else {
            rvTag.setVisibility(View.GONE);
        }

        // Only thLikeStart == 1 counts as liked. Any other value shows the unliked icon and grey
        // count in both blocks.
        if (bean.getThLikeStart() != 1) {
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

        // The delete icon is shown only when the post's user id equals the "userId" stored in
        // preferences. Both icons share the same iv_delete click handler set below.
        if (bean != null && bean.getThUserId() != null && bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
            //显示删除按钮
            holder.setImageResource(R.id.iv_delete, R.mipmap.icon_delete_trend);
        } else {
            holder.setImageResource(R.id.iv_delete, R.mipmap.icon_down);
            like_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // Posts with pictures cap the text at 3 lines; posts without pictures allow 6.
        if (bean.getPictureUrl().size() > 0) {
            tvContent.setMaxLines(3);
            if (bean.getThPositiveType() != 2) {
                // Two or more pictures go into the grid. Tapping any picture opens the whole post
                // through onItemClick; the tapped index and list are not passed on.
                if (bean.getPictureUrl().size() > 1) {
                    holder.setVisible(R.id.gridview_photo, true);
                    holder.setVisible(R.id.iv_one_photo, false);
                    ArrayList<ImgBean> list = new ArrayList<>();
                    for (int i = 0; i < bean.getPictureUrl().size(); i++) {
                        String imgurl = bean.getPictureUrl().get(i).getThPictureUrl();
                        ImgBean imgBean = new ImgBean();
                        imgBean.setUrl(imgurl);
                        list.add(imgBean);
                    }
                    HomePhotoAdapter mPhotoAdapter = new HomePhotoAdapter(mContext, list);
                    MyGridViewRecomment gridview_photo = holder.getView(R.id.gridview_photo);
                    gridview_photo.setAdapter(mPhotoAdapter);
                    mPhotoAdapter.setNewData(list);
                    mPhotoAdapter.setOnItemClickListener(new HomePhotoAdapter.OnItemClickListener() {
                        @Override
                        public void onImgClick(int position, ArrayList<ImgBean> imgList, RoundImageView iv) {
                            if (listener != null) {
                                listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start), holder.getView(R.id.tv_like_num));
                            }
                        }
                    });
                } else {
                    // A single picture is shown in iv_one_photo. Its URL is stored as a tag so the
                    // async callbacks below can tell whether the view still belongs to this post.
                    holder.setVisible(R.id.gridview_photo, false);
                    holder.setVisible(R.id.iv_one_photo, true);
                    RoundImageView iv = holder.getView(R.id.iv_one_photo);
                    iv.setTag(R.id.iv_one_photo, bean.getPictureUrl().get(0).getThPictureUrl());
                    // A GIF URL is fetched first only to measure it, then loaded again with asGif
                    // into the view so it animates. A still image is set directly from the first
                    // load.
                    if (bean.getPictureUrl().get(0).getThPictureUrl().contains(".gif")) {
                        Glide.with(mContext).load(bean.getPictureUrl().get(0).getThPictureUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // If the view was rebound to another post while loading,
                                        // the tag no longer matches and the stale result is
                                        // dropped.
                                        if (!bean.getPictureUrl().get(0).getThPictureUrl().equals(iv.getTag(R.id.iv_one_photo))) {
                                            return;
                                        }
                                        int width = resource.getIntrinsicWidth();
                                        int height = resource.getIntrinsicHeight();
                                        ViewGroup.LayoutParams linearParams = iv.getLayoutParams();
                                        // The box is sized by orientation: landscape gives 190x140
                                        // dp, portrait 140x190 dp, and square 190x190 dp. The
                                        // layout params object is changed in place.
                                        if (width > height) {
                                            linearParams.width = (int) DpUtil.dp2px(190);
                                            linearParams.height = (int) DpUtil.dp2px(140);
                                        } else if (width < height) {
                                            linearParams.width = (int) DpUtil.dp2px(140);
                                            linearParams.height = (int) DpUtil.dp2px(190);
                                        } else {
                                            linearParams.width = (int) DpUtil.dp2px(190);
                                            linearParams.height = (int) DpUtil.dp2px(190);
                                        }
                                        Glide.with(mContext).asGif().load(bean.getPictureUrl().get(0).getThPictureUrl()).into(iv);
                                    }
                                });
                    } else {
                        Glide.with(mContext).load(bean.getPictureUrl().get(0).getThPictureUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Same stale-result guard and sizing as the GIF branch,
                                        // but here the measured drawable itself is shown.
                                        if (!bean.getPictureUrl().get(0).getThPictureUrl().equals(iv.getTag(R.id.iv_one_photo))) {
                                            return;
                                        }
                                        int width = resource.getIntrinsicWidth();
                                        int height = resource.getIntrinsicHeight();
                                        ViewGroup.LayoutParams linearParams = iv.getLayoutParams();
                                        if (width > height) {
                                            linearParams.width = (int) DpUtil.dp2px(190);
                                            linearParams.height = (int) DpUtil.dp2px(140);
                                        } else if (width < height) {
                                            linearParams.width = (int) DpUtil.dp2px(140);
                                            linearParams.height = (int) DpUtil.dp2px(190);
                                        } else {
                                            linearParams.width = (int) DpUtil.dp2px(190);
                                            linearParams.height = (int) DpUtil.dp2px(190);
                                        }
                                        iv.setImageDrawable(resource);
                                    }
                                });
                    }

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start), holder.getView(R.id.tv_like_num));
                            }
                        }
                    });
                }
            } else {
                // A story post shows only its first picture, with a placeholder while it loads.
                RoundImageView storyImageView = holder.getView(R.id.iv_one_photo_story);
                storyImageView.setVisibility(View.VISIBLE);

                Glide.with(mContext)
                        .load(bean.getPictureUrl().get(0).getThPictureUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.bg_photo_num))
                        .into(storyImageView);

                // A story picture tap passes the story like icon and count to onItemClick, not the
                // normal ones.
                storyImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<>();
                        list.add(bean.getPictureUrl().get(0).getThPictureUrl());
                        if (listener != null) {
                            listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start_story), holder.getView(R.id.tv_like_num_story));
                        }
                    }
                });
            }
        } else {
            // With no pictures, every picture view is hidden so a recycled row cannot show another
            // post's images.
            tvContent.setMaxLines(6);
            holder.setVisible(R.id.gridview_photo, false);
            holder.setVisible(R.id.iv_one_photo, false);
            holder.setVisible(R.id.iv_one_photo_story, false);
        }

        // The same handler serves the owner's delete icon and the other users' down icon; the
        // listener receives only the bean and position.
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(bean, holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start), holder.getView(R.id.tv_like_num));
                }
            }
        });

        holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(bean, holder.getAdapterPosition());
                }
            }
        });

        // tv_content gets its own tap handler, which makes the same onItemClick call as the root.
        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.like_start), holder.getView(R.id.tv_like_num));
                }
            }
        });


        // Each tap flips the on-screen like state at once and schedules the network step. Example
        // starting unliked: tap 1 sets zanFlag true and schedules the message. Tap 2 within 500 ms
        // sees a pending message, sets zanFlag false, matches the bean again, and sends nothing.
        // Tap 3 starts fresh from the bean.
        like_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the user's own post only shows a toast. No shared field or message
                // changes, so a pending like for another post stays scheduled.
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {//不可以给自己的帖子点赞
                    ToastUtil.show("此赞有失气质，不被建议唷~");
                    return;
                }
                // These fields are shared by all rows and read only when the like request is
                // sent. The bean itself is not changed here: thLikeStart keeps its old value, and
                // the listener gets the bean as it was before the click.
                flushPendingLike(bean);
                // flushPendingLike must run before beans, textView and position are overwritten,
                // or a pending like for a previous post would be sent with this post's data. A
                // pending message for this same post means zanFlag still holds the state from its
                // earlier tap.
                boolean pending = beans == bean && handler.hasMessages(DELAY_MESSAGE);
                beans = bean;
                if (!pending) {
                    zanFlag = bean.getThLikeStart() == 1;
                }
                // Position and count view are taken fresh on every tap, so the delayed call uses
                // the row as it is at the last tap.
                position = holder.getAdapterPosition();
                textView = holder.getView(R.id.tv_like_num);
                // zanFlag is still the state before this tap: liked turns into the static unliked
                // icon and grey count; unliked plays the like animation and turns the count
                // yellow.
                if (zanFlag) {
                    like_start.setImage(R.mipmap.icon_like_moon_n);
                    holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));

                } else {
                    like_start.start();
                    holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FFCE54"));

                }
                zanFlag = !zanFlag;
                // The old message is always removed, so at most one like message is queued at a
                // time.
                handler.removeMessages(DELAY_MESSAGE);
                // A message is scheduled only when the new state differs from the bean's stored
                // state. An even number of taps on one post therefore sends nothing.
                if (zanFlag != (bean.getThLikeStart() == 1)) {
                    handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
                }
            }
        });
        // Same debounce logic as like_start, working on the story icon and story count view.
        like_start_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {//不可以给自己的帖子点赞
                    ToastUtil.show("此赞有失气质，不被建议唷~");
                    return;
                }
                // Flushes another post's pending like before this post takes over the shared
                // fields.
                flushPendingLike(bean);
                boolean pending = beans == bean && handler.hasMessages(DELAY_MESSAGE);
                beans = bean;
                if (!pending) {
                    zanFlag = bean.getThLikeStart() == 1;
                }
                position = holder.getAdapterPosition();
                // The story count view is stored, so onLikeClick updates the story counter instead
                // of the normal one.
                textView = holder.getView(R.id.tv_like_num_story);
                if (zanFlag) {
                    like_start_story.setImage(R.mipmap.icon_like_no);
                    holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#CCCCCC"));
                } else {
                    like_start_story.start();
                    holder.setTextColor(R.id.tv_like_num_story, Color.parseColor("#FFCE54"));
                }
                zanFlag = !zanFlag;
                handler.removeMessages(DELAY_MESSAGE);
                // Sends only when the state after this tap differs from the bean, as in the normal
                // block.
                if (zanFlag != (bean.getThLikeStart() == 1)) {
                    handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
                }
            }
        });

        holder.getView(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences all row events.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sends another post's pending like immediately instead of dropping it. A pending message for
     * the same bean is left alone, so that post's taps keep debouncing.
     */
    private void flushPendingLike(RecommBean.DataBean.ListBean bean) {
        // The check uses reference equality, so two different bean objects for the same post count
        // as different posts.
        if (beans != bean && handler.hasMessages(DELAY_MESSAGE)) {
            handler.removeMessages(DELAY_MESSAGE);
            // The fields still hold the earlier post's bean, view and position here, because the
            // caller has not overwritten them yet.
            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }
        }
    }

    /**
     * Callbacks for every tap in a row. Each position comes from holder.getAdapterPosition() at
     * tap time, so it follows items that moved after binding.
     */
    public interface OnItemClickListener {
        void onDeleteClick(RecommBean.DataBean.ListBean data, int position);

        /**
         * likestart and tvLikeNum are the row's like icon and count: the story ones for a story
         * picture tap, the normal ones for every other call.
         */
        void onItemClick(RecommBean.DataBean.ListBean data, int position, LikeAnimationView likestart, TextView tvLikeNum);

        /**
         * name is the label piece exactly as split from thLabel, without trimming.
         */
        void onTagClick(String name);

        void onShareClick(RecommBean.DataBean.ListBean data, int position);

        /**
         * Called after the 500 ms debounce, or at once when another post is liked, with the last
         * clicked row's bean, count view and position.
         */
        void onLikeClick(RecommBean.DataBean.ListBean data, TextView textView, int position);

        void onCommentClick(RecommBean.DataBean.ListBean data, int position);
    }

    /**
     * Builds a copy of the user text in which the first three labels become blue, non-underlined
     * tap targets. With more than three labels no span is added, since the switch has no default
     * case.
     */
    private SpannableString getClickableSpan(RecommBean.DataBean.ListBean data) {
        // Parses thLabel the same way as convert: strip the brackets, then split on commas.
        String s = data.getThLabel().substring(1, data.getThLabel().length() - 1);
        String[] split = s.split(",");
        // Spans are placed on the user text, so each label is found by searching that text.
        SpannableString str = new SpannableString(data.getThUserText());
        // split.length is at least 1, because String.split returns one element even when there are
        // no commas.
        switch (split.length) {
            case 1:
                str.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    if (listener != null) {
                                        listener.onTagClick(split[0]);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Sets the link colour from R.color.blue and turns off the
                                    // default underline.
                                    ds.setColor(mContext.getResources().getColor(R.color.blue));
                                    ds.setUnderlineText(false);
                                }
                            }, getStart(split[0].trim(), data.getThUserText()), (getEnd(split[0].trim(), data.getThUserText())),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            // Two labels give two independent spans, each reporting its own untrimmed piece.
            case 2:
                str.setSpan(new ClickableSpan() {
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
                            }, getStart(split[0].trim(), data.getThUserText()), (getEnd(split[0].trim(), data.getThUserText())),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                str.setSpan(new ClickableSpan() {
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
                            }, getStart(split[1].trim(), data.getThUserText()), (getEnd(split[1].trim(), data.getThUserText())),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            // Three labels give three spans. Their onClick calls reach listener without a null
            // check.
            case 3:
                str.setSpan(new ClickableSpan() {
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
                            }, getStart(split[0].trim(), data.getThUserText()), (getEnd(split[0].trim(), data.getThUserText())),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                str.setSpan(new ClickableSpan() {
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
                            }, getStart(split[1].trim(), data.getThUserText()), (getEnd(split[1].trim(), data.getThUserText())),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                str.setSpan(new ClickableSpan() {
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
                            }, getStart(split[2].trim(), data.getThUserText()), (getEnd(split[2].trim(), data.getThUserText())),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }
        return str;
    }

    //关键字最后一次出现的起始位置
    private int getStart(String keyword, String text) {
        // Pattern.quote makes the keyword match literally, so characters such as "." or "+" in a
        // label are not treated as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(text);
        int index = 0;
        // Keeps only the last match. For keyword "ab" in "ab ab" the matches start at 0 and 3, so
        // 3 is returned.
        while (m.find()) {
            index = m.start();
        }
        // Returns 0 both when there is no match and when the only match starts at index 0; callers
        // cannot tell these apart.
        return index;
    }

    //关键字最后一次出现的结束位置
    private int getEnd(String keyword, String text) {
        // Same literal search as getStart, so the two agree on which occurrence is used.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(text);
        int index = 0;
        // Keeps the end of the last match. For "ab" in "ab ab" that is 5, which pairs with
        // getStart's 3 to form the span range.
        while (m.find()) {
            index = m.end();
        }
        return index;
    }
}
