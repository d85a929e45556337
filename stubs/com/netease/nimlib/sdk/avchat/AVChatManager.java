// Stand-in for NIM's AVChatManager (com.netease.nimlib.sdk.avchat): the real-time voice engine is not available, so this
// plain stand-in only keeps its settings and mute switches and reports every call as done (no audio is sent or played).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.HashMap;
import java.util.Map;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final Map<String, Object> parameters = new HashMap<>();
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean enableRtc() {
        return true;
    }

    public boolean disableRtc() {
        return true;
    }

    public synchronized void setParameters(AVChatParameters params) {
        parameters.putAll(params.values());
    }

    public synchronized int getUserRole() {
        Object role = parameters.get(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE);
        return role instanceof Integer ? (Integer) role : 0;
    }

    /**
     * Every call succeeds with an empty channel info whatever the name, so creating the same room
     * name twice does not fail here.
     */
    public void createRoom(String roomName, String extendMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        final AVChatChannelInfo info = new AVChatChannelInfo();
        LocalFuture.post(() -> callback.onSuccess(info));
    }

    public void joinRoom2(String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        final AVChatData data = new AVChatData();
        LocalFuture.post(() -> callback.onSuccess(data));
    }

    public void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        LocalFuture.post(() -> callback.onSuccess(null));
    }

    public synchronized boolean muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        return true;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public synchronized boolean isAllRemoteAudioMuted() {
        return remoteAudioMuted;
    }
}
