/*
 * Wraps a single DataBean record of message-related fields, with plain getters and setters and no
 * other logic. Values change only through the setters. getData returns null until setData is
 * called, so reads of nested fields need a null check.
 */
package com.th.yuetan.bean;

public class PersonCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The int fields read 0 until set, and the String fields and the Object field read null,
         * so an unset count looks like a real zero.
         */
        private int thMessageId;
        private String thMessageUserid;
        private String thMessageNikename;
        private String thMessageHeadportrait;
        private int thMessageLikenum;
        private int thMessageFbnum;
        /**
         * Typed Object, unlike the int counts beside it, so any value type is accepted and a
         * reader has to check or cast it.
         */
        private Object thMessageHdnum;
        /**
         * A String, not a number, so it is stored and returned as text. Nothing keeps it in step
         * with thMessageLikenum.
         */
        private String likeNumberTwo;

        public int getThMessageId() {
            return thMessageId;
        }

        public void setThMessageId(int thMessageId) {
            this.thMessageId = thMessageId;
        }

        public String getThMessageUserid() {
            return thMessageUserid;
        }

        public void setThMessageUserid(String thMessageUserid) {
            this.thMessageUserid = thMessageUserid;
        }

        public String getThMessageNikename() {
            return thMessageNikename;
        }

        public void setThMessageNikename(String thMessageNikename) {
            this.thMessageNikename = thMessageNikename;
        }

        public String getThMessageHeadportrait() {
            return thMessageHeadportrait;
        }

        public void setThMessageHeadportrait(String thMessageHeadportrait) {
            this.thMessageHeadportrait = thMessageHeadportrait;
        }

        public int getThMessageLikenum() {
            return thMessageLikenum;
        }

        public void setThMessageLikenum(int thMessageLikenum) {
            this.thMessageLikenum = thMessageLikenum;
        }

        public int getThMessageFbnum() {
            return thMessageFbnum;
        }

        public void setThMessageFbnum(int thMessageFbnum) {
            this.thMessageFbnum = thMessageFbnum;
        }

        public Object getThMessageHdnum() {
            return thMessageHdnum;
        }

        public void setThMessageHdnum(Object thMessageHdnum) {
            this.thMessageHdnum = thMessageHdnum;
        }

        public String getLikeNumberTwo() {
            return likeNumberTwo;
        }

        public void setLikeNumberTwo(String likeNumberTwo) {
            this.likeNumberTwo = likeNumberTwo;
        }
    }
}
