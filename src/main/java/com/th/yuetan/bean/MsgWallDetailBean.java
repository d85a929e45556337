/*
 * Holds a single entry behind a data field, in a DataBean with the same text, author, like,
 * comment and voice fields as MsgWallBean.ListBean plus an int myFreeze. Both classes implement
 * Serializable so the pair can be written with Java serialization; no serialVersionUID is
 * declared, so changing the fields changes the derived one and breaks reading data serialized
 * earlier.
 */
package com.th.yuetan.bean;

import java.io.Serializable;

public class MsgWallDetailBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must implement Serializable because serializing the outer bean also writes this object;
     * otherwise NotSerializableException is thrown.
     */
    public static class DataBean implements Serializable{

        /**
         * thIncrementId is an int while thMessageId is a String; both appear with the same types
         * in MsgWallBean.ListBean.
         */
        private int thIncrementId;
        private String thMessageId;
        private String thUserId;
        private String thTime;
        private String thMessageText;
        private int thLikeNum;
        /**
         * thNoName is an int here but a String in MsgWallBean.ListBean; moving a value from a list
         * entry to this type needs a parse, which fails on non-numeric text.
         */
        private int thNoName;
        private String thNickname;
        private String thHeadImg;
        /**
         * thLikeState and thLikeNum are ints set independently of the String likeNumberTwo; no
         * code here keeps them consistent.
         */
        private int thLikeState;
        private String likeNumberTwo;
        private int commentNum;
        /**
         * myFreeze has no counterpart in MsgWallBean.ListBean, so a detail filled from a list
         * entry leaves it at 0 unless set explicitly.
         */
        private int myFreeze;
        /**
         * thVoiceLength is held as a String, not a number, as in MsgWallBean.ListBean.
         */
        private String thVoiceLength;
        private String thVoiceUrl;

        public int getMyFreeze() {
            return myFreeze;
        }

        public void setMyFreeze(int myFreeze) {
            this.myFreeze = myFreeze;
        }

        public String getThVoiceUrl() {
            return thVoiceUrl;
        }

        public void setThVoiceUrl(String thVoiceUrl) {
            this.thVoiceUrl = thVoiceUrl;
        }

        public String getThVoiceLength() {
            return thVoiceLength;
        }

        public void setThVoiceLength(String thVoiceLength) {
            this.thVoiceLength = thVoiceLength;
        }

        public String getLikeNumberTwo() {
            return likeNumberTwo;
        }

        public void setLikeNumberTwo(String likeNumberTwo) {
            this.likeNumberTwo = likeNumberTwo;
        }

        public int getThIncrementId() {
            return thIncrementId;
        }

        public void setThIncrementId(int thIncrementId) {
            this.thIncrementId = thIncrementId;
        }

        public String getThMessageId() {
            return thMessageId;
        }

        public void setThMessageId(String thMessageId) {
            this.thMessageId = thMessageId;
        }

        public String getThUserId() {
            return thUserId;
        }

        public void setThUserId(String thUserId) {
            this.thUserId = thUserId;
        }

        public String getThTime() {
            return thTime;
        }

        public void setThTime(String thTime) {
            this.thTime = thTime;
        }

        public String getThMessageText() {
            return thMessageText;
        }

        public void setThMessageText(String thMessageText) {
            this.thMessageText = thMessageText;
        }

        public int getThLikeNum() {
            return thLikeNum;
        }

        public void setThLikeNum(int thLikeNum) {
            this.thLikeNum = thLikeNum;
        }

        public int getThNoName() {
            return thNoName;
        }

        public void setThNoName(int thNoName) {
            this.thNoName = thNoName;
        }

        public String getThNickname() {
            return thNickname;
        }

        public void setThNickname(String thNickname) {
            this.thNickname = thNickname;
        }

        public String getThHeadImg() {
            return thHeadImg;
        }

        public void setThHeadImg(String thHeadImg) {
            this.thHeadImg = thHeadImg;
        }

        public int getThLikeState() {
            return thLikeState;
        }

        public void setThLikeState(int thLikeState) {
            this.thLikeState = thLikeState;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }
    }
}
