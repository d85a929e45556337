/*
 * Binds the reply rows under a comment and routes taps to an OnonReplyTwoClickClick listener.
 * Tapping the row or its text asks for a reply, tapping the avatar reports the author, and a long
 * press opens a DeleteReplyPopup at the last touch point. Touch listeners on the row and the text
 * store the raw press coordinates in x and y, which showPopup then reads. Like taps share one
 * Handler and the fields beans, zanFlag, textView and position, which describe the most recently
 * tapped row. When the delayed message arrives, the handler reports that row.
 */
package com.th.yuetan.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.CommentBean;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeleteReplyPopup;
import com.th.yuetan.view.LikeAnimationView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Second-level replies under a comment. Like taps are debounced, and only the last tap on a row
 * within delayTime is reported.
 */
public class ReplyAdapter extends BaseQuickAdapter<CommentBean.DataBean.CommentReplyListBean> {

    /**
     * The reply whose like is pending or was last reported. It is compared by reference to tell
     * whether a new tap is on the same row.
     */
    private CommentBean.DataBean.CommentReplyListBean beans;
    /**
     * The like state shown for the pending row, toggled on every tap. It is loaded again from the
     * bean only when no message is pending.
     */
    private boolean zanFlag;
    /**
     * The what-code of the single delayed like message; only one such message is ever queued.
     */
    private static final int DELAY_MESSAGE = 1065;
    /**
     * Debounce window, in milliseconds.
     */
    private static final int delayTime = 500;
    private int position;
    /**
     * Like-count view of the pending row, handed to the listener together with the reply. A local
     * variable with the same name in convert hides it, which is why the ReplyAdapter.this prefix
     * is used.
     */
    private TextView textView;
    public OnonReplyTwoClickClick listener;


