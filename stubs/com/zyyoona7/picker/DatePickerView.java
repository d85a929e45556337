// Stand-in for zyyoona7 pickerview (com.zyyoona7.picker): the date picker view used in layouts.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.picker.base.BaseDatePickerView;

public class DatePickerView extends BaseDatePickerView {

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
