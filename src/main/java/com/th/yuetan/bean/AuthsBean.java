/*
 * Holds the third-party sign-in answer: DataBean carries the account state, the login type and the
 * user id.
 */
package com.th.yuetan.bean;

/**
 * Answer of /authsLogin/authsLogin (QQ or WeChat sign-in).
 */
public class AuthsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The type field tells a caller whether a phone still has to be bound before sign-in can
     * finish.
     */
    public static class DataBean {

        /**
         * "2" when the third-party account has no phone bound yet.
         */
        private String type;
        private String loginType;
        private String thUserId;

        /**
         * Compare with equals("2"), not ==, because the value is a String.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getThUserId() {
            return thUserId;
        }

        public void setThUserId(String thUserId) {
            this.thUserId = thUserId;
        }
    }
}
