// Stand-in for NIM's ChatRoomInfo (com.netease.nimlib.sdk.chatroom.model): a room's creator (first account that entered), mute flag and extension.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomInfo {
    private final String creator;
    private final Map<String, Object> extension = new HashMap<>();

    public ChatRoomInfo(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public boolean isMute() {
        return false;
    }

    public synchronized Map<String, Object> getExtension() {
        return new HashMap<>(extension);
    }

    public synchronized void putExtension(Map<String, Object> values) {
        if (values != null) {
            extension.putAll(values);
        }
    }
}
