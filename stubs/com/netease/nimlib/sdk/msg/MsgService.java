// Stand-in for NIM's MsgService (com.netease.nimlib.sdk.msg): custom notifications go to the observers in this process (MsgServiceObserve).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class MsgService {

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (notification == null || notification.getSessionId() == null || notification.getSessionId().isEmpty()) {
            return new LocalFuture<>(414, null);
        }
        NIMClient.getService(MsgServiceObserve.class).deliver(notification);
        return LocalFuture.ok(null);
    }
}
