/*
 * Holds the unlock push payload: who unlocked me and how to show them, all as String fields with
 * getters and setters.
 */
package com.th.yuetan.bean;

/**
 * Payload of a push that tells me a user unlocked me (carried by LockEvent).
 */
public class CustomBean {

    private String thUserId;
    private String headPortrait;
    private String nikeName;
    /**
     * Kept as sent; nothing here reads it.
     */
    private String islandPeopleId;
    private String text;
    /**
     * "1" man, "2" woman.
     */
    private String sex;
    /**
     * "1" or "3" when I follow the user.
     */
    private String thFollowSturt;

    public String getThUserId() {
        return thUserId;
    }

    public void setThUserId(String thUserId) {
        this.thUserId = thUserId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getIslandPeopleId() {
        return islandPeopleId;
    }

    public void setIslandPeopleId(String islandPeopleId) {
        this.islandPeopleId = islandPeopleId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A String code, so checks use equals("1") or equals("2"); anything else, including null,
     * matches neither.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Two values mean "followed", so a check must accept both "1" and "3"; null or any other value
     * means not followed.
     */
    public String getThFollowSturt() {
        return thFollowSturt;
    }

    public void setThFollowSturt(String thFollowSturt) {
        this.thFollowSturt = thFollowSturt;
    }
}
