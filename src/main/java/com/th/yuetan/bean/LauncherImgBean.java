/*
 * Wraps a single DataBean whose urlList holds the image address strings; both data and urlList
 * stay null until set, and getters hand back the stored references unchanged.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /login/startImage: the splash images (morning, afternoon, night).
 */
public class LauncherImgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> urlList;

        public List<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }
    }
}
