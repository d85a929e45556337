// Stand-in for NIM's AVChatType (com.netease.nimlib.sdk.avchat.constant): the session kind (audio only here).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO
}
