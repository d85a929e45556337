/*
 * Keeps a draft's text, picture paths and tags; unlike PubBean it has no type, title, cover or
 * voice fields, each field stays null until set, and lists are stored by reference.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Draft of a post, kept in the preferences under "pubContent".
 */
public class PubSaveBean {

    private String content;
    private List<String> imgPath;
    private List<String> tagList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
