// Stand-in for NIM's AVChatData (com.netease.nimlib.sdk.avchat.model): the session joinRoom2 joined.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
    private final String roomName;

    public AVChatData(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }
}
