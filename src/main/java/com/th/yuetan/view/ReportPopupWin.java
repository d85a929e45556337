/*
 * Shows a full-width bottom sheet with a report entry and a cancel button, and dims the caller's
 * window while it is open. Cancel notifies the listener and then dismisses; the report row calls
 * onReportClick. The popup has to be displayed through show(), because show() stores the Window
 * that the dismiss listener later resets to alpha 1.0.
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

public class ReportPopupWin extends PopupWindow {
    private Context m_context;
    private View m_view;
    private Window m_window;
    private final LinearLayout ll_report;

    public ReportPopupWin(Context context, OnMenuItemClickListener listener) {
        super(context);

        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_report, null);

        TextView tvCancel = (TextView) m_view.findViewById(R.id.tv_cancel);
        ll_report = (LinearLayout) m_view.findViewById(R.id.ll_report);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancelClick();
                }
                // Dismiss runs even when there is no listener, so cancel always closes the popup.
                dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                listener.onReportClick();
                dismiss();
                }
            }
        });

        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  // API version >= API 16;

            setBackgroundDrawable(new ColorDrawable(0));
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
               // Reads m_window as stored by show(); the alpha goes back to 1.0 through the same
               // reference that was dimmed.
               WindowManager.LayoutParams layoutParams = m_window.getAttributes();
                layoutParams.alpha = 1.0f;
                m_window.setAttributes(layoutParams);

            }
        });

    }

    public void show(View parent, Window window) {
        // Gravity.BOTTOM with y = 50 leaves a 50-pixel gap between the sheet and the bottom of the
        // parent's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 50);

        m_window = window;
        // Lowering the stored window's alpha to 0.5 dims the screen behind the popup.
        WindowManager.LayoutParams layoutParams = m_window.getAttributes();
        layoutParams.alpha = 0.5f;
        m_window.setAttributes(layoutParams);

    }


    public interface OnMenuItemClickListener{
        void onCancelClick();
        void onReportClick();
    }
}
