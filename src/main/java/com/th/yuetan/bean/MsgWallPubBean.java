/*
 * Wraps one DataBean describing a newly published wall message: its id, the author's nickname and
 * avatar, text and publish time, plus three ints for like state, like count and comment count.
 * Accessors only store and return fields, with no checks.
 */
package com.th.yuetan.bean;

/**
 * Answer of /messageWall/messageWallInsert: the published wall message.
 */
public class MsgWallPubBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Named messageId here, while MsgMeBean calls its message id thMessageId, so code moving
         * values between these beans must map the names by hand.
         */
        private String messageId;
        private String nickName;
        private String headImg;
        private String text;
        private String publishTime;
        /**
         * thLikeState, thLikeNum and commentNum are primitive ints, so each reads 0 until set; a
         * fresh object thus reports a like state of 0 and zero likes and comments.
         */
        private int thLikeState;
        private int thLikeNum;
        private int commentNum;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getThLikeState() {
            return thLikeState;
        }

        public void setThLikeState(int thLikeState) {
            this.thLikeState = thLikeState;
        }

        public int getThLikeNum() {
            return thLikeNum;
        }

        public void setThLikeNum(int thLikeNum) {
            this.thLikeNum = thLikeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }
    }
}
