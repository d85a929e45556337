/*
 * Wraps an inflated text field and send button in a bottom popup that opens together with the soft
 * keyboard. The dismiss listener is the single exit path. It hides the keyboard and passes
 * whatever text is still in the field to onCancel. Send validates the text, dismisses through that
 * same path, then calls onSendClick and clears the field.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.th.yuetan.R;
import com.th.yuetan.utils.ToastUtil;

/**
 * Input bar shown above the keyboard to write a comment. Closing it hands the draft back with
 * onCancel; send first closes it (so onCancel carries the text) and then reports onSendClick.
 */
public class PopEdit extends PopupWindow {

    private final EditText etContent;
    /**
     * Kept to reach the input method service when showing and hiding the keyboard.
     */
    private final Context context;

    public PopEdit(Activity context, final OnMenuItemClickListener listener) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_edit, null);
        etContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Text that is empty or only whitespace shows a toast and returns, so the popup
                // stays open with the draft intact.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.show("说点什么吧~");
                    return;
                }
                // The field is not cleared until after this, so the onCancel fired by dismissal
                // still receives the full text.
                dismiss();
                if (listener != null) {
                    // The untrimmed text is passed on, so leading and trailing spaces are kept.
                    listener.onSendClick(content);
                }
                // Cleared last so the next show starts empty.
                etContent.setText("");
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Together with the next line, this makes the popup take part in soft input and resize
        // above the keyboard rather than be covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // This runs on any dismissal, including the one inside send, so onCancel precedes
        // onSendClick on every successful send.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hideKeyboard();
                if (listener != null) {
                    listener.onCancel(etContent.getText().toString());
                }
            }
        });
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        etContent.requestFocus();
        // Posted so the keyboard request runs after the popup's window exists and the field holds
        // focus.
        etContent.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token, which is the popup's window while it is shown.
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    public interface OnMenuItemClickListener {
        void onCancel(String content);

        void onSendClick(String content);
    }
}
