package com.th.yuetan.bean;

/**
 * 新关注事件
 */

public class NewFollowEvent {
}
