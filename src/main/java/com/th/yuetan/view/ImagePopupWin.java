/*
 * Bottom popup menu for an image that offers camera, photo, save, edit and cancel, each reported
 * through OnMenuItemClickListener. The constructor inflates the layout, wires each row to its
 * callback and configures the popup with a drawable background. showAll picks which rows are
 * visible and sets a fixed height. show then places the popup at the bottom and dims the host
 * window to 50% alpha, and the dismiss listener restores full alpha. show must run before any
 * dismissal, because the dismiss listener reads the window that show stores.
 */
package com.th.yuetan.view;

import android.content.Context;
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
 * 图片处理
 */
public class ImagePopupWin extends PopupWindow {

    private Context      m_context;
    private View         m_view;
    private TextView     m_tvMenu1;
    private TextView     m_tvMenu2;
    private Window       m_window;
    private final LinearLayout photo;
    private final LinearLayout camera;
    private final LinearLayout save;
    private final LinearLayout edit;

    public ImagePopupWin(Context context, OnMenuItemClickListener listener) {
        super(context);
        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_img, null);
        TextView tvCancel = (TextView) m_view.findViewById(R.id.tv_cancel);
        camera = (LinearLayout) m_view.findViewById(R.id.ll_camera);
        photo = (LinearLayout) m_view.findViewById(R.id.ll_photo);
        save = (LinearLayout) m_view.findViewById(R.id.ll_save);
        edit = (LinearLayout) m_view.findViewById(R.id.ll_edit);


        // Cancel always closes the popup, with or without a listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onCancelClick();
                dismiss();
            }
        });


        // The camera, photo, save and edit rows call back and close the popup only when a listener
        // was given; with null they do nothing.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCameraClick();
                    dismiss();
                }
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhotoClick();
                    dismiss();
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSaveClick();
                    dismiss();
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClick();
                    dismiss();
                }
            }
        });









        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as back; with the background set below,
        // touches outside also dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        setBackgroundDrawable((context.getResources().getDrawable(R.drawable.bg_accompany_pop_zhishai)));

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
        // Flush with the bottom edge (offset 0); m_window is assigned only after the popup is
        // shown.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        m_window = window;
        WindowManager.LayoutParams params = m_window.getAttributes();
        params.alpha = 0.5f;
        m_window.setAttributes(params);
    }
    /**
     * Chooses the visible rows and a height in pixels. "me" shows camera and photo and leaves save
     * and edit as they are (600). "pub" shows camera and photo and hides save and edit (470). Any
     * other value hides camera, photo and edit but leaves save unchanged (300). A null type throws
     * NullPointerException. Call this before show so the popup opens with the new height.
     */
    public void showAll(String type){
        if (type.equals("me")){
            camera.setVisibility(View.VISIBLE);
            photo.setVisibility(View.VISIBLE);
            setHeight(600);
        }else if (type.equals("pub")){
            camera.setVisibility(View.VISIBLE);
            photo.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            setHeight(470);
        }else {
            camera.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            setHeight(300);
        }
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
        void onEditClick();
    }
}
