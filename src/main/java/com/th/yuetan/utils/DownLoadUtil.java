/*
 * download and installApp share two static fields. sPendingApk is set in the runnable posted to
 * the main thread once the file is complete. sAskedPermission lets the settings screen open at
 * most once per download. installApp clears sPendingApk when it launches the installer or gives
 * up, so a later call does nothing.
 */
package com.th.yuetan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.th.yuetan.R;
import com.th.yuetan.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new app version (APK) with the app's HTTP client and hands it to the installer.
 * When the app may not install packages yet (Android 8+), installApp opens that setting with
 * request code 100; the screen's onActivityResult(100) calls installApp again.
 */
public class DownLoadUtil {
    private static final String TAG = "DownLoadUtil";
    public static final int REQUEST_INSTALL_PERMISSION = 100;
    /**
     * A downloaded APK that still waits for the installer; installApp does nothing without one.
     */
    private static File sPendingApk;
    /**
     * Reset to false for each finished download, so each new APK may open the permission screen
     * once.
     */
    private static boolean sAskedPermission;
    private final Context mContext;
    /**
     * OkHttp runs enqueue callbacks on a background thread; this main-looper handler moves the
     * install step onto the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DownLoadUtil(Context context) {
        mContext = context;
    }

    /**
     * Downloads the APK at url in the background, then calls installApp on the main thread.
     */
    public void download(String url) {
        if (url == null || url.isEmpty()) {
            ToastUtil.show("下载地址无效");
            return;
        }
        ToastUtil.show("正在下载新版本...");
        final File apk = getApkFile(mContext);
        HttpManager.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed", e);
                ToastUtil.show("下载失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, and with it the body, on every path
                // including the early return.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        ToastUtil.show("下载失败，请稍后重试");
                        return;
                    }
                    // Bytes go to a .part file and are renamed only after the copy ends, so a
                    // broken download never leaves a partial file under the name installApp would
                    // offer.
                    File part = new File(apk.getPath() + ".part");
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        ImageSaveUtil.copy(in, out);
                    }
                    // The old APK is removed first because File.renameTo may fail onto an existing
                    // file, depending on the platform.
                    if (apk.exists()) {
                        apk.delete();
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot move " + part);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sPendingApk = apk;
                            sAskedPermission = false;
                            // Only an Activity can open the permission screen; with any other
                            // context, installApp shows the toast and drops the file when
                            // permission is missing.
                            installApp(mContext);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "download failed", e);
                    ToastUtil.show("下载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Starts the system installer for the downloaded APK (once per download).
     */
    public static void installApp(Context context) {
        File apk = sPendingApk;
        // Nothing is pending, or the file is gone; a call after a launch or a give-up ends here.
        if (apk == null || !apk.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            // On the second pass, back from settings and still without permission,
            // sAskedPermission is true, so the else branch drops the pending APK instead of
            // opening settings again.
            if (context instanceof Activity && !sAskedPermission) {
                sAskedPermission = true;
                Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(settings, REQUEST_INSTALL_PERMISSION);
            } else {
                ToastUtil.show("请允许安装应用后再试");
                sPendingApk = null;
            }
            return;
        }
        // Cleared before launching, so the installer opens once per download even if installApp is
        // called again.
        sPendingApk = null;
        // The file is shared through the FileProvider whose authority is the FILE_PROVIDER string;
        // the path must lie in a folder that provider declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.FILE_PROVIDER), apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static File getApkFile(Context context) {
        // getExternalFilesDir is null when shared storage is unavailable, and the internal files
        // folder is used then.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        // The name is fixed, so each download replaces the previous APK.
        return new File(dir, "yuetan.apk");
    }
}
