// Stand-in for NIM's ChatRoomRoomMemberInAttachment (com.netease.nimlib.sdk.chatroom.model): "accounts entered the room" notice.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Targets only; the SDK notice also names the operator.
 */
public class ChatRoomRoomMemberInAttachment implements MsgAttachment {
    private final ArrayList<String> targets;

    public ChatRoomRoomMemberInAttachment(List<String> targets) {
        this.targets = new ArrayList<>(targets);
    }

    public ArrayList<String> getTargets() {
        return targets;
    }
}
