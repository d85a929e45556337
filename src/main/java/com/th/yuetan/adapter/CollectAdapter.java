/*
 * Binds collected posts into list rows and forwards every tap to one OnItemClickListener. convert
 * fills each row with the author, times, counts and the post text (rendered by TextRender), and
 * adds a wrapping tag list parsed from the label string, an optional photo grid, and a like icon
 * and count color. A like tap changes the row's look at once, but it reaches the listener only
 * through the Handler after a quiet period. Until then the pending item waits in the shared fields
 * beans, position and textView. getClickableSpan, getStart and getEnd build colored, clickable tag
 * spans by finding each tag in the post text with a regex.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.th.yuetan.R;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectAdapter extends BaseQuickAdapter<RecommBean.DataBean.ListBean> {

    /**
     * The what-code of the single pending like message. hasMessages, removeMessages and
     * sendEmptyMessageDelayed all use it to find that one message.
     */
    private static final int DELAY_MESSAGE = 1065;
    /**
     * Debounce window in milliseconds: only a like click followed by 500 ms without another click
     * on the same item reaches the listener.
     */
    private static final int delayTime = 500;
    private TextView textView;
    /**
     * Receives every row event. It stays null until setOnItemClickListener runs, and the callbacks
     * in convert and the Handler check it before use.
     */
    private OnItemClickListener listener;

    /**
     * beans, position and textView are set on each like click and read when the delayed message
     * fires; a click on another item first reports the pending item at once.
     */
    private RecommBean.DataBean.ListBean beans;
    /**
     * The like state of the last clicked item, taken from getThLikeStart() == 1. Only the like
     * click handler reads or writes it.
     */
    private boolean zanFlag;
    private int position;

    // Reports the last like click once the delay has passed without another click on that item
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }
        }
    };

    /**
     * Passes the row layout and no initial data to the base adapter.
     */
    public CollectAdapter() {
        super(R.layout.item_collect, null);

    }

    /**
     * Rows are recycled, so every branch below sets both of its states (visible or gone, both
     * colors, image loaded or cleared). Every listener is also reattached, so the closures capture
     * this row's bean and holder.
     */
    @Override
    protected void convert(BaseViewHolder holder, RecommBean.DataBean.ListBean bean) {


        TextView content = holder.getView(R.id.tv_content);
        holder.setText(R.id.tv_pub_time, bean.getThPublishTime());
        holder.setText(R.id.tv_time, bean.getThCollectTime());


        RecyclerView tagList = holder.getView(R.id.rv_tag);


        holder.setText(R.id.tv_user_name, bean.getThNickname());
        LikeAnimationView like_start = holder.getView(R.id.like_start);
        holder.setText(R.id.tv_comment_num, bean.getThCommentNum() + "");
        holder.setText(R.id.tv_like_num, bean.getLikeNumberTwo() + "");

        // The label must be at least two characters long. substring drops its first and last
        // characters, and the rest splits on commas with no trimming. For example, "[a, b]" gives
        // "a" and " b".
        if (!TextUtils.isEmpty(bean.getThLabel())) {
            tagList.setVisibility(View.VISIBLE);

            final List<String> list = new ArrayList();
            String[] split =
                    bean.getThLabel().substring(1, bean.getThLabel().length() - 1).split(",");
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }

            // A new tag adapter is made on each bind. The flexbox lays tags out in rows that wrap,
            // and the overridden canScrollVertically keeps the tag list from scrolling inside the
            // row.
            HomeTagAdapter tagAdapter = new HomeTagAdapter();
            tagList.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW,
                    FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            });

            tagList.setAdapter(tagAdapter);
            tagAdapter.setNewData(list);


            tagAdapter.setOnItemClickListener(new HomeTagAdapter.OnBottomTagClicklistener() {
                @Override
                public void onBottomTagClick(String tag) {

                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });
        } else {
            tagList.setVisibility(View.GONE);
        }

        // Empty text is set explicitly so that a recycled row does not keep the previous post's
        // text.
        if (!TextUtils.isEmpty(bean.getThUserText())) {
            content.setText(TextRender.renderChatMessage(bean.getThUserText()));
        } else {
            content.setText("");
        }


        if (bean.getThCommentNum() == 0) {
            holder.setVisible(R.id.tv_comment_num, false);
        } else {
            holder.setVisible(R.id.tv_comment_num, true);
        }

        // Only the value 1 counts as liked. Any other value shows the grey icon and the grey count
        // color.
        if (bean.getThLikeStart() != 1) {
            like_start.setImage(R.mipmap.icon_like_no);
            holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));

        } else {
            like_start.setImage(R.mipmap.icon_like_select);
            holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FF5069"));

        }

        // With no avatar URL, the Glide request on the view is cleared and the image removed. This
        // way a recycled row shows neither the previous user's photo nor a load that finishes
        // late.
        if (!TextUtils.isEmpty(bean.getThHeadportrait())) {
            Glide.with(mContext).load(bean.getThHeadportrait()).into((ImageView) holder.getView(R.id.iv_user_photo));
        } else {
            ImageView userPhoto = holder.getView(R.id.iv_user_photo);
            Glide.with(mContext).clear(userPhoto);
            userPhoto.setImageDrawable(null);
        }

        // getPictureUrl() must not be null. With photos the text is capped at 3 lines, and without
        // them at 6.
        if (bean.getPictureUrl().size() > 0) {
            content.setMaxLines(3);


            holder.setVisible(R.id.gridview_photo, true);
            ArrayList<String> lists = new ArrayList<>();
            for (int i = 0; i < bean.getPictureUrl().size(); i++) {

                lists.add(bean.getPictureUrl().get(i).getThPictureUrl());
            }
            PhotoAdapter photoAdapter = new PhotoAdapter(mContext, lists);
            MyGridView gridview = holder.getView(R.id.gridview_photo);

            gridview.setAdapter(photoAdapter);
            photoAdapter.setNewData(lists);

            // A photo tap is reported as a row tap. The image index and the URL list passed to
            // onImgClick are not forwarded.
            photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
                @Override
                public void onImgClick(int position, ArrayList<String> list) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so it gives the row's current
                        // position rather than its position at bind time.
                        listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.iv_like), holder.getView(R.id.tv_like_num));
                    }
                }
            });

        } else {
            content.setMaxLines(6);


            holder.setVisible(R.id.gridview_photo, false);

        }

        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition(), holder.getView(R.id.iv_like), holder.getView(R.id.tv_like_num));
                }
            }
        });


        // Two taps on item A and then item B within 500 ms: B's tap finds A still pending, so A is
        // reported at once and B becomes the pending item. Two taps on A alone: no immediate
        // report, and A is reported once, 500 ms after the last tap. This adapter never changes
        // getThLikeStart, so each tap on A shows the same toggled look.
        like_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending like of a different item is reported before this click overwrites
                // beans, position and textView. Without this step, that earlier click would never
                // reach the listener.
                if (beans != bean && handler.hasMessages(DELAY_MESSAGE)) {
                    handler.removeMessages(DELAY_MESSAGE);
                    if (listener != null) {
                        listener.onLikeClick(beans, textView, position);
                    }
                }
                beans = bean;
                zanFlag = bean.getThLikeStart() == 1;
                position = holder.getAdapterPosition();
                textView = holder.getView(R.id.tv_like_num);

                // A liked item switches to the unliked icon right away, and an unliked one plays
                // the like animation. The count text is not changed here; the listener gets
                // tv_like_num to update it.
                if (zanFlag) {

                    like_start.setImage(R.mipmap.icon_like_no);

                    holder.setTextColor(R.id.tv_like_num, Color.parseColor("#CCCCCC"));

                } else {
                    like_start.start();
                    holder.setTextColor(R.id.tv_like_num, Color.parseColor("#FF5069"));
                }

                zanFlag = !zanFlag;


                // Removing the message and then sending it again restarts the window. For example,
                // taps at 0 ms and 300 ms on the same item give one report at 800 ms.
                handler.removeMessages(DELAY_MESSAGE);
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }
        });

        // Share, cancel-collect and comment taps each report the bean with the holder's position
        // at click time.
        holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(bean, holder.getAdapterPosition());
                }

            }
        });
        holder.getView(R.id.tv_cancel_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollectClick(bean, holder.getAdapterPosition());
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
     * Replaces any earlier listener. One listener serves all row, like and tag events.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {


        this.listener = listener;
    }

    /**
     * Handles one, two or three tags. Any other count returns the plain text with no spans. Each
     * span covers the last match of the trimmed tag, but the click reports the untrimmed split
     * string. A tag that is not found gives start and end 0, which makes an empty span at the
     * beginning.
     */
    private SpannableString getClickableSpan(RecommBean.DataBean.ListBean bean) {
        SpannableString spanableInfo = null;

        String[] split = bean.getThLabel().substring(1, bean.getThLabel().length() - 1).split(",");
        spanableInfo = new SpannableString(bean.getThUserText());
        switch (split.length) {
            case 1:

                spanableInfo.setSpan(new ClickableSpan() {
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
                }, getStart(split[0].trim(), bean.getThUserText()),
                        getEnd(split[0].trim(), bean.getThUserText()),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                spanableInfo.setSpan(new ClickableSpan() {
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
                }, getStart(split[0].trim(), bean.getThUserText()),
                        getEnd(split[0].trim(), bean.getThUserText()),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);


                spanableInfo.setSpan(new ClickableSpan() {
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
                }, getStart(split[1].trim(), bean.getThUserText()),
                        getEnd(split[1].trim(), bean.getThUserText()),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                spanableInfo.setSpan(new ClickableSpan() {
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
                }, getStart(split[0].trim(), bean.getThUserText()),
                        getEnd(split[0].trim(), bean.getThUserText()),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                spanableInfo.setSpan(new ClickableSpan() {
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
                }, getStart(split[1].trim(), bean.getThUserText()),
                        getEnd(split[1].trim(), bean.getThUserText()),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                spanableInfo.setSpan(new ClickableSpan() {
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
                }, getStart(split[2].trim(), bean.getThUserText()),
                        getEnd(split[2].trim(), bean.getThUserText()),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                break;


        }

        return spanableInfo;
    }

    // Start index of the last match of tag in content, 0 if none
    private int getStart(String tag, String content) {
        Pattern pattern = Pattern.compile(tag);
        int size = 0;
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            size = matcher.start();
        }
        return size;
    }

    // End index of the last match of tag in content, 0 if none
    private int getEnd(String tag, String content) {
        Pattern pattern = Pattern.compile(tag);
        int size = 0;
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            size = matcher.end();
        }
        return size;
    }

    /**
     * The like callbacks receive the count TextView so the receiver can update the number shown.
     */
    public interface OnItemClickListener {
        void onItemClick(RecommBean.DataBean.ListBean params, int pos, ImageView likeView, TextView likeNum);

        void onLikeClick(RecommBean.DataBean.ListBean bean, TextView likeNum, int pos);

        void onShareClick(RecommBean.DataBean.ListBean params, int pos);

        void onCollectClick(RecommBean.DataBean.ListBean params, int pos);

        void onCommentClick(RecommBean.DataBean.ListBean params, int pos);

        void onTagClick(String tag);

    }
}
