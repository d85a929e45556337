/*
 * Bottom popup menu for an avatar that offers camera, photo, save and cancel, each reported
 * through OnMenuItemClickListener. The constructor inflates the layout, wires each row to its
 * callback and configures the popup. show places the popup at the bottom of the parent and dims
 * the host window to 50% alpha, and the dismiss listener restores full alpha on that same window.
 * show must run before the popup is dismissed, because the dismiss listener reads the window that
 * show stores.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 头像处理
 *
 */
public class HeadPopupWin extends PopupWindow {

    private Context      m_context;
    private View         m_view;
    private TextView     m_tvMenu1;
    private TextView     m_tvMenu2;
    private Window       m_window;
    private final LinearLayout ll_photo;
    private final LinearLayout ll_camera;
    private final LinearLayout ll_save;

    public HeadPopupWin(Context context, OnMenuItemClickListener listener) {
        super(context);
        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_head, null);
        TextView tvCancel = (TextView) m_view.findViewById(R.id.tv_cancel);
        ll_camera = (LinearLayout) m_view.findViewById(R.id.ll_camera);
        ll_photo = (LinearLayout) m_view.findViewById(R.id.ll_photo);
        ll_save = (LinearLayout) m_view.findViewById(R.id.ll_save);


        // Cancel always closes the popup, with or without a listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onCancelClick();
                dismiss();
            }
        });


        // The camera, photo and save rows call back and close the popup only when a listener was
        // given; with null they do nothing.
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCameraClick();
                    dismiss();
                }
            }
        });

        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhotoClick();
                    dismiss();
                }
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSaveClick();
                    dismiss();
                }
            }
        });









        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as back; with a background set, touches
        // outside also dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        // A transparent background keeps the layout's own look while still allowing dismissal by
        // outside touch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming that show applied to the host window.
                WindowManager.LayoutParams params = m_window.getAttributes();
                params.alpha = 1.0f;
                m_window.setAttributes(params);
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void show(View parent, Window window) {
        // Raised 50 px above the bottom edge; m_window is assigned only after the popup is shown.
        showAtLocation(parent, Gravity.BOTTOM, 0, 50);
        m_window = window;
        WindowManager.LayoutParams params = m_window.getAttributes();
        params.alpha = 0.5f;
        m_window.setAttributes(params);
    }



    /**
     * 点击监听回调
     *
     */
    public interface OnMenuItemClickListener {
        void onCameraClick();
        void onPhotoClick();

        void onCancelClick();

        void onSaveClick();
    }
}
