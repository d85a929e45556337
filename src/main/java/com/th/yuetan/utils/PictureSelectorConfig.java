package com.th.yuetan.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the PictureSelector album for up to maxSelectNum images; the picks come back to
 * onActivityResult with requestCode (compressed paths set).
 */
public class PictureSelectorConfig {

    public static void initMultiConfig(Activity activity, int maxSelectNum, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .compress(true)
                .forResult(requestCode);
    }
}
