package com.th.yuetan.jpush;

/**
 * An IM chat room (a topic's group chat). FreeTagDetaileActivity only declares a list and a field
 * of this type, so it has no members.
 */
public class ChatRoomBean {
}
