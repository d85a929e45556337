package com.th.yuetan.utils;

import android.content.Context;

import com.th.yuetan.base.TmyApplication;

import java.io.File;

/**
 * The app's folders for its own files (photos, crops, recordings). They live in the app's
 * external files folder (its internal files folder when there is no external storage); callers
 * create them before use.
 */
public class FileSaveUtil {
    public static final String SD_CARD_PATH = root() + "/yuetan/";
    public static final String voice_dir = root() + "/yuetan/voice/";

    private static String root() {
        Context context = TmyApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
