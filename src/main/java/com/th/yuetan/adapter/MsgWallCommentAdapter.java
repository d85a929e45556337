/*
 * Binds message-wall comment rows (avatar, nickname, time, text) and opens a popup at the finger
 * position when a comment's text is long-pressed. The touch listener and showPopup share the x and
 * y fields. The press position is stored on ACTION_DOWN and read by showPopup, which a long press
 * triggers while the finger is still down, so the popup appears where the press began.
 */
package com.th.yuetan.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MsgWallCommentListBean;
import com.th.yuetan.view.DemoPopup;

import razerdp.basepopup.BasePopupWindow;

public class MsgWallCommentAdapter extends BaseQuickAdapter<MsgWallCommentListBean.DataBean.ListBean> {
    private Context context;
    private DemoPopup mDemoPopup;
    /**
     * Raw screen coordinates of the current press. One pair is shared by every row, and it is
     * reset to 0 on ACTION_UP.
     */
    float x, y;

    public MsgWallCommentAdapter(Context c) {
        super(R.layout.item_me_msg_wall_comment, null);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MsgWallCommentListBean.DataBean.ListBean t) {
        Glide.with(mContext).load(t.getHeadImg()).into((ImageView) helper.getView(R.id.avatar));
        final TextView view = helper.getView(R.id.tv_content);
        helper.setText(R.id.tv_nike_name, t.getNickName());
        // Appending "" turns the value into a String whatever its type; a null becomes the text
        // "null".
        helper.setText(R.id.tv_time, t.getMessageWallPublishTime() + "");
        helper.setText(R.id.tv_content, t.getMessageWallCommentText() + "");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //记录按下时候的屏幕坐标，用于弹窗定位
                        x = e.getRawX();
                        y = e.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        y = 0;
                        x = 0;
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still detects the long
                // press handled below.
                return false;
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopup(view, t);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    private void showPopup(final View v, final MsgWallCommentListBean.DataBean.ListBean bean) {
        // A new popup is built on each long press and replaces the previous reference in
        // mDemoPopup.
        mDemoPopup = new DemoPopup(v.getContext());
        mDemoPopup.showDelete(false);
        mDemoPopup.setType(3);
        mDemoPopup.setDate(bean);
        mDemoPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismissAnimationStart() {
                // When the popup starts closing, the pressed view is faded back to full opacity
                // and made visible again.
                v.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(View.VISIBLE);
                        // The listener is cleared once it has fired because the view's animator
                        // keeps it for any later animation on the same view.
                        v.animate().setListener(null);
                    }
                }).start();
            }

            @Override
            public void onDismiss() {

            }
        });
        mDemoPopup.setonPopClickListener(new DemoPopup.onPopClickListener() {
            @Override
            public void onDelete() {
            }
        });
        mDemoPopup.setBackgroundColor(0);
        // The saved coordinates are truncated to int; if ACTION_UP has already run they are 0. A
        // background colour of 0 is fully transparent.
        mDemoPopup.setBlurBackgroundEnable(false).showPopupWindow((int) x, (int) y);
    }
}
