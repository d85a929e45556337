/*
 * Decorates a RecyclerView whose data items each carry a section tag, with adapter positions
 * offset by headerViewCount. getItemOffsets reserves a title-high gap above each item that starts
 * a new tag, and onDraw paints the title into that gap. onDrawOver paints the first visible item's
 * tag pinned at the top. It shifts that title up while the next item's different title approaches.
 * All three look up tags through the same list and offset.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Section titles ("A", "B", ...) of an A-Z list: a title bar above the first row of each letter,
 * and the current letter pinned at the top, pushed up by the next one. Header rows of the adapter
 * (setHeaderViewCount) get no title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    /**
     * Title bar height is 28 dp and text inset is 16 dp; the text size below uses scaledDensity so
     * it follows the user's font scale.
     */
    private final int titleHeight;
    private final int textLeft;
    /**
     * Index i holds the item at adapter position i + headerViewCount.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (28 * density);
        textLeft = (int) (16 * density);
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Returns this so it chains with setHeaderViewCount.
     */
    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private String tagAt(int position) {
        // A null list, a negative position (a header row) or a position past the end yields null,
        // so no title is drawn.
        return mDatas != null && position >= 0 && position < mDatas.size() ? mDatas.get(position).getSuspensionTag() : null;
    }

    private boolean startsSection(int position) {
        String tag = tagAt(position);
        // Tags A, A, B start sections at positions 0 and 2 only.
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With one header view, adapter row 1 maps to data index 0.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - headerViewCount;
        // Only the top offset is set; section starts get titleHeight of space above them.
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition() - headerViewCount;
            if (startsSection(position)) {
                // The title is placed inside the gap reserved by getItemOffsets, above the child's
                // top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first child is the topmost laid-out row, so its tag is the one pinned.
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition() - headerViewCount;
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // Saved and restored so the push-up translation does not affect later drawing.
        c.save();
        String next = tagAt(position + 1);
        // Example: top 0, titleHeight 84 and the first row's bottom 50, with the next item
        // starting a new tag, translate by -34, so the outgoing title slides up as the next one
        // arrives.
        if (next != null && !next.equals(tag) && first.getBottom() < top + titleHeight) {
            c.translate(0, first.getBottom() - top - titleHeight);
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, tag);
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, bgPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), bounds);
        // Adding half the text bounds' height to the bar's middle centres the tag vertically.
        c.drawText(tag, left + textLeft, top + (bottom - top) / 2f + bounds.height() / 2f, textPaint);
    }
}
