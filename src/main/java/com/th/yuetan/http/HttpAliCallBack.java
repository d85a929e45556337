package com.th.yuetan.http;

/**
 * Answer of HttpManager.upAli: the public URL of the stored file, with its size as total.
 */
public interface HttpAliCallBack {
    void onHttpSuccess(int code, String url, long current, long total);

    void onHttpFail(int code, String msg);
}
