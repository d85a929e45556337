// Stand-in for NIM's ChatRoomUpdateInfo (com.netease.nimlib.sdk.chatroom.model): room extension values to set.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomUpdateInfo {
    private Map<String, Object> extension;

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
