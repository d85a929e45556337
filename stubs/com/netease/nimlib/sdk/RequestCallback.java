// Stand-in for NIM's RequestCallback<T> (com.netease.nimlib.sdk): outcome of an InvocationFuture.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
