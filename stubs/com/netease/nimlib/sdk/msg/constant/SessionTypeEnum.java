// Stand-in for NIM's SessionTypeEnum (com.netease.nimlib.sdk.msg.constant): the kind of session a notification goes to.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
