/*
 * Holds the channel labels answer as a list of label Strings nested in DataBean.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /v1/chatRoom/getLabels: the channel labels of the voice rooms.
 */
public class ChannelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> labels;

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }
    }
}
