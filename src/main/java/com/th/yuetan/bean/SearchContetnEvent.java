/*
 * Carries one string of entered search text, which is null until set.
 */
package com.th.yuetan.bean;

public class SearchContetnEvent {

    private String edittext;

    public String getEdittext() {
        return edittext;
    }

    public void setEdittext(String edittext) {
        this.edittext = edittext;
    }
}
