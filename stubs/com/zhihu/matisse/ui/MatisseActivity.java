// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity): the PictureSelector stand-in's image grid,
// answering with Matisse's result (content Uris and paths).
package com.zhihu.matisse.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;

public class MatisseActivity extends PictureSelectorActivity {

    @Override
    protected void deliver(ArrayList<LocalMedia> list) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia m : list) {
            // A pick with no MediaStore id gets a file Uri in this stub, whereas Matisse returns a
            // MediaStore content Uri for each pick.
            uris.add(m.getId() > 0
                    ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, m.getId())
                    : Uri.fromFile(new File(m.getPath())));
            paths.add(m.getPath());
        }
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }
}
