/*
 * Wraps a nested DataBean of three int counters behind one data field, so readers call getData()
 * first and then a DataBean getter.
 */
package com.th.yuetan.bean;

public class FollowBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Ints default to 0, so a value never set reads as zero rather than as absent.
         */
        private int thFollowSturt;
        private int thFansNum;
        private int thFollowNum;

        public int getThFollowSturt() {
            return thFollowSturt;
        }

        public void setThFollowSturt(int thFollowSturt) {
            this.thFollowSturt = thFollowSturt;
        }

        public int getThFansNum() {
            return thFansNum;
        }

        public void setThFansNum(int thFansNum) {
            this.thFansNum = thFansNum;
        }

        public int getThFollowNum() {
            return thFollowNum;
        }

        public void setThFollowNum(int thFollowNum) {
            this.thFollowNum = thFollowNum;
        }
    }
}
