// Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib.config): which media to list (only images are listed).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
