/*
 * Wraps one DataBean behind a data field; it has the same three fields as LikeBean.DataBean plus
 * an int thLikeNum.
 */
package com.th.yuetan.bean;

//消息心声点赞

public class MsgWallLikeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * likeNumberTwo is a String and thLikeNum an int; each has its own setter and nothing here
         * keeps them consistent.
         */
        private String likeNumberTwo;
        /**
         * thLikeState is a String here, unlike the int field of the same name in
         * MsgWallBean.ListBean.
         */
        private String thLikeState;
        private int thLikeStart;
        private int thLikeNum;

        public String getLikeNumberTwo() {
            return likeNumberTwo;
        }

        public void setLikeNumberTwo(String likeNumberTwo) {
            this.likeNumberTwo = likeNumberTwo;
        }

        public String getThLikeState() {
            return thLikeState;
        }

        public void setThLikeState(String thLikeState) {
            this.thLikeState = thLikeState;
        }

        public int getThLikeStart() {
            return thLikeStart;
        }

        public void setThLikeStart(int thLikeStart) {
            this.thLikeStart = thLikeStart;
        }

        public int getThLikeNum() {
            return thLikeNum;
        }

        public void setThLikeNum(int thLikeNum) {
            this.thLikeNum = thLikeNum;
        }
    }
}
