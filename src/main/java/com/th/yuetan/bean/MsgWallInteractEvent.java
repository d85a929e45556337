package com.th.yuetan.bean;

/****
 * 点赞，收藏，浏览EVENTBUS
 */
public class MsgWallInteractEvent {
}
