package com.th.yuetan.bean;

/**
 * 互动消息已读
 */
public class InteractReadEvent {
}
