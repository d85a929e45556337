/*
 * Holds my wall messages as data, a DataBean whose list carries one ListBean per message. Each
 * ListBean groups the message id and text, an optional voice clip given by url and length, an
 * avatar, a time string and two counters. Accessors store and return values unchanged, list
 * references included, and perform no checks.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /messageWall/messageWallOfMe: my wall messages.
 */
public class MsgMeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String thMessageId;
            /**
             * thVoiceUrl and thVoiceLength are both strings and are set separately, so nothing
             * here keeps them consistent; a message without a clip may leave both null.
             */
            private String thVoiceUrl;
            private String thVoiceLength;
            private String headImage;
            private String thTime;
            private String thMessageText;
            /**
             * likeNumberTwo is held as a String, whereas thCommentNum below is an int, so
             * arithmetic on it needs parsing first, and Integer.parseInt throws on a null or
             * non-numeric value.
             */
            private String likeNumberTwo;
            /**
             * Defaults to 0 when never set, so an entry without a value reports zero comments.
             */
            private int thCommentNum;

            public String getThMessageId() {
                return thMessageId;
            }

            public void setThMessageId(String thMessageId) {
                this.thMessageId = thMessageId;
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

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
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

            public String getLikeNumberTwo() {
                return likeNumberTwo;
            }

            public void setLikeNumberTwo(String likeNumberTwo) {
                this.likeNumberTwo = likeNumberTwo;
            }

            public int getThCommentNum() {
                return thCommentNum;
            }

            public void setThCommentNum(int thCommentNum) {
                this.thCommentNum = thCommentNum;
            }
        }
    }
}
