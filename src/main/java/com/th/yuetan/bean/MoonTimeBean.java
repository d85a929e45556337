/*
 * Wraps one DataBean holding a nickname, a time string and an int type; the accessors only read
 * and write these fields.
 */
package com.th.yuetan.bean;

/**
 * Answer of /moon/moonTime: the time-of-day greeting.
 */
public class MoonTimeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String thNickName;
        private String moonTime;
        /**
         * 1 morning, 2 afternoon, 3 night, 4 before dawn.
         */
        private int type;

        public String getThNickName() {
            return thNickName;
        }

        public void setThNickName(String thNickName) {
            this.thNickName = thNickName;
        }

        public String getMoonTime() {
            return moonTime;
        }

        public void setMoonTime(String moonTime) {
            this.moonTime = moonTime;
        }

        /**
         * Returns 0 when type was never set, which is outside the four listed values, and the
         * setter accepts any int without checking its range.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
