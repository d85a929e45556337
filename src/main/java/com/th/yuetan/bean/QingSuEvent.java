package com.th.yuetan.bean;

/**
 * A confide (轻诉) call-in reached me.
 */
public class QingSuEvent {

    /**
     * Avatar shown by the call-in bubble.
     */
    private String fakeHead;

    public QingSuEvent() {
    }

    public QingSuEvent(String fakeHead) {
        this.fakeHead = fakeHead;
    }

    public String getFakeHead() {
        return fakeHead;
    }

    public void setFakeHead(String fakeHead) {
        this.fakeHead = fakeHead;
    }
}
