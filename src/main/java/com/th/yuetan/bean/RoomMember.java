/*
 * Describes one member of a room: an id, an avatar and two mic flags.
 */
package com.th.yuetan.bean;

public class RoomMember {

    private String uid;
    /**
     * Both flags start at 1, so a member built without the setters counts as on the mic and
     * unmuted.
     */
    private int onMac = 1; //是否上麦 0 下麦，1上麦
    private int openMac = 1; //0：闭麦 1：开麦
    private String avatar; //头像

    public int getOpenMac() {
        return openMac;
    }

    public void setOpenMac(int openMac) {
        this.openMac = openMac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getOnMac() {
        return onMac;
    }

    public void setOnMac(int onMac) {
        this.onMac = onMac;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
