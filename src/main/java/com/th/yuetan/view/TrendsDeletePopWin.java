/*
 * A bottom menu with a delete row and a cancel text. Each click notifies the listener, if there is
 * one, then dismisses. show dims the given window to alpha 0.5, and the dismiss listener restores
 * alpha 1 through the stored m_window.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;

public class TrendsDeletePopWin extends PopupWindow {

    private Context m_context;
    private View m_view;
    /**
     * Set only in show. The dismiss listener reads it, so a dismiss before any show(...) finds it
     * null.
     */
    private Window m_window;
    private final LinearLayout ll_delete;

    public interface OnMenuItemClickListener{
        void onCancelClick();

        void onDeleteClick();
    }

    public TrendsDeletePopWin(final Context context, final OnMenuItemClickListener listener){
        super(context);
        m_context=context;
        m_view=LayoutInflater.from(m_context).inflate(R.layout.pop_delete,null);
        TextView tv_cancel=(TextView)m_view.findViewById(R.id.tv_cancel) ;
        ll_delete =(LinearLayout)m_view.findViewById(R.id.ll_delete) ;

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick();
                }
                dismiss();
            }
        });
        this.setContentView(m_view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        //设置动画
        this.setAnimationStyle(R.style.AppPopAlphaAnim);
        //设置窗口背景透明
        if (Build.VERSION.SDK_INT >= 16) {
            // A transparent background is set only on API 16 and above; below that no background
            // drawable is set here.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window that show dimmed to full opacity.
                WindowManager.LayoutParams params = m_window.getAttributes();
                params.alpha = 1f;
                m_window.setAttributes(params);
            }
        });

    }
    //显示出自定义的菜单栏
    public void show(View view,Window window){
        // Anchored to the bottom edge, offset by 50 pixels.
        this.showAtLocation(view, Gravity.BOTTOM, 0, 50);
        //将屏幕设置为半透明
        m_window = window;
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha =0.5f;
        window.setAttributes(params);
    }
    /**
     * Also adds FLAG_DIM_BEHIND to the activity window and applies the same 0.5 alpha params to
     * both windows. Dismissal restores alpha only on the window passed in.
     */
    public void show(View view,Window window,Activity activity){
        this.showAtLocation(view, Gravity.BOTTOM, 0, 50);
        //将屏幕设置为半透明
        m_window = window;
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha =0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity. getWindow().setAttributes(params);
        window.setAttributes(params);
    }
}
