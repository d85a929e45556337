/*
 * Downloads an APK on IntentService's worker thread, reading the URL from the intent's "thApkUrl"
 * extra and passing it to DownLoadUtil.
 */
package com.th.yuetan.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.th.yuetan.utils.DownLoadUtil;

public class DownloadService extends IntentService {
    /**
     * Built once per service instance, with the service as its context, and reused for each queued
     * intent.
     */
    private DownLoadUtil downLoadUtil = new DownLoadUtil(this);

    public DownloadService() {
        this("DownloadService");
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String thApkUrl = intent.getStringExtra("thApkUrl");
        //下载apk
        downLoadUtil.download(thApkUrl);


    }
}
