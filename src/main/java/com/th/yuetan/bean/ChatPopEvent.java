package com.th.yuetan.bean;

import java.util.List;

/**
 * Pictures chosen in the preview to be sent in the chat.
 */
public class ChatPopEvent {

    /**
     * Paths of the pictures to send.
     */
    private List<String> list;

    public ChatPopEvent() {
    }

    public ChatPopEvent(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
