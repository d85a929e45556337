/*
 * Holds the bind status answer: the bound phone and one int flag each for QQ and WeChat.
 */
package com.th.yuetan.bean;

/**
 * Answer of /bind/bindStatus.
 */
public class BindStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the answer has no phone.
         */
        private String thPhone;
        /**
         * 1 when a QQ account is bound.
         */
        private int isQqStatus;
        /**
         * 1 when a WeChat account is bound.
         */
        private int isWxStatus;

        public String getThPhone() {
            return thPhone;
        }

        public void setThPhone(String thPhone) {
            this.thPhone = thPhone;
        }

        /**
         * Either status flag reads 0 when the answer omits it, which is the same as not bound.
         */
        public int getIsQqStatus() {
            return isQqStatus;
        }

        public void setIsQqStatus(int isQqStatus) {
            this.isQqStatus = isQqStatus;
        }

        public int getIsWxStatus() {
            return isWxStatus;
        }

        public void setIsWxStatus(int isWxStatus) {
            this.isWxStatus = isWxStatus;
        }
    }
}
