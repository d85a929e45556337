// Stand-in for NIM's AVChatData (com.netease.nimlib.sdk.avchat.model): the session joinRoom2 joined.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
}
