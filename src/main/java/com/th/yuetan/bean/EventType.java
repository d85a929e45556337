package com.th.yuetan.bean;

/**
 * Reordering or inserting constants changes each constant's ordinal(), so code that stores or
 * compares ordinals would shift.
 */
public enum EventType {
    createConversation,  //新建会话
    deleteConversation,  //删除会话
    draft,   //新建草稿
    addFriend,   //添加好友
}
