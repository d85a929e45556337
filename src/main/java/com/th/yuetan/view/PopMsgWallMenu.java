/*
 * Bottom action sheet with three choices: like or unlike, report, and cancel. Each tap calls the
 * matching listener method and then dismisses the sheet. The label is fixed at construction from
 * likeState. show records the host window and dims it to 0.5 alpha, and the dismiss listener
 * restores it to 1.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;

public class PopMsgWallMenu extends PopupWindow {
    private Context m_context;
    private Window m_window;
    private View m_view;
    private final TextView tv_like;

    public PopMsgWallMenu(Context context, OnMenuItemClickListener listener, int likeState) {
        super(context);
        this.m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_msg_wall_menu, null);
        LinearLayout ll_like = (LinearLayout) m_view.findViewById(R.id.ll_like);
        LinearLayout ll_report = (LinearLayout) m_view.findViewById(R.id.ll_report);
        TextView tv_cancel = m_view.findViewById(R.id.tv_cancel);
        tv_like = m_view.findViewById(R.id.tv_like);
        //判断点赞状态
        if (likeState!=1) {
            tv_like.setText("点赞");
        } else {
            tv_like.setText("取消点赞");
        }
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss sits inside the null check, so with no listener the taps do nothing and
                // the sheet stays open.
                if (listener!=null) {
                    listener.onCancelClick();
                    dismiss();
                }
            }
        });
        //点赞
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onLikeClick();
                    dismiss();
                }

            }
        });
        //举报
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onReportClick();
                    dismiss();
                }
            }
        });
        setContentView(m_view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // A fixed 450 px height, whatever the screen density.
        setHeight(450);
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_accompany_pop_zhishai));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the window stored by show to undo the dimming.
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
    }

    public void show(View parent, Window window) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        m_window = window;
        //背景变暗
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    public interface OnMenuItemClickListener {
        void onLikeClick();
        void onCancelClick();
        void onReportClick();
    }
}
