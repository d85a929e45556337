// Stand-in for NIM's ChatRoomMember (com.netease.nimlib.sdk.chatroom.model): an account in a room with the nick, avatar and extension it entered with.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomMember {
    private final String account;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;

    public ChatRoomMember(String account, String nick, String avatar, Map<String, Object> extension) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension == null ? new HashMap<String, Object>() : new HashMap<>(extension);
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return new HashMap<>(extension);
    }
}
