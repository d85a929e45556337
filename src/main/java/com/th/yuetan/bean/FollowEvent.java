/*
 * Carries a single int value, thFollowSturt, which reads 0 until setThFollowSturt is called.
 */
package com.th.yuetan.bean;

public class FollowEvent {

    private int thFollowSturt;

    public int getThFollowSturt() {
        return thFollowSturt;
    }

    public void setThFollowSturt(int thFollowSturt) {
        this.thFollowSturt = thFollowSturt;
    }
}
