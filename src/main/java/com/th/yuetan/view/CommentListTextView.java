/*
 * Builds one styled text from a list of CommentInfo lines and redraws it whenever the list or any
 * of the three colours changes. Each setter stores its value and calls render, which rebuilds the
 * whole spannable from data, so until setData has been given a non-null list the colour setters
 * change nothing on screen. Each part of a line goes through append, which colours exactly the
 * characters it has just added.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.th.yuetan.utils.TextRender;

import java.util.List;

/**
 * Text view listing short comments, one per line: "name: text" or "name 回复 other: text", the
 * names, the "回复" and the text each in their own colour. Emoji codes in the text are drawn.
 */
public class CommentListTextView extends TextView {

    /**
     * Default colours, used by the next render until the setters below replace them.
     */
    private int nameColor = Color.parseColor("#2D4065");
    private int talkColor = Color.parseColor("#999999");
    private int commentColor = Color.parseColor("#333333");
    private List<CommentInfo> data;

    public CommentListTextView(Context context) {
        super(context);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
        render();
    }

    public void setTalkColor(int talkColor) {
        this.talkColor = talkColor;
        render();
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
        render();
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
        render();
    }

    /**
     * Rebuilds from scratch each time, so the setters can be called in any order with the same
     * result; an empty list sets empty text, while a null list leaves the current text as it is.
     */
    private void render() {
        if (data == null) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < data.size(); i++) {
            CommentInfo info = data.get(i);
            // A newline only goes between lines, so the text never ends with a blank line.
            if (i > 0) {
                sb.append("\n");
            }
            // A null nickname renders as nothing, and the empty name then keeps the colon branch
            // below from adding a separator.
            String name = info.getNickname() == null ? "" : info.getNickname();
            append(sb, name, nameColor);
            if (!TextUtils.isEmpty(info.getTonickname())) {
                append(sb, " 回复 ", talkColor);
                append(sb, info.getTonickname(), nameColor);
                append(sb, ": ", talkColor);
            } else if (name.length() > 0 && !name.endsWith(":") && !name.endsWith("：")) {
                append(sb, ": ", nameColor);
            }
            // The comment goes through TextRender.renderChatMessage and is appended as a
            // CharSequence, so any spans in its result are kept under the comment colour.
            if (info.getComment() != null) {
                append(sb, TextRender.renderChatMessage(info.getComment()), commentColor);
            }
        }
        setText(sb);
    }

    /**
     * The start is taken before appending so the span covers only the new text; exclusive ends
     * keep later appended text from taking this colour, and empty text gives a zero-length span.
     */
    private static void append(SpannableStringBuilder sb, CharSequence text, int color) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * One comment line. The setters return this so a line can be built in one expression.
     */
    public static class CommentInfo {
        private String nickname;
        private String tonickname;
        private String comment;

        /**
         * Kept for the callers; nothing reads the id.
         */
        public CommentInfo setID(int id) {
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }
    }
}
