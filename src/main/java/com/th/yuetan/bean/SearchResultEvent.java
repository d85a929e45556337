package com.th.yuetan.bean;

/**
 * Posted by the search fragments when their results arrive.
 */
public class SearchResultEvent {

    /**
     * Page of SearchActivity that finished loading.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
