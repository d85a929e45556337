// Stand-in for NIM's LoginInfo (com.netease.nimlib.sdk.auth): account for AuthService.login (the token is not checked).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
