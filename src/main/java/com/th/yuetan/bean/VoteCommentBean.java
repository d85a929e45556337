/*
 * Holds a list of vote comments whose every field is a plain String, including the time and both
 * ids, so no parsing or validation happens here. Only the nested DataBean implements Serializable;
 * the outer wrapper does not, so a single comment can go into an extra but the whole list cannot.
 */
package com.th.yuetan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /V2/vote/getVoteComment. A DataBean travels to ReportActivity as a Serializable extra.
 */
public class VoteCommentBean {

    /**
     * Stays null until setData is called, so callers should not assume an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No explicit serialVersionUID is declared, so the JVM derives one from the class shape, and
     * adding, removing or retyping a field changes it.
     */
    public static class DataBean implements Serializable {

        private String commentId;
        private String thUserId;
        private String nickname;
        private String headImage;
        private String commentContent;
        private String commentTime;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getThUserId() {
            return thUserId;
        }

        public void setThUserId(String thUserId) {
            this.thUserId = thUserId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }
    }
}
