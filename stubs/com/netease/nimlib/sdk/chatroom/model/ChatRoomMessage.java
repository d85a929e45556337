// Stand-in for NIM's ChatRoomMessage (com.netease.nimlib.sdk.chatroom.model): a room notice (e.g. member in) for the observers.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class ChatRoomMessage {
    private final String sessionId;
    private final MsgAttachment attachment;

    public ChatRoomMessage(String sessionId, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.attachment = attachment;
    }

    /** The room id. */
    public String getSessionId() {
        return sessionId;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }
}
