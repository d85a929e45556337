/*
 * Holds a list of topic records, each a plain mutable holder of id, text, image, count and time
 * fields that are read and written only through paired getters and setters. The outer class owns
 * nothing but the list reference. Nothing here validates, copies or derives a value, so whoever
 * fills an instance decides every field.
 */
package com.th.yuetan.bean;

import java.util.List;

public class TopicListBean {

    /**
     * Null until setData runs, so readers must check for null as well as for an empty list.
     */
    private List<DataBean> data;


    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One topic entry. The int fields read 0 when never set, and the reference fields read null.
     */
    public static class DataBean {

        private int topicId;
        private String topicText;
        private String topicImg;
        private int topicNum;
        /**
         * Declared as Object, like several fields below, so any value type can be stored and
         * callers must check or cast before use. In TopicListsBean.ListBean this field and the two
         * after it are Strings.
         */
        private Object topicUserid;
        private Object thHeadPortrait;
        private Object thNickname;
        /**
         * Kept as raw text, and no parsing into a date or time happens in this class.
         */
        private String topicPushtime;
        private Object topicCommentid;
        private String topicImid;
        private Object roomName;
        private Object desc;
        private Object username;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicText() {
            return topicText;
        }

        public void setTopicText(String topicText) {
            this.topicText = topicText;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public Object getTopicUserid() {
            return topicUserid;
        }

        public void setTopicUserid(Object topicUserid) {
            this.topicUserid = topicUserid;
        }

        public Object getThHeadPortrait() {
            return thHeadPortrait;
        }

        public void setThHeadPortrait(Object thHeadPortrait) {
            this.thHeadPortrait = thHeadPortrait;
        }

        public Object getThNickname() {
            return thNickname;
        }

        public void setThNickname(Object thNickname) {
            this.thNickname = thNickname;
        }

        public String getTopicPushtime() {
            return topicPushtime;
        }

        public void setTopicPushtime(String topicPushtime) {
            this.topicPushtime = topicPushtime;
        }

        public Object getTopicCommentid() {
            return topicCommentid;
        }

        public void setTopicCommentid(Object topicCommentid) {
            this.topicCommentid = topicCommentid;
        }

        public String getTopicImid() {
            return topicImid;
        }

        public void setTopicImid(String topicImid) {
            this.topicImid = topicImid;
        }

        public Object getRoomName() {
            return roomName;
        }

        public void setRoomName(Object roomName) {
            this.roomName = roomName;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
            this.desc = desc;
        }

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }
    }
}
