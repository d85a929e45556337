/*
 * Bottom action sheet for a recommended item that offers report, collect, follow and cancel. The
 * constructor picks the follow and collect labels from the item's status values and wires each
 * option to its listener method. After any tap the popup dismisses itself, whether or not a
 * listener is set. show dims the given window to half alpha and the dismiss listener sets it back
 * to full alpha, so show must be called before the popup can be dismissed.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;
import com.th.yuetan.bean.RecommBean;

public class MenuPopupWin extends PopupWindow {

    private final LinearLayout report;
    private final LinearLayout collect;
    private final LinearLayout follow;
    private Context m_context;
    private View m_view;
    private Window m_window;
    private TextView m_tvMenu1;
    private TextView m_tvMenu2;



    public MenuPopupWin(Context context, final OnMenuItemClickListener listener, RecommBean.DataBean.ListBean item) {
        super(context);
        m_context = context;

        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_more, null);
        TextView tvCancel =  m_view.findViewById(R.id.tv_cancel);
        TextView tv_is_follow =  m_view.findViewById(R.id.tv_is_follow);
        TextView tv_is_collect =  m_view.findViewById(R.id.tv_is_collect);
        report=  m_view.findViewById(R.id.ll_report);
        collect=  m_view.findViewById(R.id.ll_collect);
        follow=  m_view.findViewById(R.id.ll_follow);
        // Status 0 or 2 shows the follow label; any other value, e.g. 1, shows the unfollow label.
        // The collect label below follows the same rule.
        if (item.getThFollowSturt()==2||item.getThFollowSturt()==0){
            tv_is_follow.setText("关注");
        }else{
            tv_is_follow.setText("取消关注");
        }

        if (item.getThCollectSturt()==2||item.getThCollectSturt()==0){
            tv_is_collect.setText("收藏");
        }else{
            tv_is_collect.setText("取消收藏");
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReportClick();
                }
                dismiss();
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollectClick();
                }
                dismiss();
            }
        });
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The label view is passed along so the caller can change its text after
                    // following or unfollowing.
                    listener.onFollowClick(tv_is_follow);
                }
                dismiss();
            }
        });



        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so key events go to the popup instead of the window beneath it.
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A fully transparent background, so only the inflated layout's own drawing shows.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
    }

    public interface OnMenuItemClickListener {

        void onReportClick();

        void onCollectClick();

        void onCancelClick();

        void onFollowClick(TextView textView);

    }

    public void show(View view, Window window) {
        // Anchored to the bottom, raised 50 px above the bottom edge.
        showAtLocation(view, Gravity.BOTTOM, 0, 50);
        m_window = window;
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.alpha = 0.5f;
        m_window.setAttributes(lp);
    }

    public void show(View view, Window window, Activity activity) {
        showAtLocation(view, Gravity.BOTTOM, 0, 50);
        m_window = window;
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.alpha = 0.5f;
        // Unlike the other overload, this one also flags the activity window to dim behind and
        // applies the same half-alpha parameters to it; dismiss resets alpha only on the stored
        // window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        m_window.setAttributes(lp);
    }

}
