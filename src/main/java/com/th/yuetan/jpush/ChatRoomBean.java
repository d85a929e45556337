package com.th.yuetan.jpush;

/**
 * An IM chat room (a topic's group chat): its id and name.
 */
public class ChatRoomBean {
    private long roomId;
    private String name;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
