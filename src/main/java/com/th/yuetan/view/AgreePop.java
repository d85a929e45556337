/*
 * A consent popup with refuse and agree buttons and tappable links to the user agreement and
 * privacy policy screens. The constructor inflates the layout, wires every view and styles the
 * link spans, so the popup is ready once built; show then centres it over the given view. Each
 * button reports its choice to the optional listener and then closes the popup. The privacy link
 * text is split across two text views, and each half carries its own span that opens the same
 * screen.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.th.yuetan.R;
import com.th.yuetan.activity.AgreementActivity;
import com.th.yuetan.activity.PrivacyActivity;

public class AgreePop extends PopupWindow {
   private Context t_context;
   private Window t_window;
   private View t_view;

    public AgreePop(Context context, OnMenuItemClickListener listener) {
        super(context);
        t_context = context;
        t_view = LayoutInflater.from(t_context).inflate(R.layout.pop_agree, null);
        TextView content = t_view.findViewById(R.id.tv_content);
        TextView content1 = t_view.findViewById(R.id.tv_content1);
        TextView content2 = t_view.findViewById(R.id.tv_content2);
        TextView content3 = t_view.findViewById(R.id.tv_content3);
        TextView refuseTv = t_view.findViewById(R.id.tv_refuse);
        TextView agreeTv = t_view.findViewById(R.id.tv_agree);
        // The content view is set before the window options so the popup has the inflated layout
        // to measure and draw.
        setContentView(t_view);
        // The popup does not take input focus.
        setFocusable(false);
        setAnimationStyle(R.style.AppTopPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner10));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });

        refuseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and the popup still closes, so the buttons work
                // without a callback.
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });

        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgreeClick();
                }
                dismiss();
            }
        });
        // The span over characters 7 to 13 covers exactly 《用户协议》, the seven characters from 《 to
        // 》, leaving the text before it and the trailing 和 as plain text.
        SpannableString spannableString = new SpannableString("详情请点击月谈《用户协议》和");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                t_context.startActivity(new Intent(t_context, AgreementActivity.class));
                ((TextView) widget).setHighlightColor(t_context.getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(t_context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                // TextPaint sizes are in pixels, so these links keep a fixed 38px size on every
                // screen density rather than scaling like the surrounding text.
                ds.setTextSize(38f);
            }
        }, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content1.setText(spannableString);
        // Without LinkMovementMethod the text view ignores touches on ClickableSpan, and the link
        // would not open.
        content1.setMovementMethod(LinkMovementMethod.getInstance());

        // A single-character string whose one span (0 to 1) makes the opening bracket open the
        // privacy screen, like the text in content2.
        SpannableString spannableString3 = new SpannableString("《");
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                t_context.startActivity(new Intent(t_context, PrivacyActivity.class));
                ((TextView) widget).setHighlightColor(t_context.getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(t_context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                ds.setTextSize(38f);
            }
        }, 0,1
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content3.setText(spannableString3);
        content3.setMovementMethod(LinkMovementMethod.getInstance());


        // The span 0 to 5 covers 隐私政策》, so the closing bracket is a link and 进行了解 after it stays
        // plain.
        SpannableString spannableString2 = new SpannableString("隐私政策》进行了解");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                t_context.startActivity(new Intent(t_context, PrivacyActivity.class));
                ((TextView ) widget).setHighlightColor(t_context.getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(t_context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                ds.setTextSize(38f);
            }
        }, 0, 5
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content2.setText(spannableString2);
        content2.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 展示
     */
    public void show(View v) {
        // Centres the popup in the window holding v with no offset; v only supplies that window.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    /**
     * Callbacks for the two buttons, each fired just before the popup dismisses itself.
     */
    public interface OnMenuItemClickListener {

        void onAgreeClick();
        void onCancelClick();
    }


}
