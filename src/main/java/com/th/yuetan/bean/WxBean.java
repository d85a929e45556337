package com.th.yuetan.bean;

/**
 * The part of a ShareSDK platform export (QQ or WeChat) the app reads.
 */
public class WxBean {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
