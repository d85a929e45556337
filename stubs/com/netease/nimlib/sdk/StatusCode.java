// Stand-in for NIM's StatusCode (com.netease.nimlib.sdk): the online status reported to AuthServiceObserver.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(0, "not logged in"),
    LOGINED(2, "logged in");

    private final int value;
    private final String desc;

    StatusCode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
