// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity): one picked or listed image.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private long id;
    private String path;
    private String compressPath;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(long id, String path, String mimeType) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType;
    }

    /** MediaStore row id; 0 for a photo just taken. */
    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Set when the picker was asked to compress(true). */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
