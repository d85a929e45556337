package com.th.yuetan.bean;

/**
 * 有新的未读消息
 */

public class ReadNewMsgEvent {
}
