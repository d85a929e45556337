/*
 * Wraps one DataBean describing a single comment, with its author's avatar and nickname, its text
 * and publish time, together with an int comment count for its message. The fields are
 * independent, and nothing here derives the count from the comment itself.
 */
package com.th.yuetan.bean;

/**
 * Answer of /messageWall/messageWallComment: the stored comment and the new comment count.
 */
public class MsgWallCommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headImg;
        private String nickName;
        private String messageWallCommentText;
        private String messageWallPublishTime;
        /**
         * Defaults to 0 when never set, so 0 cannot be told apart from a missing value; the setter
         * takes any int, negatives included.
         */
        private int commentNum;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMessageWallCommentText() {
            return messageWallCommentText;
        }

        public void setMessageWallCommentText(String messageWallCommentText) {
            this.messageWallCommentText = messageWallCommentText;
        }

        public String getMessageWallPublishTime() {
            return messageWallPublishTime;
        }

        public void setMessageWallPublishTime(String messageWallPublishTime) {
            this.messageWallPublishTime = messageWallPublishTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }
    }
}
