/*
 * Holds a list of DataBean entries, each pairing a name string with an address string; setData
 * stores the given list as is, and both entry fields stay null until set.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /topic/topicImg: recommended topics with their pictures.
 */
public class RecommYueDaoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
