package com.th.yuetan.bean;

/**
 * 在线用户
 */

public class OnLineEvent {
}
