package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /care/care: the hot search words, most searched first.
 */
public class WantBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
