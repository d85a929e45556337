// Stand-in for NIM's EnterChatRoomData (com.netease.nimlib.sdk.chatroom.model): what an account enters a room with.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Keeps only id, nick, avatar and extension; the SDK also takes a notify extension.
 */
public class EnterChatRoomData {
    private final String roomId;
    private Map<String, Object> extension;
    private String avatar;
    private String nick;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
