package com.th.yuetan.bean;

/**
 * One share target (name and icon) of SharePopupWin.
 */
public class ShareBean {

    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
