/*
 * Saving an image runs on its own thread. save calls saveBlocking, which picks a file name and
 * MIME type, opens the source as a stream (an HTTP download through HttpManager's client, or a
 * local file), and passes it to write. write stores the bytes through MediaStore on Android 10 and
 * later, or as a plain file plus a media scan on older versions. copy moves the bytes, and the
 * boolean result of this chain picks the success or failure toast.
 */
package com.th.yuetan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.th.yuetan.http.HttpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves an image (http(s) URL or local path) into the gallery under Pictures/yuetan, off the main
 * thread, and toasts the result.
 */
public class ImageSaveUtil {
    private static final String TAG = "ImageSaveUtil";

    public static void save(Context context, final String url) {
        // Only the application context is handed to the worker thread, not the caller's context.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = saveBlocking(app, url);
                } catch (Exception e) {
                    // Any exception, including network or disk IOExceptions, is logged and counted
                    // as failure, so one toast always follows.
                    Log.e(TAG, "save failed: " + url, e);
                }
                if (ok) {
                    ToastImgUtil.show("保存成功");
                } else {
                    ToastUtil.show("保存失败");
                }
            }
        }).start();
    }

    private static boolean saveBlocking(Context context, String url) throws IOException {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String name = "yuetan_" + DateFormatUtil.getCurTimeString() + (url.toLowerCase().contains(".png") ? ".png" : ".jpg");
        String mime = name.endsWith(".png") ? "image/png" : "image/jpeg";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // execute() blocks until the response arrives, and try-with-resources closes the
            // response after writing.
            try (Response response = HttpManager.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                return write(context, response.body().byteStream(), name, mime);
            }
        }
        File file = new File(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
        if (!file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            return write(context, in, name, mime);
        }
    }

    private static boolean write(Context context, InputStream in, String name, String mime) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/yuetan");
            // insert may return null, and then nothing is written.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    return false;
                }
                copy(in, out);
            }
            return true;
        }
        // Before Android 10 the file goes straight into the public Pictures folder, creating the
        // yuetan subfolder if needed.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yuetan");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        // The scan lets the gallery list the new file; its result is not awaited.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
        return true;
    }

    /**
     * Copies in 8 KB chunks until end of stream and closes neither stream; the callers' try blocks
     * close them.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
