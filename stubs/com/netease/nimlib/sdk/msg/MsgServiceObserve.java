// Stand-in for NIM's MsgServiceObserve (com.netease.nimlib.sdk.msg): custom-notification observers of this process, each
// remembered with the NIM account signed in when it registered (null if none).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgServiceObserve {
    private final Map<Observer<CustomNotification>, String> observers = new ConcurrentHashMap<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            String account = AuthService.currentAccount();
            observers.put(observer, account == null ? "" : account);
        } else {
            observers.remove(observer);
        }
    }

    /** Delivers to the observers registered under the addressee's account or under no account. */
    void deliver(final CustomNotification notification) {
        for (Map.Entry<Observer<CustomNotification>, String> e : observers.entrySet()) {
            String account = e.getValue();
            if (account.isEmpty() || account.equals(notification.getSessionId())) {
                final Observer<CustomNotification> o = e.getKey();
                LocalFuture.post(() -> o.onEvent(notification));
            }
        }
    }
}
