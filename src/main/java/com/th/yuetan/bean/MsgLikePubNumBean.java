/*
 * Wraps one DataBean of message counters and author details behind a single data field; readers
 * call getData() first, which is null until set.
 */
package com.th.yuetan.bean;

/****
 * 我发布的心声点赞数，回复数和浏览数
 */
public class MsgLikePubNumBean  {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds three int counters beside the identifying fields; unset ints read as 0 and unset
     * Strings as null.
     */
    public static class DataBean {

        /**
         * likeNumberTwo is a String kept apart from the int thMessageLikenum; nothing here ties
         * the two together, so updating one leaves the other unchanged.
         */
        private String likeNumberTwo;
        /**
         * thMessageId is an int here, whereas MsgWallBean.ListBean and MsgWallDetailBean.DataBean
         * hold thMessageId as a String, so matching records across these types needs a conversion.
         */
        private int thMessageId;
        private String thMessageUserid;
        private String thMessageNikename;
        private String thMessageHeadportrait;
        /**
         * The three counters thMessageLikenum, thMessageFbnum and thMessageHdnum are plain ints
         * with no lower bound enforced by their setters.
         */
        private int thMessageLikenum;
        private int thMessageFbnum;
        private int thMessageHdnum;

        public String getLikeNumberTwo() {
            return likeNumberTwo;
        }

        public void setLikeNumberTwo(String likeNumberTwo) {
            this.likeNumberTwo = likeNumberTwo;
        }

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

        public int getThMessageHdnum() {
            return thMessageHdnum;
        }

        public void setThMessageHdnum(int thMessageHdnum) {
            this.thMessageHdnum = thMessageHdnum;
        }
    }
}
