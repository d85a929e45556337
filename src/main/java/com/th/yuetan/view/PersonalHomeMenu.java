/*
 * Builds a full-width bottom popup with three items and forwards each tap to an optional listener.
 * show records the host window and halves its alpha. The dismiss listener sets the alpha back to 1
 * however the popup closes. Each item dismisses the popup before calling the listener, so the host
 * is already restored when the callback runs.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.th.yuetan.R;

/**
 * Bottom menu of another user's profile: their personal data, report them, cancel. It dims the
 * host window while open; every item closes it.
 */
public class PersonalHomeMenu extends PopupWindow {

    /**
     * Host window to dim; it stays null until show, so dim does nothing before then.
     */
    private Window window;

    public PersonalHomeMenu(Context context, final OnMenuItemClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_personal_home_menu, null);
        view.findViewById(R.id.tv_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which restores full alpha before the
                // callback.
                dismiss();
                if (listener != null) {
                    listener.onPersonalClick();
                }
            }
        });
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onReportClick();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back.
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        // A background must be set for a PopupWindow to close on an outside touch; this one is
        // fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every way of closing, whether by item, back or outside touch, passes through here and
        // undoes the dimming.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
    }

    /**
     * The window passed here is the one that gets dimmed; passing null shows the menu without
     * dimming.
     */
    public void show(View parent, Window window) {
        this.window = window;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        dim(0.5f);
    }

    /**
     * Called with 0.5 on show and 1 on dismiss; alpha applies to the whole host window.
     */
    private void dim(float alpha) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public interface OnMenuItemClickListener {
        void onPersonalClick();

        void onReportClick();

        void onCancelClick();
    }
}
