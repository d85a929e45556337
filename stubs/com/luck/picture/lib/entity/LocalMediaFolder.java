// Stand-in for PictureSelector 2.x's LocalMediaFolder (com.luck.picture.lib.entity): a list of images.
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder {
    private List<LocalMedia> images = new ArrayList<>();

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    /** Not kept: no folder list is shown here. */
    public void setChecked(boolean checked) {
    }
}
