// Stand-in for NIM's ChatRoomServiceObserver (com.netease.nimlib.sdk.chatroom): room notices (member in) go to every observer in this process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    private final List<Observer<List<ChatRoomMessage>>> observers = new CopyOnWriteArrayList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /**
     * Observers here also get notices of rooms never entered; the SDK delivers only entered rooms'
     * messages.
     */
    void deliver(ChatRoomMessage message) {
        final List<ChatRoomMessage> messages = Collections.singletonList(message);
        for (final Observer<List<ChatRoomMessage>> o : observers) {
            LocalFuture.post(() -> o.onEvent(messages));
        }
    }
}
