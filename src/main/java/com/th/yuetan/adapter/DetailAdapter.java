/*
 * Binds each comment row: avatar, nickname, like icon and count, the comment text followed by a
 * gray clickable time, and a nested reply list whose events are forwarded through OnDetaileClick.
 * Touch listeners on the text and on the row root record the raw press position in x and y.
 * showPopup later places the delete/reply popup there on long press. A like tap changes the icon
 * at once, but it reaches the listener only through a Handler message delayed 500 ms, which reads
 * position, beans and textView as state shared by all rows. Callbacks that come from the row
 * itself pass its adapter position minus one.
 */
package com.th.yuetan.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.bean.CommentBean;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeletePopup;
import com.th.yuetan.view.LikeAnimationView;

import razerdp.basepopup.BasePopupWindow;

public class DetailAdapter extends BaseQuickAdapter<CommentBean.DataBean> {

    /**
     * Raw screen coordinates of the last ACTION_DOWN on the comment text or the row root, reset to
     * 0 on ACTION_UP. A long press fires before the finger lifts, so showPopup still reads the
     * press point.
     */
    private float x, y;
    /**
     * Public and nullable. Every callback site checks for null and does nothing when no listener
     * is set.
     */
    public OnDetaileClick listener;
    /**
     * The what code of the only message this handler is sent, so hasMessages and removeMessages on
     * it see just the pending like.
     */
    private static final int DELAY_MESSAGE = 0x429;
    /**
     * Debounce window in milliseconds. Taps on one row within 500 ms of each other produce a
     * single onLikeClick.
     */
    private static final int delayTime = 500;
    /**
     * The fields from here to zanFlag are written on each like tap and read by the handler. A tap
     * on another row inside the window first reports the pending row at once.
     */
    private int position;
    private CommentBean.DataBean beans;
    private TextView textView;
    private boolean zanFlag;

    /**
     * Starts with no data list; rows arrive later through the base adapter's data methods.
     */
    public DetailAdapter() {
        super(R.layout.item_detail, null);
    }

