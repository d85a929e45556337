/*
 * Holds one page of interaction entries: data wraps a DataBean, whose list holds ListBean rows.
 * Each row pairs a commenter's avatar, nickname and time with the comment text and the wall
 * message text it belongs to. All fields are set and read through plain accessors with no
 * validation, and list references are kept as given.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /messageWall/messageWallConcerned: comments on my wall messages.
 */
public class MsgInteractBean {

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

            /**
             * An int that defaults to 0 until set, so an unset row cannot be told apart from one
             * whose value really is 0.
             */
            private int incrementId;
            private String headImage;
            private String nickName;
            private String timeAdd;
            /**
             * commentText and thMessageText are independent strings; setting one leaves the other
             * untouched, so each must be filled on its own.
             */
            private String commentText;
            private String thMessageText;
            /**
             * A plain int with no listed values here; it defaults to 0 and the setter accepts any
             * number.
             */
            private int type;

            public int getIncrementId() {
                return incrementId;
            }

            public void setIncrementId(int incrementId) {
                this.incrementId = incrementId;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getTimeAdd() {
                return timeAdd;
            }

            public void setTimeAdd(String timeAdd) {
                this.timeAdd = timeAdd;
            }

            public String getCommentText() {
                return commentText;
            }

            public void setCommentText(String commentText) {
                this.commentText = commentText;
            }

            public String getThMessageText() {
                return thMessageText;
            }

            public void setThMessageText(String thMessageText) {
                this.thMessageText = thMessageText;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
