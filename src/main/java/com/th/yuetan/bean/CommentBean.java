/*
 * Holds a post's comments as a two-level tree: each DataBean is a top-level comment, and its
 * commentReplyList holds the replies of that thread. Apart from the local isShowAll flag, every
 * field is filled from the answer and has only a getter and a setter. The comment id is an int
 * while every reply id is a String, so code that matches a reply to its comment must convert
 * between the two.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * A comment of a post with its replies (/comment/getReplyDeepList answers a list of DataBean).
 */
public class CommentBean {

    /**
     * Null if the answer has no data array, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One top-level comment together with its replies.
     */
    public static class DataBean {

        /**
         * An int, unlike thCommentAnswerId in the replies, which is the String form of the same
         * kind of id.
         */
        private int thCommentId;
        private String thCommentUserId;
        private String nickName;
        private String headImage;
        /**
         * 1 comments the post itself.
         */
        private int thCommentType;
        /**
         * 1 when I like the comment.
         */
        private int thLikeState;
        /**
         * The like count as a String, shown as sent; arithmetic on it needs a parse first.
         */
        private String likeNumberTwo;
        private String thCommentText;
        private String thCommentTime;
        /**
         * Null or empty when a comment has no replies.
         */
        private List<CommentReplyListBean> commentReplyList;

        /**
         * Local flag: whether all replies of the comment are unfolded.
         */
        private transient boolean isShowAll;

        /**
         * The field is transient, so the JSON parser skips it: every freshly parsed comment starts
         * folded (false), and reloading the list drops any thread the user had unfolded.
         */
        public boolean getIsShowAll() {
            return isShowAll;
        }

        public void setIsShowAll(boolean isShowAll) {
            this.isShowAll = isShowAll;
        }

        public int getThCommentId() {
            return thCommentId;
        }

        public void setThCommentId(int thCommentId) {
            this.thCommentId = thCommentId;
        }

        public String getThCommentUserId() {
            return thCommentUserId;
        }

        public void setThCommentUserId(String thCommentUserId) {
            this.thCommentUserId = thCommentUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public int getThCommentType() {
            return thCommentType;
        }

        public void setThCommentType(int thCommentType) {
            this.thCommentType = thCommentType;
        }

        public int getThLikeState() {
            return thLikeState;
        }

        public void setThLikeState(int thLikeState) {
            this.thLikeState = thLikeState;
        }

        public String getLikeNumberTwo() {
            return likeNumberTwo;
        }

        public void setLikeNumberTwo(String likeNumberTwo) {
            this.likeNumberTwo = likeNumberTwo;
        }

        public String getThCommentText() {
            return thCommentText;
        }

        public void setThCommentText(String thCommentText) {
            this.thCommentText = thCommentText;
        }

        public String getThCommentTime() {
            return thCommentTime;
        }

        public void setThCommentTime(String thCommentTime) {
            this.thCommentTime = thCommentTime;
        }

        public List<CommentReplyListBean> getCommentReplyList() {
            return commentReplyList;
        }

        public void setCommentReplyList(List<CommentReplyListBean> commentReplyList) {
            this.commentReplyList = commentReplyList;
        }

        /**
         * One reply inside a thread; thCommentType tells whether it answers the comment or another
         * reply.
         */
        public static class CommentReplyListBean {

            /**
             * A String id, compared with equals rather than ==.
             */
            private String thCommentReplyId;
            /**
             * Id of the comment the thread belongs to.
             */
            private String thCommentAnswerId;
            /**
             * Author of the reply.
             */
            private String thCommentThUserId;
            /**
             * "2" answers the comment itself, otherwise another reply.
             */
            private String thCommentType;
            /**
             * Name of the reply's author; thReplyedNickName names the user being answered.
             */
            private String thReplyNickName;
            /**
             * Name of the user answered.
             */
            private String thReplyedNickName;
            private String headImage;
            private String thCommentReplyText;
            /**
             * An int, while the reply type beside it is a String, so checks on the two fields use
             * different comparisons.
             */
            private int thLikeState;

            public String getThCommentReplyId() {
                return thCommentReplyId;
            }

            public void setThCommentReplyId(String thCommentReplyId) {
                this.thCommentReplyId = thCommentReplyId;
            }

            public String getThCommentAnswerId() {
                return thCommentAnswerId;
            }

            public void setThCommentAnswerId(String thCommentAnswerId) {
                this.thCommentAnswerId = thCommentAnswerId;
            }

            public String getThCommentThUserId() {
                return thCommentThUserId;
            }

            public void setThCommentThUserId(String thCommentThUserId) {
                this.thCommentThUserId = thCommentThUserId;
            }

            /**
             * Compare with equals("2"), because the value is a String and == would compare
             * references.
             */
            public String getThCommentType() {
                return thCommentType;
            }

            public void setThCommentType(String thCommentType) {
                this.thCommentType = thCommentType;
            }

            public String getThReplyNickName() {
                return thReplyNickName;
            }

            public void setThReplyNickName(String thReplyNickName) {
                this.thReplyNickName = thReplyNickName;
            }

            public String getThReplyedNickName() {
                return thReplyedNickName;
            }

            public void setThReplyedNickName(String thReplyedNickName) {
                this.thReplyedNickName = thReplyedNickName;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getThCommentReplyText() {
                return thCommentReplyText;
            }

            public void setThCommentReplyText(String thCommentReplyText) {
                this.thCommentReplyText = thCommentReplyText;
            }

            public int getThLikeState() {
                return thLikeState;
            }

            public void setThLikeState(int thLikeState) {
                this.thLikeState = thLikeState;
            }
        }
    }
}
