/*
 * Pairs a picture path with a selection flag; the no-argument constructor leaves path null and
 * select false, while the two-argument one sets both at once.
 */
package com.th.yuetan.bean;

/**
 * One picture of the preview strip.
 */
public class PreviewBean {

    private String path;
    private boolean select;

    public PreviewBean() {
    }

    public PreviewBean(String path, boolean select) {
        this.path = path;
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
