// Stand-in for duanhong169 PickerView (top.defaults.view): only used as a view type; shows nothing.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DateTimePickerView extends View {

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
