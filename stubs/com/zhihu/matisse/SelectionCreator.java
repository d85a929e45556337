// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse): the picker's settings, then forResult.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Intent intent;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        ArrayList<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            names.add(type.toString());
        }
        intent = new Intent(activity, MatisseActivity.class)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_MIME_TYPES, names)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, 1);
    }

    /** Accepted; the stand-in screen keeps the app's theme. */
    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COUNTABLE, countable);
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        intent.putExtra(PictureSelectorActivity.EXTRA_GRID_SIZE, size);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        intent.putExtra(PictureSelectorActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    /** Accepted; thumbnails are sized to the grid cells. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /**
     * The engine is ignored in this stub, whereas Matisse loads its thumbnails and previews
     * through the engine given here.
     */
    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
