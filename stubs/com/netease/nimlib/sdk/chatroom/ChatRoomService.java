// Stand-in for NIM's ChatRoomService (com.netease.nimlib.sdk.chatroom): chat rooms kept in this process. A room comes into
// being when the first account enters it (that account is its creator); entering needs AuthService.login (else code 1000)
// and is announced to the ChatRoomServiceObserver observers as a member-in notice.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    private static final int NOT_LOGIN = 1000;
    private static final int NOT_FOUND = 404;
    private final Map<String, ChatRoomInfo> rooms = new HashMap<>();
    private final Map<String, Map<String, ChatRoomMember>> members = new HashMap<>();

    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String account = AuthService.currentAccount();
        if (account == null) {
            return new LocalFuture<>(NOT_LOGIN, null);
        }
        String roomId = data.getRoomId();
        ChatRoomInfo info = rooms.get(roomId);
        if (info == null) {
            info = new ChatRoomInfo(account);
            rooms.put(roomId, info);
            members.put(roomId, new LinkedHashMap<String, ChatRoomMember>());
        }
        ChatRoomMember member = new ChatRoomMember(account, data.getNick(), data.getAvatar(), data.getExtension());
        members.get(roomId).put(account, member);
        // The retryCount argument is not used, and entering again with the same account replaces
        // its member entry and sends another member-in notice.
        NIMClient.getService(ChatRoomServiceObserver.class).deliver(
                new ChatRoomMessage(roomId, new ChatRoomRoomMemberInAttachment(Collections.singletonList(account))));
        return LocalFuture.ok(new EnterChatRoomResultData(roomId, info));
    }

    /**
     * No exit notice is sent here, unlike the SDK, which tells the room's other members; the room
     * and its creator stay.
     */
    public synchronized void exitChatRoom(String roomId) {
        String account = AuthService.currentAccount();
        if (account != null && members.containsKey(roomId)) {
            members.get(roomId).remove(account);
        }
    }

    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        ChatRoomInfo info = rooms.get(roomId);
        return info == null ? new LocalFuture<ChatRoomInfo>(NOT_FOUND, null) : LocalFuture.ok(info);
    }

    /** The members among accounts that are in the room now, in the order asked. */
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Map<String, ChatRoomMember> in = members.get(roomId);
        if (in == null) {
            return new LocalFuture<>(NOT_FOUND, null);
        }
        List<ChatRoomMember> list = new ArrayList<>();
        for (String account : accounts) {
            if (in.containsKey(account)) {
                list.add(in.get(account));
            }
        }
        return LocalFuture.ok(list);
    }

    /** Merges the update's extension into the room's extension. */
    public synchronized InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo update, boolean needNotify,
                                                             Map<String, Object> notifyExtension) {
        ChatRoomInfo info = rooms.get(roomId);
        if (info == null) {
            return new LocalFuture<>(NOT_FOUND, null);
        }
        // needNotify and notifyExtension are ignored, so no update notice is sent.
        info.putExtension(update.getExtension());
        return LocalFuture.ok(null);
    }
}
