/*
 * Holds the mic requests answer as a bare list of DataBean rows, one per requesting user.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /v1/chatRoom/roomUpList: the users asking the host for the mic.
 */
public class ApplyMacListBean {

    /**
     * Null if the answer has no data array, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One requester, with id, display name and avatar address, all kept as Strings.
     */
    public static class DataBean {

        private String thUserId;
        private String name;
        private String icon;

        public String getThUserId() {
            return thUserId;
        }

        public void setThUserId(String thUserId) {
            this.thUserId = thUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
