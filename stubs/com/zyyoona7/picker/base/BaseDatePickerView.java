// Stand-in for zyyoona7 pickerview (com.zyyoona7.picker): year / month / day pickers (android NumberPicker) with a max date.
package com.zyyoona7.picker.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseDatePickerView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final TextView[] labels = new TextView[3];
    private int maxYear = 2100;
    private int maxMonth = 12;
    private int maxDay = 31;
    private OnDateSelectedListener listener;

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(0, "年");
        monthPicker = addPicker(1, "月");
        dayPicker = addPicker(2, "日");
        Calendar now = Calendar.getInstance();
        yearPicker.setMaxValue(maxYear);
        yearPicker.setMinValue(MIN_YEAR);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setMinValue(1);
        setValue(yearPicker, now.get(Calendar.YEAR));
        setValue(monthPicker, now.get(Calendar.MONTH) + 1);
        setValue(dayPicker, now.get(Calendar.DAY_OF_MONTH));
        updateRanges();
    }

    private NumberPicker addPicker(int index, String label) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
                notifySelected();
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labels[index] = text;
        return picker;
    }

    /** Keeps month and day inside the month's length and the max date. */
    private void updateRanges() {
        yearPicker.setMaxValue(maxYear);
        yearPicker.setWrapSelectorWheel(false);
        int year = yearPicker.getValue();
        monthPicker.setMaxValue(year == maxYear ? maxMonth : 12);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, monthPicker.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == maxYear && monthPicker.getValue() == maxMonth) {
            days = Math.min(days, maxDay);
        }
        dayPicker.setMaxValue(days);
    }

    /** Sets a value clamped to the picker's range (NumberPicker would wrap it). */
    private static void setValue(NumberPicker picker, int value) {
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onDateSelected(this, getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedDate());
        }
    }

    public Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay());
        return c.getTime();
    }

    public void setTextSize(float textSize, boolean isSp) {
        float px = isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) : textSize;
        // NumberPicker gains setTextSize only at API 29, so on older devices only the labels
        // change size here, whereas the library sizes its wheels on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextSize(px);
            monthPicker.setTextSize(px);
            dayPicker.setTextSize(px);
        }
        for (TextView label : labels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public void setMaxDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        maxYear = c.get(Calendar.YEAR);
        maxMonth = c.get(Calendar.MONTH) + 1;
        maxDay = c.get(Calendar.DAY_OF_MONTH);
        updateRanges();
    }

    public void setShowLabel(boolean show) {
        for (TextView label : labels) {
            label.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setSelectedYear(int year) {
        setValue(yearPicker, year);
        updateRanges();
    }

    /** month is 1..12. */
    public void setSelectedMonth(int month) {
        setValue(monthPicker, month);
        updateRanges();
    }

    public void setSelectedDay(int day) {
        setValue(dayPicker, day);
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    public int getSelectedMonth() {
        return monthPicker.getValue();
    }

    public int getSelectedDay() {
        return dayPicker.getValue();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
