/*
 * Holds data, a DataBean whose list carries one ListBean per notice with a text and a time string;
 * both stay null until set, and the list given to setList is stored without copying.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /jpush/getPush: system notices.
 */
public class SystemPushBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String thText;
            /**
             * thTime is kept as a String, so ordering or formatting notices by time needs parsing
             * first.
             */
            private String thTime;

            public String getThText() {
                return thText;
            }

            public void setThText(String thText) {
                this.thText = thText;
            }

            public String getThTime() {
                return thTime;
            }

            public void setThTime(String thTime) {
                this.thTime = thTime;
            }
        }
    }
}
