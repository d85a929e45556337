/*
 * Shows a full-width bottom sheet with camera, photo-library and cancel choices for picking an
 * image, and dims the caller's window while it is open. Each choice calls the matching listener
 * method and then dismisses the popup. The dismiss listener restores the window passed to show()
 * to full opacity.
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
import android.widget.TextView;

import com.th.yuetan.R;

public class PubPopupWin extends PopupWindow {
    private Context m_context;
    private View m_view;
    private Window m_window;
    /**
     * Despite their ll_ ids, these views are cast to TextView, so the layout must declare them as
     * TextView or a subclass, or the cast throws.
     */
    private final TextView camera;
    private final TextView photo;

    public PubPopupWin(Context context,OnMenuItemClickListener listener) {
        super(context);

        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pub_pop_img, null);

        TextView tvCancel = (TextView) m_view.findViewById(R.id.tv_cancel);
        camera = (TextView) m_view.findViewById(R.id.ll_camera);
        photo = (TextView) m_view.findViewById(R.id.ll_photo);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancelClick();
                }
                // Cancel always dismisses after notifying the listener, whether or not a listener
                // was given.
                dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                listener.onCameraClick();
                dismiss();
                }
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                listener.onPhotoClick();
                dismiss();}
            }
        });

        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        // A transparent ColorDrawable gives the PopupWindow a background while leaving the area
        // around the layout's own shapes see-through.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  // API version >= API 16;

            setBackgroundDrawable(new ColorDrawable(0));
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
               WindowManager.LayoutParams layoutParams = m_window.getAttributes();
                layoutParams.alpha = 1.0f;
                m_window.setAttributes(layoutParams);

            }
        });

    }

    public void show(View parent, Window window) {
        // Gravity.BOTTOM with y = 50 lifts the sheet 50 pixels above the bottom edge of the
        // parent's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 50);

        m_window = window;
        // An alpha of 0.5 dims the whole host window behind the popup. The dismiss listener sets
        // the same Window object back to 1.0.
        WindowManager.LayoutParams layoutParams = m_window.getAttributes();
        layoutParams.alpha = 0.5f;
        m_window.setAttributes(layoutParams);

    }

    public interface OnMenuItemClickListener{
        void onSaveClick();
        void onCancelClick();
        void onCameraClick();
        void onPhotoClick();
    }
}
