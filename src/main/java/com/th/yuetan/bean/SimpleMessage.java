/*
 * Immutable message: four public final fields, each set once in the constructor.
 */
package com.th.yuetan.bean;

public class SimpleMessage {
    public static final int TYPE_NORMAL_MESSAGE = 1;
    public static final int TYPE_MEMBER_CHANGE = 2;

    public final String nick;
    public final String content;
    public final int type;
    public final String avatar;

    /**
     * The argument order puts avatar before type, unlike the field order.
     */
    public SimpleMessage(String nick, String content, String avatar, int type) {
        this.nick = nick;
        this.content = content;
        this.type = type;
        this.avatar = avatar;
    }
}
