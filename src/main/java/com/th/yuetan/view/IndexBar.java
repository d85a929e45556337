/*
 * Side index for a list: setmSourceDatas has each row compute its tag, reorders the caller's list
 * and rebuilds the letters, and onDraw spaces those letters evenly down the view. A touch maps its
 * y position to a letter, which is shown in the hint view and looked up in the sorted list to
 * scroll the LayoutManager. The setters return this so they can be chained; the layout manager,
 * header count and hint view are only read when a letter is pressed, so their order does not
 * matter.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.th.yuetan.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A-Z side bar of a list. setmSourceDatas indexes the rows by the pinyin of their target text and
 * sorts the list in place (A to Z, "#" last); touching a letter shows it in the hint view and
 * scrolls the list to the first row of that letter (after the header rows).
 */
public class IndexBar extends View {

    /**
     * Full fixed letter order, used when setNeedRealIndex is false or there is no data.
     */
    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as the full set so the bar can draw before any data arrives.
     */
    private List<String> indexDatas = new ArrayList<>(Arrays.asList(ALL_INDEX));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int headerViewCount;
    /**
     * Index into indexDatas of the highlighted letter, or -1 while nothing is pressed.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels times the scaled density, so the letter size follows the user's font
        // size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        this.mPressedShowTextView = textView;
        return this;
    }

    /**
     * true: show only the letters that occur in the data; false: always A-Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /**
     * The passed list itself is reordered, so an adapter holding the same list sees the new order;
     * makeIndex has to run first because the comparator reads the tags it fills.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                bean.makeIndex();
            }
            Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    String ta = a.getSuspensionTag(), tb = b.getSuspensionTag();
                    if (!ta.equals(tb)) {
                        // "#" sorts after every other tag, and the rest compare as strings.
                        // Example: tags "B", "#", "A" sort to "A", "B", "#".
                        return "#".equals(ta) ? 1 : "#".equals(tb) ? -1 : ta.compareTo(tb);
                    }
                    // Rows with the same tag are ordered by their full pinyin.
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }
        updateIndexDatas();
        return this;
    }

    /**
     * With needRealIndex, letters are taken in the order they first appear; as the list is already
     * sorted that gives A to Z with "#" last and no duplicates. Before any data is set, the full
     * set is used.
     */
    private void updateIndexDatas() {
        List<String> letters = new ArrayList<>();
        if (needRealIndex && mSourceDatas != null) {
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                if (!letters.contains(bean.getSuspensionTag())) {
                    letters.add(bean.getSuspensionTag());
                }
            }
        } else {
            letters.addAll(Arrays.asList(ALL_INDEX));
        }
        indexDatas = letters;
        requestLayout();
        invalidate();
    }

    private float gap() {
        // Height of one letter's slot; an empty list gives 0 so nothing divides by zero. Example:
        // 540 px of content and 27 letters give 20 px per letter.
        return indexDatas.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = gap();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexDatas.size(); i++) {
            paint.setColor(i == pressedIndex ? Color.parseColor("#30A1E2") : Color.parseColor("#666666"));
            // Centres each glyph in its slot: ascent is negative, so subtracting half of ascent
            // plus descent moves the baseline down from the slot's middle.
            float baseline = getPaddingTop() + gap * i + gap / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(indexDatas.get(i), cx, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#33000000"));
                float gap = gap();
                if (gap <= 0) {
                    return true;
                }
                // Slot under the finger, clamped so a drag above or below the bar still picks the
                // first or last letter. Example: y 105 with 20 px slots and no padding gives index
                // 5.
                int index = (int) ((event.getY() - getPaddingTop()) / gap);
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                // Acts only when the letter changes, so moving within one slot neither scrolls
                // again nor redraws.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexDatas.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any other action also clears the highlight and hides the hint view.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                pressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // The first row carrying the letter is found by a linear search and offset by the header
        // rows that sit in front of the data. A letter with no rows, possible when the full set is
        // shown, leaves the list where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getSuspensionTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