    public ReplyAdapter() {
        super(R.layout.item_reply, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DataBean.CommentReplyListBean bean) {

        Glide.with(mContext).load(bean.getHeadImage()).into((ImageView) helper.getView(R.id.iv_reoly_head_photo));
        LikeAnimationView likeAnimationView = helper.getView(R.id.like_start);

        TextView textView = helper.getView(R.id.tv_reply_content);

        StringBuilder spanString = new StringBuilder();
        helper.setText(R.id.tv_reply_name, bean.getThReplyNickName());
        // A comment type of "2" shows the reply text alone, and any other type adds the replied-to
        // nickname in front. equals is called on getThCommentType(), so a null type throws here.
        if (bean.getThCommentType().equals("2")) {
            textView.setText(TextRender.renderChatMessage(bean.getThCommentReplyText()));
        } else {
            // For example, a reply to A with the text "ok" renders as "回复 A: ok".
            textView.setText(TextRender.renderChatMessage("回复"+" " + bean.getThReplyedNickName() + ": " + bean.getThCommentReplyText()));
        }


        // The row and the text view carry the same handler, so a tap on either one asks for a
        // reply to this entry.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    listener.onReplyTwoClick(bean, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_reply_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onReplyTwoClick(bean, helper.getAdapterPosition());
                }

            }
        });

        likeAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A like still pending on another row is reported now so it is not lost.
                if (handler.hasMessages(DELAY_MESSAGE) && beans != bean) {
                    handler.removeMessages(DELAY_MESSAGE);
                    if (listener != null) {
                        listener.onReplyLikeClick(beans, ReplyAdapter.this.textView, position);
                    }
                }
                // This is read after the flush above, so it is true only when the pending message
                // belongs to this same row.
                boolean sameRowPending = handler.hasMessages(DELAY_MESSAGE);
                beans = bean;
                // A fresh tap starts from the bean's stored like state, while a tap inside the
                // window keeps the toggled state, so each further tap flips it again.
                zanFlag = sameRowPending ? zanFlag : bean.getThLikeState() == 1 ? true : false;
                ReplyAdapter.this.textView = helper.getView(R.id.tv_hot_comment_like_num_one);
                position = helper.getAdapterPosition();


                // zanFlag true means the row currently shows as liked, so this tap unlikes it: a
                // static icon and the grey count colour. Otherwise the like animation plays and
                // the count takes the highlight colour.
                if (zanFlag) {

                    likeAnimationView.setImage(R.mipmap.icon_like_moon_n);
                    helper.setTextColor(R.id.tv_hot_comment_like_num_one, Color.parseColor("#CCCCCC"));
                } else {
                    likeAnimationView.start();

                    helper.setTextColor(R.id.tv_hot_comment_like_num_one, Color.parseColor("#FFCE54"));
                }

                zanFlag = !zanFlag;

                // Removing the pending message first merges rapid taps on one row into one
                // callback; a tap that undoes the pending one sends nothing. Taps at 0, 200 and
                // 400 ms give a single callback at 900 ms.
                handler.removeMessages(DELAY_MESSAGE);
                if (!sameRowPending) {
                    // Each new message waits the full delayTime, counted from this tap.
                    handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
                }
            }
        });

        // Records where the finger went down, in screen coordinates. Returning false lets click
        // and long-click handling go on as normal. A long press fires before ACTION_UP resets x
        // and y, so showPopup sees the press point.
        helper.getView(R.id.ll_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        x = 0;
                        y = 0;
                        break;
                }
                return false;
            }
        });
        // The same coordinate tracking, for touches that land on the text view.
        helper.getView(R.id.tv_reply_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        x = 0;
                        y = 0;
                        break;
                }
                return false;
            }
        });

        helper.getView(R.id.ll_root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showPopup(v, bean, helper.getAdapterPosition());
                // Returning true keeps the normal click from also firing when the finger lifts
                // after a long press.
                return true;
            }
        });
        helper.getView(R.id.tv_reply_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopup(v, bean, helper.getAdapterPosition());
                return true;
            }
        });
        helper.getView(R.id.iv_reoly_head_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    listener.onReplyHeadClick(bean);
                }
            }
        });
    }


    /**
     * Raw screen coordinates of the current press, or 0 after release; the popup is shown at this
     * point.
     */
    float x;
    float y;

    /**
     * Opens the delete/reply popup for one reply at the recorded press point. Delete first
     * notifies the listener and then removes the row at the position captured at long press, while
     * reply forwards to onReplyTwoClick.
     */
    private void showPopup(View v, CommentBean.DataBean.CommentReplyListBean bean, int position) {
        Log.e("zlg", "Position========" + position);
        DeleteReplyPopup deleteReplyPopup = new DeleteReplyPopup(v.getContext());
        deleteReplyPopup.setDate(bean);

        deleteReplyPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismissAnimationStart() {
                // Brings the pressed view back to full opacity when the popup starts closing. The
                // listener is cleared so later animations on this view skip the VISIBLE step.
                v.animate()
                        .alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                v.setVisibility(View.VISIBLE);
                                v.animate().setListener(null);
                            }
                        })
                        .start();
            }

            @Override
            public void onDismiss() {

            }
        });
        // A colour of 0 is fully transparent, so the popup has no dimmed backdrop.
        deleteReplyPopup.setBackgroundColor(0);
        deleteReplyPopup.setBlurBackgroundEnable(false)
                .showPopupWindow((int) x, (int) y);

        deleteReplyPopup.setDeletePopClick(new DeleteReplyPopup.DeletePopClick() {
            @Override
            public void onDeleteClick() {
                if (listener != null) {

                    listener.onDeleteTwoClick(bean, position);

                }
                // The listener is called before the removal, so it receives the reply while the
                // adapter still holds it at that position.
                remove(position);
                ToastUtil.show("删除成功");
            }

            @Override
            public void onReplayClick() {

                if (listener != null) {

                    listener.onReplyTwoClick(bean, position);
                }

            }
        });


    }

    /**
     * Host callbacks. Every call site checks for null, so with no listener each action does
     * nothing, except that a deletion still removes the row locally.
     */
    public interface OnonReplyTwoClickClick {

        public void onReplyTwoClick(CommentBean.DataBean.CommentReplyListBean reply, int position);

        public void onDeleteTwoClick(CommentBean.DataBean.CommentReplyListBean reply, int position);

        public void onReplyLikeClick(CommentBean.DataBean.CommentReplyListBean reply, TextView textView, int position);

        public void onReplyHeadClick(CommentBean.DataBean.CommentReplyListBean reply);

    }


    /**
     * Created without a Looper, it runs messages on the looper of the thread that built the
     * adapter. Each delivery reports the fields as they are when it fires, not as they were when
     * it was sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (listener != null) {
                listener.onReplyLikeClick(beans, textView, position);
            }

        }
    };

    /**
     * Registers one listener for all four callbacks, replacing any earlier one.
     */
    public void setOnDetailClickListener(OnonReplyTwoClickClick listener) {

        this.listener = listener;
    }


}
