package com.th.yuetan.bean;

/**
 * 刷新我的动态和我的收藏列表
 */

public class RefreshMyTrendsAndCollectEvent {
}
