// Stand-in for NIM's AuthService (com.netease.nimlib.sdk.auth): sign-in to the in-process NIM; any non-empty account is accepted
// and becomes the account chat rooms see (see ChatRoomService).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private static volatile String account;

    /** The signed-in account, or null. */
    public static String currentAccount() {
        return account;
    }

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return new LocalFuture<>(302, info);
        }
        account = info.getAccount();
        NIMClient.getService(AuthServiceObserver.class).report(StatusCode.LOGINED);
        return LocalFuture.ok(info);
    }

    public void logout() {
        account = null;
        NIMClient.getService(AuthServiceObserver.class).report(StatusCode.UNLOGIN);
    }
}
