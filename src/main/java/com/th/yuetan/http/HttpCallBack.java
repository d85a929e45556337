package com.th.yuetan.http;

/**
 * Answer of HttpManager.get/post/up, delivered on the main thread with the caller's request type.
 */
public interface HttpCallBack {
    void onHttpSuccess(int type, String result);

    void onHttpFail(int type, String error);
}
