/*
 * Carries one int, isRefresh, which reads 0 until setIsRefresh is called.
 */
package com.th.yuetan.bean;

/**
 * 发布成功，刷新页面
 */

public class PubEvent {

    private int isRefresh;

    public int getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }
}
