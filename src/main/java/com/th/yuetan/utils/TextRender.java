package com.th.yuetan.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.th.yuetan.base.TmyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows "[name]" face codes in text as their images.
 */
public class TextRender {
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int FACE_SIZE_DP = 20;

    /**
     * The text with every known face code drawn as its image; unknown "[...]" stay as text.
     * Null gives "".
     */
    public static CharSequence renderChatMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            int res = FaceUtil.getFaceImageRes(matcher.group());
            ImageSpan span = res == 0 ? null : createSpan(res);
            if (span != null) {
                builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * The face code as text carrying its image, ready to insert into an EditText.
     */
    public static CharSequence getFaceImageSpan(String name, int imageRes) {
        SpannableString spannable = new SpannableString(name);
        ImageSpan span = createSpan(imageRes);
        if (span != null) {
            spannable.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static ImageSpan createSpan(int res) {
        Drawable drawable = ContextCompat.getDrawable(TmyApplication.getInstance(), res);
        if (drawable == null) {
            return null;
        }
        int size = DpUtil.dp2px(FACE_SIZE_DP);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
