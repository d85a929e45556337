/*
 * Shows a centered, focusable popup for writing a message-wall post, and keeps unsent text as a
 * draft in shared preferences under "pub_msg_wall". The constructor restores any saved draft into
 * the edit box, and show() resets the published flag and dims the caller's window. Pressing
 * publish sets the flag and hands the text to the listener. On dismiss, the draft is saved only if
 * the flag is still 0 and the trimmed text is non-empty; otherwise it is cleared. The window's
 * alpha is then restored and the listener's onCancelClick runs.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

public class PubMsgWallPop extends PopupWindow {
    private Context m_context;
    private View m_view;
    private Window m_window;
    /**
     * Holds 0 until publish is pressed during the current showing and 1 after that. show() resets
     * it, and the dismiss handler reads it to decide whether to keep a draft.
     */
    private int isPub = 0;

    public PubMsgWallPop(Context context, OnMenuItemClickListener listener) {
        super(context);

        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_pub_msg_wall, null);

        EditText editText = (EditText)m_view.findViewById(R.id.et_msg_wall);
        TextView tvPub = (TextView)m_view.findViewById(R.id.tv_pub);

        TextView tvNum = (TextView)m_view.findViewById(R.id.tv_num);
        // The counter is set here only when a draft exists. For example, a saved draft "hello"
        // fills the box and shows "5/300".
        if (!TextUtils.isEmpty(PreferencesUtils.getSharePreStr(m_context,"pub_msg_wall"))){
            editText.setText(PreferencesUtils.getSharePreStr(m_context,"pub_msg_wall"));
            tvNum.setText(editText.getText().toString().length()+"/300");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the full text after each edit. The "/300" is display
                // only, and nothing here limits the input length.
                tvNum.setText(s.toString().length()+"/300");
            }
        });

        tvPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so it is already 1 if the listener
                // dismisses the popup. Clearing the box after the listener has read the text also
                // leaves nothing to keep as a draft.
                isPub = 1;
                if (listener != null){
                    listener.onPubClick(editText.getText().toString());
                    editText.setText("");
                }
            }
        });
        setContentView(m_view);

        setFocusable(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        setAnimationStyle(R.style.AppTopPopAlphaAnim);
        setBackgroundDrawable(new ColorDrawable(0));
        

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // For example, dismissing with "  hi " without publishing stores "hi". Dismissing
                // with only spaces, or after publishing, stores an empty string, so the next popup
                // starts blank.
                if (!TextUtils.isEmpty(editText.getText().toString().trim()) && isPub == 0){
                    PreferencesUtils.putSharePre(m_context,"pub_msg_wall",editText.getText().toString().trim());
                    ToastUtil.show("您的编辑已存为草稿");
                }else {
                    PreferencesUtils.putSharePre(m_context,"pub_msg_wall","");
                }
                // m_window is assigned in show(), so this step relies on show() having run before
                // any dismiss.
                WindowManager.LayoutParams layoutParams = m_window.getAttributes();
                layoutParams.alpha = 1.0f;
                m_window.setAttributes(layoutParams);
                if (listener != null){
                    listener.onCancelClick();
                }
            }
        });

    }

    public void show(View parent, Window window) {
        isPub = 0;
        showAtLocation(parent, Gravity.CENTER, 0, 0);

        m_window = window;
        WindowManager.LayoutParams layoutParams = m_window.getAttributes();
        layoutParams.alpha = 0.5f;
        m_window.setAttributes(layoutParams);

    }

    public interface OnMenuItemClickListener{
        void onPubClick(String text);
        void onCancelClick();
    }
}
