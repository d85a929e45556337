package com.th.yuetan.bean;

/**
 * Posted when a post is collected or uncollected.
 */
public class CollectEvent {

    /**
     * 1 collected, 2 not collected.
     */
    private int thCollectSturt;

    public int getThCollectSturt() {
        return thCollectSturt;
    }

    public void setThCollectSturt(int thCollectSturt) {
        this.thCollectSturt = thCollectSturt;
    }
}
