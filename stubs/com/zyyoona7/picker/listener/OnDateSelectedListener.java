// Stand-in for zyyoona7 pickerview (com.zyyoona7.picker): date selection callback.
package com.zyyoona7.picker.listener;

import androidx.annotation.Nullable;

import com.zyyoona7.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {

    /** month is 1..12. */
    void onDateSelected(BaseDatePickerView view, int year, int month, int day, @Nullable Date date);
}
