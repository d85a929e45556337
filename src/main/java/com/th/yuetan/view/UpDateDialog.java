/*
 * Shows a dialog that neither outside touches nor back can close, with a title, scrollable notes
 * and two buttons. Setters store title and content and push them to the views only once onCreate
 * has found them. onCreate then applies whatever was set earlier. The positive button only
 * notifies the listener. The negative button notifies it, or dismisses the dialog itself when
 * there is none.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.th.yuetan.R;

/**
 * "New version" prompt with the release notes. Positive starts the update, negative declines it;
 * the listener decides what that means (and dismisses).
 */
public class UpDateDialog extends Dialog {

    /**
     * These stay null until onCreate inflates the layout.
     */
    private TextView titleTv;
    private TextView messageTv;
    /**
     * Stored so values set before the dialog is shown are applied in onCreate.
     */
    private String title;
    private String content;
    private OnClickBottomListener onClickBottomListener;

    public UpDateDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // With both set, only the buttons can end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        // Lets long release notes scroll inside the message view.
        messageTv.setMovementMethod(new ScrollingMovementMethod());
        findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener this button does nothing, and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        findViewById(R.id.negtive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // A set listener is responsible for dismissing the dialog.
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });
        // Applies the title and content given before onCreate ran.
        refreshView();
    }

    private void refreshView() {
        // Before onCreate this is a no-op, and the stored values wait for it.
        if (titleTv != null) {
            titleTv.setText(title);
            messageTv.setText(content);
        }
    }

    /**
     * This String overload returns the dialog for chaining, unlike Dialog's own setTitle.
     */
    public UpDateDialog setTitle(String title) {
        this.title = title;
        refreshView();
        return this;
    }

    /**
     * Returns void, so it cannot be chained like the other setters.
     */
    public void setContent(String content) {
        this.content = content;
        refreshView();
    }

    /**
     * Kept for the callers; both buttons always show.
     */
    public UpDateDialog setSingle(boolean single) {
        return this;
    }

    public UpDateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
