// Stand-in for NIM's EnterChatRoomResultData (com.netease.nimlib.sdk.chatroom.model): the room entered.
package com.netease.nimlib.sdk.chatroom.model;

/**
 * No getMember here, unlike the SDK's result.
 */
public class EnterChatRoomResultData {
    private final String roomId;
    private final ChatRoomInfo roomInfo;

    public EnterChatRoomResultData(String roomId, ChatRoomInfo roomInfo) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
