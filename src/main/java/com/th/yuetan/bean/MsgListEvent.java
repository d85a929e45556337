package com.th.yuetan.bean;

/**
 * Eventbus，刷新消息列表点赞数
 */
public class MsgListEvent {

}
