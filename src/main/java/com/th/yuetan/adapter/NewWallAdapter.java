/*
 * Binds message-wall posts (avatar, name, time, optional text and voice clip, comment and like
 * counts). Row taps, voice taps and avatar taps go straight to a WallItemClickListener. Like taps
 * are debounced: each tap updates the moon icon at once, records the tapped bean, view and
 * position in fields, and restarts a 500 ms message on handler. onLikeClick runs only when that
 * message fires. A tap on a different row while a message is pending reports the earlier row's
 * like immediately, so the last tap on each row is reported once.
 */
package com.th.yuetan.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MsgWallBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LineWaveVoiceMoreView;

public class NewWallAdapter extends BaseQuickAdapter<MsgWallBean.DataBean.ListBean> {
    private WallItemClickListener listener;
    private TextView textView;
    /**
     * Together with beans, textView and likeView, this holds the row whose like report is waiting.
     * handler reads these fields, and each like tap overwrites them.
     */
    private int position;
    private LikeAnimationView likeView;
    private MsgWallBean.DataBean.ListBean beans;
    boolean zanFlag;
    /**
     * The what code of the pending like report. Sending and removing by this code lets a new tap
     * cancel the earlier timer.
     */
    private static final int DELAY_MESSAGE = 1065;
    /**
     * Milliseconds to wait after the last like tap before onLikeClick runs.
     */
    private static final int delayTime = 500;
    private long mLastClickBackTime;

    public NewWallAdapter() {
        super(R.layout.item_new_wall, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgWallBean.DataBean.ListBean t) {
        final LineWaveVoiceMoreView horvoiceview = helper.getView(R.id.horvoiceview);
        final LikeAnimationView like = helper.getView(R.id.like_start);
        horvoiceview.setText("   " + t.getThVoiceLength() + "   ");
        Glide.with(mContext).load(t.getThHeadImg()).placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.name, t.getThNickname());
        helper.setText(R.id.tv_time, t.getThTime());

        if (!TextUtils.isEmpty(t.getThMessageText())) {
            helper.setText(R.id.tv_content, TextRender.renderChatMessage(t.getThMessageText()));
        }

        helper.setText(R.id.tv_comment_num, t.getCommentNum() + "");
        // The like count arrives as a string. "0" is replaced with a fixed label, and any other
        // value is shown as it is.
        if (t.getLikeNumberTwo().equals("0")) {
            helper.setText(R.id.tv_like_num, "同感");
        } else {
            helper.setText(R.id.tv_like_num, t.getLikeNumberTwo());
        }
        // A like state of 1 shows the filled moon; every other value shows the empty one.
        if (t.getThLikeState() != 1) {
            like.setImage(R.mipmap.icon_like_moon_n);
        } else {
            like.setImage(R.mipmap.icon_like_moon_y);
        }

        // The text and voice sections are shown only when their content is non-empty, so a post
        // can show both, one or neither.
        if (TextUtils.isEmpty(t.getThMessageText())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
        }
        if (TextUtils.isEmpty(t.getThVoiceUrl())) {
            helper.setVisible(R.id.rl_voice, false);
        } else {
            helper.setVisible(R.id.rl_voice, true);
        }
        helper.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, not bind time, so the position
                    // reported matches the row's current place even if rows have moved since
                    // binding.
                    listener.onItemClick(t, helper.getAdapterPosition(), (TextView) helper.getView(R.id.tv_like_num), (LikeAnimationView) helper.getView(R.id.like_start));
                }
            }
        });
        helper.getView(R.id.rl_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVoiceClick(t, helper.getAdapterPosition(), horvoiceview);
                }
            }
        });
        helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeadClick(t, helper.getAdapterPosition());
                }
            }
        });
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking one's own post, found by comparing the post's user id with the stored
                // userId preference, only shows a toast. The icon does not change and nothing is
                // reported.
                if (t.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    ToastUtil.show("点此赞有失气质，不被建议唷~");
                    return;
                }
                // Another row's like is still waiting, so it is cancelled and reported now rather
                // than lost. Example: tap A, then B 200 ms later; A is reported at once and B 500
                // ms after its tap.
                if (beans != t && handler.hasMessages(DELAY_MESSAGE)) {
                    handler.removeMessages(DELAY_MESSAGE);
                    if (listener != null) {
                        listener.onLikeClick(beans, textView, position, likeView);
                    }
                }
                beans = t;
                // zanFlag is true when the post is already liked. In that case the icon reverts to
                // empty; otherwise the like animation plays.
                zanFlag = !(t.getThLikeState() != 1);
                position = helper.getAdapterPosition();
                textView = helper.getView(R.id.tv_like_num);
                likeView = helper.getView(R.id.like_start);
                if (zanFlag) {
                    like.setImage(R.mipmap.icon_like_moon_n);
                } else {
                    like.start();
                }
                // Flipped to the state this tap produces.
                zanFlag = !zanFlag;
                // Removing before sending restarts the 500 ms window, so several quick taps on the
                // same row give one report, 500 ms after the last tap.
                handler.removeMessages(DELAY_MESSAGE);
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }
        });
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the adapter. It reports
     * the bean, view and position of the last tapped row; a tap on another row first sends the
     * pending row's like, then overwrites those fields.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message arriving here reports the row the fields hold at that moment. A listener
            // set after the tap still receives it.
            if (listener != null) {
                listener.onLikeClick(beans, textView, position, likeView);
            }
        }
    };

    public void setWallItemClickListener(WallItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a post row. Each receives the bean and adapter position; all except
     * onHeadClick also receive the views the receiver may update.
     */
    public interface WallItemClickListener {
        void onItemClick(MsgWallBean.DataBean.ListBean t, int position, TextView view, LikeAnimationView likeView);

        void onLikeClick(MsgWallBean.DataBean.ListBean t, final TextView view, int position, LikeAnimationView likeView);

        void onVoiceClick(MsgWallBean.DataBean.ListBean t, int position, LineWaveVoiceMoreView voiceView);

        void onHeadClick(MsgWallBean.DataBean.ListBean t, int position);
    }
}
