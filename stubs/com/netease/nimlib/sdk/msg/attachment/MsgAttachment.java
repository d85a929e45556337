// Stand-in for NIM's MsgAttachment (com.netease.nimlib.sdk.msg.attachment): what a notification message carries.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
