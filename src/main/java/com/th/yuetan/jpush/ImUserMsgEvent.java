/*
 * A plain mutable holder: each getter returns its field and each setter stores its argument as is,
 * with no checks, so null strings and any int pass through unchanged.
 */
package com.th.yuetan.jpush;

/**
 * One row of the conversation list, also posted on EventBus when a conversation changes.
 * type: 0 normal, 1 temporary (not friends), 2 blocked.
 */
public class ImUserMsgEvent {
    private String uid;
    private String headImg;
    private String nikeName;
    private String lastMessage;
    private String lastTime;
    /**
     * Starts at 0 and is never checked, so a negative or huge count is kept as given.
     */
    private int unReadCount;
    /**
     * Left unset, type is 0, so a new row counts as a normal conversation until setType is called;
     * values outside 0 to 2 are stored as given.
     */
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
