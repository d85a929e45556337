/*
 * Converts with rounding: adding 0.5 before the int cast rounds to the nearest pixel, e.g. 2 dp at
 * density 2.75 gives 5.5 + 0.5 = 6 px.
 */
package com.th.yuetan.utils;

import android.content.res.Resources;

import com.th.yuetan.base.TmyApplication;

public class DpUtil {

    /**
     * dp to pixels with the application's display density.
     */
    public static int dp2px(int dp) {
        // Falls back to the system resources when the application instance is null.
        Resources resources = TmyApplication.getInstance() != null
                ? TmyApplication.getInstance().getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
