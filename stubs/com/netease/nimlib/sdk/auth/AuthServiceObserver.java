// Stand-in for NIM's AuthServiceObserver (com.netease.nimlib.sdk.auth): keeps the online-status observers; AuthService reports login/logout to them.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /**
     * Only login and logout are reported here; the SDK also reports kick-outs.
     */
    void report(final StatusCode code) {
        for (final Observer<StatusCode> o : observers) {
            LocalFuture.post(() -> o.onEvent(code));
        }
    }
}
