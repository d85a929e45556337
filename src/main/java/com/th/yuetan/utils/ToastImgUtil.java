package com.th.yuetan.utils;

import com.th.yuetan.R;

/**
 * Centered toast with the success icon above the text (layout view_toast_img).
 */
public class ToastImgUtil {

    public static void show(String msg) {
        ToastUtil.show(msg, R.layout.view_toast_img);
    }
}