    /**
     * Runs on every bind of a recycled holder, so every view state and listener is set again here,
     * with nothing left from the row the holder showed before.
     */
    @Override
    protected void convert(BaseViewHolder holder, CommentBean.DataBean bean) {
        Glide.with(mContext).load(bean.getHeadImage()).into((ImageView) holder.getView(R.id.iv_hot_comment_head_photo_one));
        LikeAnimationView like = holder.getView(R.id.like_start);
        holder.setText(R.id.tv_hot_comment_name_one, bean.getNickName());
        TextView nameTwo = holder.getView(R.id.tv_hot_comment_content_one);
        // Only state 1 counts as liked (yellow); any other value shows the grey, not-liked look.
        if (bean.getThLikeState() != 1) {
            like.setImage(R.mipmap.icon_like_moon_n);
            holder.setTextColor(R.id.tv_hot_comment_like_num_one, Color.parseColor("#CCCCCC"));
        } else {
            like.setImage(R.mipmap.icon_like_moon_y);
            holder.setTextColor(R.id.tv_hot_comment_like_num_one, Color.parseColor("#FFCE54"));
        }
        // The count arrives as a string: exactly "0" hides it. It must be non-null, since equals
        // is called on it.
        if (bean.getLikeNumberTwo().equals("0")) {
            holder.setVisible(R.id.tv_hot_comment_like_num_one, false);
        } else {
            holder.setVisible(R.id.tv_hot_comment_like_num_one, true);
            holder.setText(R.id.tv_hot_comment_like_num_one, bean.getLikeNumberTwo() + "");
        }
        // Builds "text + space + time" so the time's span range is known. For text "hi" and time
        // "3m" the string is "hi 3m" (length 5), and the span covers 5 - 2 = 3 to 5, which is
        // "3m".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bean.getThCommentText());
        stringBuilder.append(" " + bean.getThCommentTime());
        Spannable oneTwo = Spannable.Factory.getInstance().newSpannable(stringBuilder.toString());
        oneTwo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ((TextView) view).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.gray3));
                ds.setUnderlineText(false);
                // TextPaint sizes are in pixels, so this time text does not scale with font
                // settings or density.
                ds.setTextSize(28);
            }
        }, stringBuilder.toString().length() - bean.getThCommentTime().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The comment body goes through TextRender on its own. Only the tail of the spannable is
        // appended: from 5 - 2 - 1 = 2 in the "hi 3m" example, giving " 3m" with its leading space
        // and the span on "3m".
        nameTwo.setText(TextRender.renderChatMessage(bean.getThCommentText()));
        nameTwo.append(oneTwo.subSequence(stringBuilder.length() - bean.getThCommentTime().length() - 1, stringBuilder.length()));
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        nameTwo.setMovementMethod(LinkMovementMethod.getInstance());

        RecyclerView rv = holder.getView(R.id.rv_reply);
        // A null or empty reply list hides the nested list. Otherwise each bind builds a new
        // ReplyAdapter over the reply list.
        if (bean.getCommentReplyList() != null && bean.getCommentReplyList().size() > 0) {
            rv.setVisibility(View.VISIBLE);
            ReplyAdapter adapter = new ReplyAdapter();
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(adapter);
            adapter.setNewData(bean.getCommentReplyList());
            adapter.setOnDetailClickListener(new ReplyAdapter.OnonReplyTwoClickClick() {
                @Override
                public void onReplyTwoClick(CommentBean.DataBean.CommentReplyListBean bean1, int position) {
                    if (listener != null) {
                        // Passes the reply's index within the nested list, then this row's adapter
                        // position without subtracting one.
                        listener.onReplyTwoClick(bean1, position, holder.getAdapterPosition(),bean);
                    }
                }

                @Override
                public void onDeleteTwoClick(CommentBean.DataBean.CommentReplyListBean bean1, int position) {
                    if (listener != null) {
                        listener.onDeleteTwoClick(bean1, position, bean,holder.getAdapterPosition());
                    }
                }

                @Override
                public void onReplyLikeClick(CommentBean.DataBean.CommentReplyListBean bean1, TextView textView, int position) {
                    if (listener != null) {
                        // Unlike the reply and delete callbacks above, the row position here is
                        // the adapter position minus one.
                        listener.onReplyLikeClick(bean1, position,  holder.getAdapterPosition()-1,bean,textView);
                    }
                }

                @Override
                public void onReplyHeadClick(CommentBean.DataBean.CommentReplyListBean bean) {
                    if (listener != null) {
                        listener.onReplayHeadClick(bean);
                    }
                }
            });
        } else {
            rv.setVisibility(View.GONE);
        }

        // Both touch listeners only record coordinates and return false, so the same events still
        // reach the click and long-click listeners below.
        holder.getView(R.id.tv_hot_comment_content_one).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        /*
                         * 以下语句用以获取你按下的位置坐标
                         */
                        x = motionEvent.getRawX();
                        y = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        x = y = 0l;
                        break;
                }
                return false;
            }
        });
        holder.getView(R.id.rl_comment_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        /*
                         * 以下语句用以获取你按下的位置坐标
                         */
                        x = motionEvent.getRawX();
                        y = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        x = y = 0l;
                        break;
                }
                return false;
            }
        });
        holder.getView(R.id.tv_hot_comment_content_one).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The index passed is the adapter position minus one; showPopup later uses it both
                // for the listener and for remove.
                showPopup(view, bean, holder.getAdapterPosition() - 1);
                return false;
            }
        });
        holder.getView(R.id.rl_comment_root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopup(view, bean, holder.getAdapterPosition() - 1);
                return false;
            }
        });
        // A tap on the text and a tap on the row root do the same thing: onReplyClick with the
        // same index.
        holder.getView(R.id.tv_hot_comment_content_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReplyClick(bean, holder.getAdapterPosition() - 1);
                }
            }
        });
        holder.getView(R.id.rl_comment_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReplyClick(bean, holder.getAdapterPosition() - 1);
                }
            }
        });

        // Example: tap row A, then row B within 500 ms. The message for A is still pending and
        // beans is A, so A is reported at once. The shared fields then switch to B and a fresh
        // window starts. A second tap on A instead only restarts the window.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (beans != bean && handler.hasMessages(DELAY_MESSAGE)) {
                    handler.removeMessages(DELAY_MESSAGE);
                    if (listener != null) {
                        listener.onLikeClick(beans, textView, position);
                    }
                }
                beans = bean;
                zanFlag = (bean.getThLikeState() == 1);
                // Kept so the delayed callback can update this row's count view.
                textView = holder.getView(R.id.tv_hot_comment_like_num_one);
                position = holder.getAdapterPosition() - 1;
                // Liked to unliked shows the static grey icon; unliked to liked plays the
                // LikeAnimationView animation.
                if (zanFlag) {
                    like.setImage(R.mipmap.icon_like_moon_n);
                    holder.setTextColor(R.id.tv_hot_comment_like_num_one, Color.parseColor("#CCCCCC"));
                } else {
                    like.start();
                    holder.setTextColor(R.id.tv_hot_comment_like_num_one, Color.parseColor("#FFCE54"));
                }
                zanFlag = !zanFlag;
                // Removing first and then re-sending restarts the 500 ms window. Rapid taps on
                // one row collapse into one callback.
                handler.removeMessages(DELAY_MESSAGE);
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }
        });
        // Tapping the avatar opens PersonalHomepageActivity with the comment author's id under the
        // "id" extra.
        holder.getView(R.id.iv_hot_comment_head_photo_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", bean.getThCommentUserId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, which
     * therefore needs one. It reads the shared fields when the message is delivered, so it reports
     * the most recent tapped row.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                listener.onLikeClick(beans, textView, position);
            }
        }
    };

    /**
     * Shows a DeletePopup for one comment at the last press point. While the popup plays its
     * dismiss animation, the pressed view fades out; once dismissed, the view is restored.
     */
    private void showPopup(final View v, CommentBean.DataBean bean, int position) {

        DeletePopup popup = new DeletePopup(v.getContext());
        popup.setDate(bean);
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismissAnimationStart() {
                v.animate()
                        .alpha(0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                v.setVisibility(View.INVISIBLE);
                                // Clears the listener so later animations on this view do not hide
                                // it again.
                                v.animate().setListener(null);
                            }
                        })
                        .start();
            }

            @Override
            public void onDismiss() {
                // Cancelling first and then forcing alpha 1 and VISIBLE leaves the view shown
                // whether or not the fade had finished.
                v.animate().cancel();
                v.setAlpha(1f);
                v.setVisibility(View.VISIBLE);
            }
        });
        // Background 0 gives a transparent backdrop; the float coordinates are truncated to whole
        // pixels.
        popup.setBackgroundColor(0)
                .setBlurBackgroundEnable(false)
                .showPopupWindow((int) x, (int) y);

        popup.setDeletePopClick(new DeletePopup.DeletePopClick() {
            @Override
            public void onDeleteClick() {
                if (listener != null) {
                    listener.onDeleteOneClick(bean, position);
                }
                // Removes the row from this adapter's data at once, whatever the listener does,
                // then shows a success toast.
                remove(position);
                ToastUtil.show("删除成功");
            }

            @Override
            public void onReplayClick() {
                if (listener != null) {
                    listener.onReplyClick(bean, position);
                }
            }
        });
    }

    public void setOnDetailClickListener(OnDetaileClick onDetaileClick) {
        this.listener = onDetaileClick;
    }

    /**
     * Reply-level callbacks carry the reply, its index in the nested list, and the parent comment
     * and row position in the orders the parameter lists show.
     */
    public interface OnDetaileClick {
        void onDeleteOneClick(CommentBean.DataBean bean, int position);

        void onDeleteTwoClick(CommentBean.DataBean.CommentReplyListBean bean, int position,CommentBean.DataBean bean1,int p);

        void onReplyClick(CommentBean.DataBean bean, int position);

        void onReplyTwoClick(CommentBean.DataBean.CommentReplyListBean bean, int position, int p,CommentBean.DataBean bean1);

        void onLikeClick(CommentBean.DataBean bean, TextView textView, int position);

        void onReplyLikeClick(CommentBean.DataBean.CommentReplyListBean bean, int position, int p, CommentBean.DataBean bean1, TextView textView);

        void onReplayHeadClick(CommentBean.DataBean.CommentReplyListBean bean);
    }

}
