// Stand-in helper for the NIM stand-in (not an SDK class): a finished call (code 200 = ok) whose outcome is handed to
// the callback on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class LocalFuture<T> implements InvocationFuture<T> {
    public static final int OK = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final int code;
    private final T result;

    public LocalFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> LocalFuture<T> ok(T result) {
        return new LocalFuture<>(OK, result);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (code == OK) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
