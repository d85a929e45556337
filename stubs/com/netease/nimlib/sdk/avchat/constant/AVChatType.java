// Stand-in for NIM's AVChatType (com.netease.nimlib.sdk.avchat.constant): audio or video session.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}
