package com.th.yuetan.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Emoji panel: shows the face view the screen built (ImChatFacePagerAdapter pages) at the bottom
 * of the screen's root layout, in place of the keyboard. It takes no focus, so the input field
 * keeps working. On dismiss the screen hears onFaceDialogDismiss().
 */
public class ChatFaceDialog {

    private final View parent;
    private final View contentView;
    private final ActionListener listener;
    private PopupWindow popupWindow;

    /**
     * @param dark true gives the panel a dark background, false keeps the face view's own.
     */
    public ChatFaceDialog(View parent, View contentView, boolean dark, ActionListener listener) {
        this.parent = parent;
        this.contentView = contentView;
        this.listener = listener;
        if (dark) {
            contentView.setBackgroundColor(Color.parseColor("#2B2B2B"));
        }
    }

    public void show() {
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        int height = contentView.getMeasuredHeight();
        if (height <= 0) {
            contentView.measure(0, 0);
            height = contentView.getMeasuredHeight();
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                if (listener != null) {
                    listener.onFaceDialogDismiss();
                }
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Callbacks of the chat input area; the screens that show the panel implement it.
     */
    public interface ActionListener {
        void onCloseClick();

        void onVoiceInputClick();

        void onCameraClick();

        void onChooseImageClick();

        void onLocationClick();

        void onVoiceClick();

        void onPopupWindowChanged(int height);

        void onFaceDialogDismiss();

        ViewGroup getImageParentView();
    }
}
