// Stand-in for PictureSelector 2.x's LocalMediaLoader (com.luck.picture.lib.model): reads the device's images from MediaStore
// on a background thread and hands one folder of them all (newest first) to the listener on the main thread.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalMediaLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final boolean isGif;

    /** type, videoMaxS and videoMinS are accepted for the caller's sake; only images are listed. */
    public LocalMediaLoader(Activity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        this.activity = activity;
        this.isGif = isGif;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        final ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        new Thread(() -> {
            LocalMediaFolder folder = new LocalMediaFolder();
            folder.setImages(queryImages(resolver, isGif));
            final List<LocalMediaFolder> folders = Collections.singletonList(folder);
            MAIN.post(() -> listener.loadComplete(folders));
        }, "LocalMediaLoader").start();
    }

    /** The images MediaStore lists, newest first (none when the query is refused). */
    private static List<LocalMedia> queryImages(ContentResolver resolver, boolean withGif) {
        List<LocalMedia> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (c == null) {
                return list;
            }
            int idCol = c.getColumnIndex(MediaStore.Images.Media._ID);
            int dataCol = c.getColumnIndex(MediaStore.Images.Media.DATA);
            int mimeCol = c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            while (dataCol >= 0 && c.moveToNext()) {
                String path = c.getString(dataCol);
                String mime = mimeCol < 0 ? null : c.getString(mimeCol);
                if (path == null || path.isEmpty() || (!withGif && "image/gif".equals(mime))) {
                    continue;
                }
                list.add(new LocalMedia(idCol < 0 ? 0 : c.getLong(idCol), path, mime == null ? "image/jpeg" : mime));
            }
        } catch (RuntimeException e) {
            Log.w("LocalMediaLoader", "MediaStore query failed", e);
        }
        return list;
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }
}
