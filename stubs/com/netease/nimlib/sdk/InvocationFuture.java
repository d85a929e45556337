// Stand-in for NIM's InvocationFuture<T> (com.netease.nimlib.sdk): the callback gets the call's outcome on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
