// Stand-in for NIM's AVChatCallback<T> (com.netease.nimlib.sdk.avchat): outcome of an AVChat call.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
