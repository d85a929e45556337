/*
 * Holds a list of label entries, each DataBean carrying one label string; setData stores the given
 * list reference as is, with no copy, and getData returns that same reference.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /positive/hotLabel and /positive/publishLabel.
 */
public class HotLabelBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
