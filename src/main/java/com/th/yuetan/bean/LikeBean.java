/*
 * Wraps one DataBean behind a data field; the DataBean holds two Strings and an int, each reached
 * through plain accessors.
 */
package com.th.yuetan.bean;

public class LikeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String likeNumberTwo;
        /**
         * thLikeState is a String here but an int in MsgWallBean.ListBean, so values from the two
         * types must be converted before comparison.
         */
        private String thLikeState;
        private int thLikeStart;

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
    }
}
