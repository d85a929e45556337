package com.th.yuetan.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the camera through PictureSelector; the photo comes back to onActivityResult with
 * request code 909 (read it with PictureSelector.obtainMultipleResult, compressed path set).
 */
public class PictureUtil {
    public static final int REQUEST_CAMERA = 909;

    public static void cameraPub(Activity activity, int maxSelectNum, int minSelectNum) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .compress(true)
                .forResult(REQUEST_CAMERA);
    }
}
