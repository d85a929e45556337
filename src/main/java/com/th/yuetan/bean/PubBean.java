/*
 * Carries everything a pending post needs: type, text, story title, cover, picture and tag lists,
 * and a voice clip with its duration. Being Serializable, it goes through Java serialization when
 * passed as an extra, so every field value must be serializable at that moment.
 */
package com.th.yuetan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post waiting to be uploaded by MyService (handed over as a Serializable extra).
 */
public class PubBean implements Serializable {

    /**
     * 1 post, 2 story.
     */
    private int thPositiveType;
    /**
     * content and thStoryTitle are independent strings; nothing here requires a title for type 2
     * or forbids one for type 1.
     */
    private String content;
    private String thStoryTitle;
    /**
     * Local path of a story cover.
     */
    private String cover;
    /**
     * Local paths of the pictures.
     */
    private List<String> imgPath;
    /**
     * The list fields are declared as the List interface, so serialization succeeds only when the
     * assigned lists are serializable implementations such as ArrayList; references are stored
     * without copying.
     */
    private List<String> tagList;
    /**
     * Local path of a wall voice clip.
     */
    private String recordVoiceFile;
    /**
     * A long defaulting to 0, so a post without a clip reports 0; this class fixes no unit for it.
     */
    private long recordVoiceDuration;

    public int getThPositiveType() {
        return thPositiveType;
    }

    public void setThPositiveType(int thPositiveType) {
        this.thPositiveType = thPositiveType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThStoryTitle() {
        return thStoryTitle;
    }

    public void setThStoryTitle(String thStoryTitle) {
        this.thStoryTitle = thStoryTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getRecordVoiceFile() {
        return recordVoiceFile;
    }

    public void setRecordVoiceFile(String recordVoiceFile) {
        this.recordVoiceFile = recordVoiceFile;
    }

    public long getRecordVoiceDuration() {
        return recordVoiceDuration;
    }

    public void setRecordVoiceDuration(long recordVoiceDuration) {
        this.recordVoiceDuration = recordVoiceDuration;
    }
}
