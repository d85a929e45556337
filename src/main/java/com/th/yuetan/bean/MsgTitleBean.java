/*
 * Wraps one DataBean of three String fields behind a data field; every getter returns its field as
 * stored, null when unset.
 */
package com.th.yuetan.bean;

public class MsgTitleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * messageWallTitle1 and messageWallTitle are separate fields with their own accessors;
         * setting one leaves the other untouched.
         */
        private String messageWallTitle1;
        private String thHeadImg;
        private String messageWallTitle;

        public String getMessageWallTitle1() {
            return messageWallTitle1;
        }

        public void setMessageWallTitle1(String messageWallTitle1) {
            this.messageWallTitle1 = messageWallTitle1;
        }

        public String getThHeadImg() {
            return thHeadImg;
        }

        public void setThHeadImg(String thHeadImg) {
            this.thHeadImg = thHeadImg;
        }

        public String getMessageWallTitle() {
            return messageWallTitle;
        }

        public void setMessageWallTitle(String messageWallTitle) {
            this.messageWallTitle = messageWallTitle;
        }
    }
}
