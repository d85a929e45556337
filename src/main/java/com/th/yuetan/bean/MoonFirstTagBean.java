/*
 * Nests posts inside labels: the top-level list holds one DataBean per label row, and each row's
 * list holds ListBean entries pairing a post id with a picture address. Setters store the given
 * lists by reference without copying.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /moonFirstPage/moonFirstPageLabel: label rows with their posts.
 */
public class MoonFirstTagBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String labelName;
        /**
         * Null until setList runs, so a row read before that has no post list to iterate.
         */
        private List<ListBean> list;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Both post fields are plain strings with no checks; either stays null if it was never
             * set.
             */
            private String thPositiveId;
            private String thPictureUrl;

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public String getThPictureUrl() {
                return thPictureUrl;
            }

            public void setThPictureUrl(String thPictureUrl) {
                this.thPictureUrl = thPictureUrl;
            }
        }
    }
}
