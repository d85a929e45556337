/*
 * Draws one vote option whose state VoteView sets through setCount, setShare, setSelected and
 * changeChildrenViewStatus. onDraw fills by progress rather than share directly; progress stays 0
 * while the row is unselected, and setShare either sets it to share at once or animates it up from
 * 0. describe keeps the accessibility text in step with what is drawn.
 */
package com.th.yuetan.view.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.TextPaint;
import android.view.View;

/**
 * One option row of a VoteView: a rounded box with the option text. Once selected (the vote is
 * done) it fills from the left by the option's share of the votes and shows the percentage;
 * changeChildrenViewStatus(true) marks the option the user chose.
 */
public class VoteSubView extends View {
    private static final int COLOR_CHOSEN = Color.parseColor("#49B3DD");
    private static final int COLOR_OTHER = Color.parseColor("#D8D8D8");
    private static final int COLOR_BORDER = Color.parseColor("#E5E5E5");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private final String option;
    private int count;
    private float share;
    private float progress;
    private boolean chosen;
    private ValueAnimator animator;

    public VoteSubView(Context context, String option, int count) {
        super(context);
        // A null option becomes empty so that measuring, ellipsizing and the content description
        // always have a string.
        this.option = option == null ? "" : option;
        this.count = count;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * density);
        setClickable(true);
        describe();
    }

    /** What it draws, for accessibility: the option, and its share once the vote is done. */
    private void describe() {
        setContentDescription(isSelected() ? option + " " + percent() : option);
    }

    /** The share it shows once the vote is done, e.g. "40%"; empty before. */
    private String percent() {
        // Rounded to a whole percent: a share of 1/3 shows "33%", 0.4 shows "40%".
        return isSelected() ? Math.round(share * 100) + "%" : "";
    }

    public int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    /**
     * This option's share of all votes (0..1), shown once the row is selected.
     */
    void setShare(float share, int animationMillis) {
        this.share = share;
        describe();
        if (animator != null) {
            // An earlier animator is stopped so it can't keep writing its progress over the new
            // share.
            animator.cancel();
        }
        // Unselected rows draw no fill, so progress drops to 0 whatever the share.
        if (!isSelected()) {
            progress = 0;
        } else if (animationMillis > 0) {
            animator = ValueAnimator.ofFloat(0, share);
            animator.setDuration(animationMillis);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofFloat yields Float values, so the cast is exact; each step redraws with
                    // the fill a little wider.
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = share;
        }
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // This sets progress straight to share without animating. VoteView selects every row
        // before calling setShare, so an animated setShare then restarts the fill from 0.
        progress = selected ? share : 0;
        describe();
        invalidate();
    }

    /**
     * true: this is the option the user voted for (drawn highlighted); false: another option.
     */
    public void changeChildrenViewStatus(boolean chosen) {
        this.chosen = chosen;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (44 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        float stroke = density;
        // Inset by half the stroke so the whole border line lies inside the view's bounds.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(isSelected() && chosen ? COLOR_CHOSEN : COLOR_BORDER);
        canvas.drawRoundRect(rect, r, r, paint);
        if (isSelected() && progress > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(chosen ? COLOR_CHOSEN : COLOR_OTHER);
            paint.setAlpha(chosen ? 90 : 120);
            int save = canvas.save();
            // Clipping to a width of width × progress fills only the left part while keeping the
            // rounded left end; e.g. width 300 and progress 0.4 fill the leftmost 120 px.
            canvas.clipRect(0, 0, getWidth() * progress, getHeight());
            canvas.drawRoundRect(rect, r, r, paint);
            canvas.restoreToCount(save);
            paint.setAlpha(255);
        }
        float padding = 16 * density;
        // The ascent is negative and the descent positive, so subtracting their average centres
        // the text vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        String percent = percent();
        float percentWidth = textPaint.measureText(percent);
        textPaint.setColor(isSelected() && chosen ? COLOR_CHOSEN : Color.parseColor("#333333"));
        textPaint.setFakeBoldText(isSelected() && chosen);
        // The space for the option leaves a left padding, a right padding, the percentage and one
        // more padding as a gap between them; e.g. width 300, padding 32 and percentage 30 px
        // leave 174 px.
        float avail = getWidth() - 2 * padding - percentWidth - padding;
        // On a very narrow row the available width can be negative; it is clamped to 0 for
        // ellipsize.
        CharSequence text = TextUtils.ellipsize(option, textPaint, Math.max(0, avail), TextUtils.TruncateAt.END);
        canvas.drawText(text, 0, text.length(), padding, baseline, textPaint);
        if (!percent.isEmpty()) {
            canvas.drawText(percent, getWidth() - padding - percentWidth, baseline, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the animator from updating and invalidating the view after it has left
        // the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
