/*
 * Binds public message-wall posts and debounces like taps. Each like tap updates the icon at once,
 * stores the tapped row in shared fields, and schedules a delayed message 500 ms later. Further
 * taps on the same row within that window replace the pending message, so onLikeClick fires once,
 * after the last tap. A tap on a different row first flushes the pending one. Row taps are
 * throttled to one per 1500 ms. Positions passed to the listener are getAdapterPosition() minus
 * one.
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
import com.th.yuetan.view.LikeAnimationView;

public class MessageWallAdapter extends BaseQuickAdapter<MsgWallBean.DataBean.ListBean> {
    public OnMsgWallClickListener listener;
    /**
     * These fields hold the most recently tapped row for the delayed message. A tap on another row
     * within the delay first sends the pending row's like, then overwrites them.
     */
    private int position;
    private TextView textView;
    private LikeAnimationView likeView;
    private MsgWallBean.DataBean.ListBean beans;
    /**
     * Whether the tapped row was liked at tap time. It is flipped after the icon is updated.
     */
    boolean zanFlag;
    /**
     * The message code used only for the pending like, which hasMessages and removeMessages both
     * look up.
     */
    private final static int DELAY_MESSAGE = 1064 + 1;
    /**
     * Length of the debounce window in milliseconds.
     */
    private static final int delayTime = 500;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {

                // Reads the shared fields when the message is delivered, so it reports whichever
                // row was tapped last.
                listener.onLikeClick(beans, textView, position, likeView);
            }
        }
    };

    public MessageWallAdapter() {
        super(R.layout.item_message_wall, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgWallBean.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getThHeadImg()).into((ImageView) holder.getView(R.id.riv_head_photo));
        LikeAnimationView like = holder.getView(R.id.like_start);
        // An empty nickname is shown as the fixed anonymous-user label.
        if (TextUtils.isEmpty(item.getThNickname())) {
            holder.setText(R.id.tv_name, "匿名用户");
        } else {
            holder.setText(R.id.tv_name, item.getThNickname());
        }
        // Only state 1 counts as liked. Any other value shows the unliked icon.
        if (item.getThLikeState() != 1) {
            like.setImage(R.mipmap.icon_like_msg_wall_un);
        } else {
            like.setImage(R.mipmap.icon_like_select);
        }
        holder.setText(R.id.tv_time, item.getThTime());
        holder.setText(R.id.tv_content, item.getThMessageText());
        // The like count is followed by a fixed suffix meaning that many people have liked it.
        holder.setText(R.id.tv_like_num, item.getLikeNumberTwo() + "人已点赞");
        holder.getView(R.id.rl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tap row A, then row B within 500 ms. A's message is still pending and
                // beans is still A, so A's like is sent at once with its saved view and position
                // before the fields switch to B.
                if (beans != item && handler.hasMessages(DELAY_MESSAGE)) {
                    handler.removeMessages(DELAY_MESSAGE);
                    if (listener != null) {
                        listener.onLikeClick(beans, textView, position, likeView);
                    }
                }
                beans = item;
                zanFlag=item.getThLikeState() == 1;
                // Stores the adapter position minus one, the same offset that onItemClick uses.
                position = holder.getAdapterPosition() - 1;
                textView = holder.getView(R.id.tv_like_num);
                likeView = holder.getView(R.id.like_start);
                // Only the icon changes here. The item's like state is left for the listener to
                // update.
                if (zanFlag) {
                    like.setImage(R.mipmap.icon_like_msg_wall_un);

                } else {
                    like.start();
                }
                zanFlag=!zanFlag;
                // Removing the message before sending it restarts the 500 ms window, so repeated
                // taps on one row result in a single message after the last tap.
                handler.removeMessages(DELAY_MESSAGE);
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);

            }
        });
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Taps within 1500 ms of the last accepted one are dropped. mLastClickBackTime is
                // shared by all rows, so this throttles row taps across the whole list.
                if ((currentTime - mLastClickBackTime) > 1500L) {
                    mLastClickBackTime = currentTime;
                    if (listener != null) {
                        listener.onItemClick(item, holder.getAdapterPosition() - 1, holder.getView(R.id.tv_like_num), like);
                    }
                }

            }
        });
    }

    private long mLastClickBackTime;
    public void setOnMsgWallClickListener(OnMsgWallClickListener listener) {
        this.listener = listener;
    }

    public interface OnMsgWallClickListener {
        void onItemClick(MsgWallBean.DataBean.ListBean item, int position, TextView textView, LikeAnimationView like);

        void onLikeClick(MsgWallBean.DataBean.ListBean item, TextView textView, int position, LikeAnimationView like);

        void onMenuClick(MsgWallBean.DataBean.ListBean item, int position, TextView textView);
    }
}
