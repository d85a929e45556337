package com.th.yuetan.bean;

import cn.jpush.im.android.api.model.Message;

/**
 * Posted when a chat message was retracted, by me or by the other side.
 */
public class RetractEvent {

    private Message message;
    private boolean mySelf;

    public RetractEvent(Message message, boolean mySelf) {
        this.message = message;
        this.mySelf = mySelf;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * True when I retracted the message.
     */
    public boolean isMySelf() {
        return mySelf;
    }
}
