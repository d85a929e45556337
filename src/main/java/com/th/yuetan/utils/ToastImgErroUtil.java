package com.th.yuetan.utils;

import com.th.yuetan.R;

/**
 * Centered toast with the error icon above the text (layout view_toast_img_erro).
 */
public class ToastImgErroUtil {

    public static void show(String msg) {
        ToastUtil.show(msg, R.layout.view_toast_img_erro);
    }
}
