package com.th.yuetan.bean;

/**
 * Answer of /login/verificationCode and /login/login. Callers read the fields of data directly.
 */
public class LoginTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * "2" when the profile is complete; otherwise the onboarding screens follow.
         */
        public String loginType;
        public String thUserId;
    }
}
