// Stand-in for XRichText (com.sendtion.xrichtext): vertical list of text blocks and images, read back as EditData.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends LinearLayout {
    private EditText lastFocusEdit;
    private OnRtInputClickListener onRtInputClickListener;
    private int typingStyle = -1;

    public interface OnRtInputClickListener {
        void onInput();
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lastFocusEdit = createEditText("");
        addView(lastFocusEdit);
    }

    public void setOnRtInputClickListener(OnRtInputClickListener listener) {
        onRtInputClickListener = listener;
    }

    private EditText createEditText(CharSequence text) {
        final EditText edit = new EditText(getContext());
        edit.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setText(text);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = edit;
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed while a style is switched on gets that style.
                if (typingStyle != -1 && count > 0 && start + count <= s.length()) {
                    s.setSpan(new StyleSpan(typingStyle), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (onRtInputClickListener != null) {
                    onRtInputClickListener.onInput();
                }
            }
        });
        return edit;
    }

    /**
     * Switches the style on (isSet) or off for the focused block: applied to the selection, and to
     * text typed from now on.
     */
    public void setSpan(FontStyle fontStyle, boolean isSet, Class<?> spanClass) {
        int style = fontStyle.isBold && fontStyle.isItalic ? Typeface.BOLD_ITALIC
                : fontStyle.isBold ? Typeface.BOLD : fontStyle.isItalic ? Typeface.ITALIC : Typeface.NORMAL;
        typingStyle = isSet ? style : -1;
        EditText edit = lastFocusEdit;
        if (edit == null || spanClass != StyleSpan.class) {
            return;
        }
        Editable text = edit.getText();
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == style) {
                int s = text.getSpanStart(span);
                int e = text.getSpanEnd(span);
                text.removeSpan(span);
                if (s < start) {
                    text.setSpan(new StyleSpan(style), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (e > end) {
                    text.setSpan(new StyleSpan(style), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (isSet) {
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Inserts the image (path or URL) at the cursor of the focused block; the text after the cursor moves below it. */
    public void insertImage(String imagePath) {
        EditText edit = lastFocusEdit != null && indexOfChild(lastFocusEdit) >= 0 ? lastFocusEdit : (EditText) getChildAt(getChildCount() - 1);
        int index = indexOfChild(edit);
        Editable text = edit.getText();
        int cursor = edit.getSelectionStart() < 0 ? text.length() : Math.min(edit.getSelectionStart(), text.length());
        CharSequence after = text.subSequence(cursor, text.length());
        text.delete(cursor, text.length());

        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setTag(imagePath);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(image, index + 1, lp);
        Glide.with(getContext()).load(imagePath).into(image);

        EditText next = createEditText(after);
        addView(next, index + 2);
        next.requestFocus();
        next.setSelection(0);
        lastFocusEdit = next;
    }

    /** The blocks in order: one EditData per text block (inputStr) and per image (imagePath). */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child instanceof ImageView) {
                data.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            list.add(data);
        }
        return list;
    }
}
