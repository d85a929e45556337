/*
 * Holds application update records as a list of DataBean entries. Each entry has an id, a
 * description, a version string, two int indicators and a package URL, all set and read without
 * checks.
 */
package com.th.yuetan.bean;

import java.util.List;

public class VerisonBean {

    /**
     * Null until setData is called, and an empty list is kept as it is.
     */
    private List<DataBean> data;



    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int thUpdateAppId;
        private String thAppUpdateDescription;
        /**
         * The version is a String, so this class offers no ordering. Compared as text, "1.10"
         * sorts before "1.9".
         */
        private String thAppNewVersion;
        /**
         * Both indicators are plain ints, so any value can be set, and the class does not limit
         * them to 0 and 1.
         */
        private int thIsUpdate;
        private int thIsforceUpdate;
        private String thApkUrl;

        public int getThUpdateAppId() {
            return thUpdateAppId;
        }

        public void setThUpdateAppId(int thUpdateAppId) {
            this.thUpdateAppId = thUpdateAppId;
        }

        public String getThAppUpdateDescription() {
            return thAppUpdateDescription;
        }

        public void setThAppUpdateDescription(String thAppUpdateDescription) {
            this.thAppUpdateDescription = thAppUpdateDescription;
        }

        public String getThAppNewVersion() {
            return thAppNewVersion;
        }

        public void setThAppNewVersion(String thAppNewVersion) {
            this.thAppNewVersion = thAppNewVersion;
        }

        public int getThIsUpdate() {
            return thIsUpdate;
        }

        public void setThIsUpdate(int thIsUpdate) {
            this.thIsUpdate = thIsUpdate;
        }

        public int getThIsforceUpdate() {
            return thIsforceUpdate;
        }

        public void setThIsforceUpdate(int thIsforceUpdate) {
            this.thIsforceUpdate = thIsforceUpdate;
        }

        public String getThApkUrl() {
            return thApkUrl;
        }

        public void setThApkUrl(String thApkUrl) {
            this.thApkUrl = thApkUrl;
        }
    }
}
