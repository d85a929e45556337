/*
 * Holds the blacklist answer as a bare list of DataBean rows, one per blocked user.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * The users I have put on my blacklist.
 */
public class BlackListBean {

    /**
     * Null if the answer has no data array, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One blocked user: id, avatar, nickname and signature text, all Strings as received.
     */
    public static class DataBean {

        private String thUserId;
        private String thHeadPortrait;
        private String thNickname;
        private String thAutograph;

        public String getThUserId() {
            return thUserId;
        }

        public void setThUserId(String thUserId) {
            this.thUserId = thUserId;
        }

        public String getThHeadPortrait() {
            return thHeadPortrait;
        }

        public void setThHeadPortrait(String thHeadPortrait) {
            this.thHeadPortrait = thHeadPortrait;
        }

        public String getThNickname() {
            return thNickname;
        }

        public void setThNickname(String thNickname) {
            this.thNickname = thNickname;
        }

        public String getThAutograph() {
            return thAutograph;
        }

        public void setThAutograph(String thAutograph) {
            this.thAutograph = thAutograph;
        }
    }
}
