/*
 * Bottom menu popup offering collect, report and cancel. Each option calls its listener method, if
 * a listener was given, and then dismisses. Both show overloads anchor the popup 50 px up from the
 * bottom of the parent and dim the given window to half alpha. The dismiss listener restores alpha
 * through the window stored by show, so show must run before any dismissal.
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

public class CollectionPopWin extends PopupWindow {
    private final LinearLayout ll_is_collect;
    private Context m_context;
    private View m_view;
    private final LinearLayout ll_report;
    private Window m_window;

    public CollectionPopWin(final Context context, final OnMenuItemClickListener listener) {
        super(context);
        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_collection,null);
        TextView tvCancel = m_view.findViewById(R.id.tv_cancel);
        ll_is_collect = m_view.findViewById(R.id.ll_is_collect);
        ll_report = m_view.findViewById(R.id.ll_report);

        // Here cancel is reported only by this button; dismissing by the back key or an outside
        // touch does not call onCancelClick.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onCancelClick();
                }

                dismiss();
            }
        });

        ll_is_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onCollectionClick();
                }
                dismiss();
            }
        });

        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onReportClick();
                }
                dismiss();
            }
        });




        this.setContentView(m_view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AppPopAlphaAnim);
        // 实例化一个透明的ColorDrawable
        if(Build.VERSION.SDK_INT >= 16) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is visible; this background is set only on API 16 and above.
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
            this.setBackgroundDrawable(dw);
        }
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on the window stored by the most recent show call.
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
    }

    public void show(View view, Window window) {
        showAtLocation(view,
                Gravity.BOTTOM, 0, 50);
        this.m_window = window;
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * In addition to the two-argument show, this adds FLAG_DIM_BEHIND to the activity's window and
     * applies the same half-alpha attributes object to both that window and window. The dismiss
     * listener touches only window's alpha.
     */
    public void show(View view, Window window, Activity context) {
        showAtLocation(view, Gravity.BOTTOM, 0, 50);
        this.m_window = window;
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        window.setAttributes(lp);
    }

    /**
     * Each method matches one menu row, and each is called just before the popup dismisses.
     */
    public interface OnMenuItemClickListener{
        void onCollectionClick();

        void onReportClick();

        void onCancelClick();

    }
}
