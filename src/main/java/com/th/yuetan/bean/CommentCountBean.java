package com.th.yuetan.bean;

/**
 * Answer of /comment/addComment: the post's new comment count. Also posted on EventBus.
 */
public class CommentCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int thCommentNum;

        public int getThCommentNum() {
            return thCommentNum;
        }

        public void setThCommentNum(int thCommentNum) {
            this.thCommentNum = thCommentNum;
        }
    }
}
