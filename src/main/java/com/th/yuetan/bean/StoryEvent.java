/*
 * Holds one boolean flag, which REditText sets to whether its text contains the story tag.
 */
package com.th.yuetan.bean;

public class StoryEvent {
    private boolean hasStory;

    public boolean isHasStory() {
        return hasStory;
    }

    public void setHasStory(boolean hasStory) {
        this.hasStory = hasStory;
    }
}
