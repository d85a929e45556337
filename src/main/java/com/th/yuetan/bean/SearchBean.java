/*
 * Holds a search response: a numeric code and a list of result rows, each a set of strings with
 * accessors and no logic.
 */
package com.th.yuetan.bean;

import java.util.List;

public class SearchBean {

    /**
     * Numeric here, whereas RootBean keeps its code as a String.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list as is, so it is null when no data was set, unlike RootBean.getData.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One result row; all six fields stay null until they are set.
     */
    public static class DataBean {

        private String solrNickName;
        private String solrPictureUrl;
        /**
         * A date kept as an unparsed String.
         */
        private String item_date;
        private String solrPositiveText;
        private String solUserId;
        /**
         * 动态ID
         */
        private String thPositiveId;

        public String getThPositiveId() {
            return thPositiveId;
        }

        public void setThPositiveId(String thPositiveId) {
            this.thPositiveId = thPositiveId;
        }

        public String getSolrNickName() {
            return solrNickName;
        }

        public void setSolrNickName(String solrNickName) {
            this.solrNickName = solrNickName;
        }

        public String getSolrPictureUrl() {
            return solrPictureUrl;
        }

        public void setSolrPictureUrl(String solrPictureUrl) {
            this.solrPictureUrl = solrPictureUrl;
        }

        public String getItem_date() {
            return item_date;
        }

        public void setItem_date(String item_date) {
            this.item_date = item_date;
        }

        public String getSolrPositiveText() {
            return solrPositiveText;
        }

        public void setSolrPositiveText(String solrPositiveText) {
            this.solrPositiveText = solrPositiveText;
        }

        public String getSolUserId() {
            return solUserId;
        }

        public void setSolUserId(String solUserId) {
            this.solUserId = solUserId;
        }
    }
}
