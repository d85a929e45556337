/*
 * Shows a centered confirmation popup from pop_refuse, with exit and agree buttons on a rounded
 * white background. Each button notifies the listener first, if one was given, and then dismisses
 * the popup, so callers receive the choice before it closes. The dismiss listener does nothing,
 * and no window dimming happens.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;

public class RefusePop extends PopupWindow {
    private Context m_context;
    private View m_view;
    private Window m_window;

    public RefusePop(Context context, OnMenuItemClickListener listener) {
        super(context);

        m_context = context;

        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_refuse, null);
        TextView tvCancel = (TextView)m_view.findViewById(R.id.tv_exit);
        TextView tvAgree = (TextView)m_view.findViewById(R.id.tv_agree);

        setContentView(m_view);
        // The popup is not focusable, so it does not take key input away from the window
        // underneath.
        setFocusable(false);
        setAnimationStyle(R.style.AppTopPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner10));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
// A click on tv_exit is reported to the listener as onCancelClick.
tvCancel.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (listener != null){
            listener.onCancelClick();
        }
        dismiss();
    }
});
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onAgreeClick();
                }
                dismiss();
            }
        });
    }

    public void show(View parent) {
        // The popup is centered in the parent's window with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);

    }



    public interface OnMenuItemClickListener{
        void onCancelClick();
        void onAgreeClick();
    }
}
