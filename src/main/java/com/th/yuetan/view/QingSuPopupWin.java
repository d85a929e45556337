/*
 * Shows the pop_qing_su layout as a full-width, focusable popup at the top of a parent view, with
 * a fade style and a transparent background. Unlike the similar popups, show() here takes no
 * Window and dims nothing.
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
import android.widget.PopupWindow;

import com.th.yuetan.R;

public class QingSuPopupWin extends PopupWindow {
    private Context m_context;
    private View m_view;
    private Window m_window;

    public QingSuPopupWin(Context context, OnMenuItemClickListener listener) {
        super(context);

        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_qing_su, null);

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
                // show() never sets m_window, so this guard stops the dismiss handler from
                // dereferencing null. The alpha is restored only when a window has been stored.
                if (m_window == null) {
                    return;
                }
               WindowManager.LayoutParams layoutParams = m_window.getAttributes();
                layoutParams.alpha = 1.0f;
                m_window.setAttributes(layoutParams);

            }
        });

    }

    /**
     * Gravity.TOP with zero offsets places the popup flush with the top of the parent's window.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);

    }

    public interface OnMenuItemClickListener{
        void onCancelClick();
    }
}
