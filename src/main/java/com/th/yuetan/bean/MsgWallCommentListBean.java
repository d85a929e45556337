/*
 * Holds one page of comments: data wraps a DataBean, whose list carries a ListBean per comment
 * with its id, the commenter's user id, avatar, nickname, text and publish time. Only ListBean is
 * Serializable, so a single comment can travel as an extra while the wrappers cannot. Accessors
 * store and return values unchanged, list references included.
 */
package com.th.yuetan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /messageWall/messageWallCommentSelect: one page of a wall message's comments.
 * A ListBean travels to ReportActivity as a Serializable extra.
 */
public class MsgWallCommentListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Neither DataBean nor the outer class implements Serializable, so a whole page cannot be
     * written with Java serialization; only individual ListBean items can.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field here is a String, which is itself Serializable, so a ListBean serializes
         * completely; adding a field of a non-serializable type, unless marked transient, would
         * make writing it fail with NotSerializableException.
         */
        public static class ListBean implements Serializable {

            private String messageWallCommentId;
            private String thUserId;
            private String headImg;
            private String nickName;
            private String messageWallCommentText;
            private String messageWallPublishTime;

            public String getMessageWallCommentId() {
                return messageWallCommentId;
            }

            public void setMessageWallCommentId(String messageWallCommentId) {
                this.messageWallCommentId = messageWallCommentId;
            }

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
            }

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
        }
    }
}
