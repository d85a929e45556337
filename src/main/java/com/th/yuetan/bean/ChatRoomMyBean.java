/*
 * Plain holder of one room message: sender id, text, nickname and photo, all Strings, with no
 * logic.
 */
package com.th.yuetan.bean;

/**
 * One text message of a topic chat room, as the room list shows it.
 */
public class ChatRoomMyBean {

    private String uid;
    private String content;
    private String nike_name;
    private String photo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
