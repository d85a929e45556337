/*
 * Holds data, a DataBean whose list carries one ListBean per pushed post; each entry keeps the
 * post id, an image address, text, a time string and thLook. All five are strings with plain
 * accessors, and list references are stored and returned without copying.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Posts pushed to me, listed by PushAdapter.
 */
public class MyPushBean {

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

            /**
             * Uses the same field name as MoonFirstTagBean's post id, so both beans carry post ids
             * under thPositiveId.
             */
            private String thPositiveId;
            private String thImg;
            private String thText;
            private String thTime;
            /**
             * thLook is a String, not a boolean or int, so any check on it must compare text; it
             * is null until set.
             */
            private String thLook;

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public String getThImg() {
                return thImg;
            }

            public void setThImg(String thImg) {
                this.thImg = thImg;
            }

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

            public String getThLook() {
                return thLook;
            }

            public void setThLook(String thLook) {
                this.thLook = thLook;
            }
        }
    }
}
