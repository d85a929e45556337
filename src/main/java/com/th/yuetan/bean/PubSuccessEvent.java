package com.th.yuetan.bean;

/**
 * 发布成功，刷新页面
 */

public class PubSuccessEvent {
}
