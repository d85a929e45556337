/*
 * Holds the interactions answer as plain fields with getters and setters: data wraps DataBean,
 * whose list has one ListBean per interaction. Fields absent from the answer keep Java defaults:
 * null for objects, 0 for thRelatedType.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /Communication/relatedToMe: one page of interactions with me.
 */
public class AboutMeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the answer has no list, so callers must check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One interaction row with no logic of its own; thRelatedType decides which of the other
         * fields a row uses.
         */
        public static class ListBean {

            private String thUserId;
            /**
             * 1 is a like; 3 (comment) and 4 (reply) can be answered and deleted.
             */
            private int thRelatedType;
            private String thNickName;
            /**
             * Kept as a String, as the server sends it, unlike the int comment id in CommentBean.
             */
            private String thCommentId;
            private String thPositiveId;
            private String jpushId;
            private String thHeadImg;
            private String thText;
            /**
             * Raw text from the answer; nothing here parses or formats it.
             */
            private String thPushTime;
            private String thPictureUrl;
            private String thPositiveText;

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
            }

            /**
             * Returns 0 when the answer omits the type, which matches none of the documented
             * values 1, 3 and 4.
             */
            public int getThRelatedType() {
                return thRelatedType;
            }

            public void setThRelatedType(int thRelatedType) {
                this.thRelatedType = thRelatedType;
            }

            public String getThNickName() {
                return thNickName;
            }

            public void setThNickName(String thNickName) {
                this.thNickName = thNickName;
            }

            public String getThCommentId() {
                return thCommentId;
            }

            public void setThCommentId(String thCommentId) {
                this.thCommentId = thCommentId;
            }

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public String getJpushId() {
                return jpushId;
            }

            public void setJpushId(String jpushId) {
                this.jpushId = jpushId;
            }

            public String getThHeadImg() {
                return thHeadImg;
            }

            public void setThHeadImg(String thHeadImg) {
                this.thHeadImg = thHeadImg;
            }

            public String getThText() {
                return thText;
            }

            public void setThText(String thText) {
                this.thText = thText;
            }

            public String getThPushTime() {
                return thPushTime;
            }

            public void setThPushTime(String thPushTime) {
                this.thPushTime = thPushTime;
            }

            public String getThPictureUrl() {
                return thPictureUrl;
            }

            public void setThPictureUrl(String thPictureUrl) {
                this.thPictureUrl = thPictureUrl;
            }

            public String getThPositiveText() {
                return thPositiveText;
            }

            public void setThPositiveText(String thPositiveText) {
                this.thPositiveText = thPositiveText;
            }
        }
    }
}
