// Stand-in for NIM's AVChatChannelInfo (com.netease.nimlib.sdk.avchat.model): the room createRoom made.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
