package com.th.yuetan.bean;

/**
 * A topic inserted into REditText.
 */
public class RObject {

    /**
     * Text shown in the editor, e.g. "#topic#".
     */
    private String objectText;
    /**
     * Marker that wraps the text, e.g. "#".
     */
    private String objectRule;

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }
}
