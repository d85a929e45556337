package com.th.yuetan.bean;

/**
 * One picture of a post shown in HomePhotoAdapter.
 */
public class ImgBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
