/*
 * Shows a full-width popup at the bottom of the screen with camera, photo and cancel choices, and
 * dims the host window while it is open. The constructor inflates the layout and wires each choice
 * to its listener callback, followed by dismiss. show places the popup and lowers the window's
 * alpha, and the dismiss listener restores it. The window is only known once show has run, so show
 * must be called before the popup can be dismissed.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;

public class HeadPhotoPopupWin extends PopupWindow {
    private Context m_context;
    private TextView m_tvMenu1, m_tvMenu2;
    private View m_view;
    private Window m_window;

    public interface OnMenuItemClickListener {
        public void onCameraClick();
        public void onPhotoClick();
        public void onCancelClick();
    }

    /**
     * The listener may be null, in which case each choice only dismisses the popup.
     */
    public HeadPhotoPopupWin(Context context, final OnMenuItemClickListener listener) {
        super(context);
        m_context = context;
        LayoutInflater inflater = LayoutInflater.from(m_context);
        m_view = inflater.inflate(R.layout.pop_head_photo, null);
        TextView tv_cancel = m_view.findViewById(R.id.tv_cancel);
        LinearLayout ll_camera = m_view.findViewById(R.id.ll_camera);
        LinearLayout ll_photo = m_view.findViewById(R.id.ll_photo);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancelClick();
                // Dismissing here fires the dismiss listener, which restores the window alpha that
                // show lowered.
                dismiss();
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCameraClick();
                dismiss();
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPhotoClick();
                dismiss();
            }
        });
        this.setContentView(m_view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is a fixed 500 pixels rather than wrapping the content.
        this.setHeight(500);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AppPopAlphaAnim);
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_accompany_pop_zhishai);
        this.setBackgroundDrawable(drawable);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
    }

    public void show(View parent, Window window) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Stored for the dismiss listener, which resets this same window's alpha to 1.
        m_window = window;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }
}
