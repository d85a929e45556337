/*
 * Shows a full-width popup at the bottom of the screen with a save row and a cancel label, and
 * sends each tap to an optional listener. Callers build it with that listener and then call
 * show(View, Window). That call dims the host window to half opacity and stores the window, and
 * the dismiss listener later uses it to restore full opacity. The popup must be opened through
 * show(View, Window), because the restore step reads the stored window.
 */
package com.th.yuetan.view;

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

public class SavePopupWin extends PopupWindow {

    private View m_view;
    private Context m_context;
    private final LinearLayout ll_save;
    /**
     * The host window that is dimmed while the popup is open; it stays null until show(View,
     * Window) sets it.
     */
    private Window m_window;
    public interface OnMenuItemClickListener 
	{
		void onSaveClick();

		void onCancelClick();
	}

	public SavePopupWin(Context m_context, OnMenuItemClickListener listener)
	{
    	super(m_context);
    	this.m_context = m_context;
    	m_view = LayoutInflater.from(this.m_context).inflate(R.layout.pop_save, null);
        TextView tv_cancel = m_view.findViewById(R.id.tv_cancel);
        ll_save = m_view.findViewById(R.id.ll_save);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup whether or not a listener was given.
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the popup only after a listener has handled the tap.
                if (listener != null) {
                    listener.onSaveClick();
                    dismiss();
                }
            }
        });
        this.setContentView(m_view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AppPopAlphaAnim);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // 关闭时恢复窗口亮度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window stored by show(View, Window), so the popup must have been
                // opened through that method.
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
	}

	public void show(View parent, Window window) 
	{
        // Anchored to the bottom of the parent's window and raised 50 pixels from that edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, 50);
        m_window = window;
        WindowManager.LayoutParams lp = m_window.getAttributes();
        // Dims the caller's window to 0.5 alpha; the dismiss listener resets it to 1.
        lp.alpha = 0.5f;
        m_window.setAttributes(lp);
	}
}
