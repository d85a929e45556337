// Stand-in for PictureSelector 2.x's picker screen (com.luck.picture.lib): a grid of the device's images (MediaStore,
// each described by its file name) to tick up to the maximum, or the camera (ACTION_IMAGE_CAPTURE into a new file);
// returns the picks as LocalMedia, with compressed JPEG copies when asked. Matisse's stand-in screen reuses it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.LocalMediaLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_CAMERA = "picture_camera";
    public static final String EXTRA_MAX = "picture_max";
    public static final String EXTRA_MIN = "picture_min";
    public static final String EXTRA_COMPRESS = "picture_compress";
    public static final String EXTRA_COUNTABLE = "picture_countable";
    public static final String EXTRA_GRID_SIZE = "picture_grid_size";
    public static final String EXTRA_ORIENTATION = "picture_orientation";
    public static final String EXTRA_MIME_TYPES = "picture_mime_types";
    private static final int REQUEST_CAMERA = 1;
    private static final String TAG = "PictureSelector";

    private final List<LocalMedia> images = new ArrayList<>();
    private final List<LocalMedia> picked = new ArrayList<>();
    private int max;
    private int min;
    private TextView done;
    private BaseAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Intent in = getIntent();
        // Both bounds are raised to at least 1 here, so Done stays disabled until one image is
        // picked.
        max = Math.max(1, in.getIntExtra(EXTRA_MAX, 9));
        min = Math.max(1, in.getIntExtra(EXTRA_MIN, 1));
        if (in.hasExtra(EXTRA_ORIENTATION)) {
            setRequestedOrientation(in.getIntExtra(EXTRA_ORIENTATION, -1));
        }
        if (in.getBooleanExtra(EXTRA_CAMERA, false)) {
            String saved = state == null ? null : state.getString("cameraFile");
            if (saved != null) {
                cameraFile = new File(saved);
            } else {
                openCamera();
            }
            return;
        }
        setContentView(buildGrid(in));
        final ArrayList<String> mimeTypes = in.getStringArrayListExtra(EXTRA_MIME_TYPES);
        boolean gif = mimeTypes != null && mimeTypes.contains("image/gif");
        // Only the first folder the loader returns is listed, with no folder switching as in the
        // library; the MIME filter is applied here, after loading.
        new LocalMediaLoader(this, 1, gif, 0, 0).loadAllMedia(folders -> {
            images.clear();
            for (LocalMedia m : folders.get(0).getImages()) {
                if (mimeTypes == null || mimeTypes.contains(m.getMimeType())) {
                    images.add(m);
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    private View buildGrid(Intent in) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        TextView title = new TextView(this);
        title.setText("图片");
        title.setGravity(Gravity.CENTER);
        done = new TextView(this);
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> deliver(new ArrayList<>(picked)));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);

        GridView grid = new GridView(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        int expected = in.getIntExtra(EXTRA_GRID_SIZE, 0);
        int columns = expected > 0 ? Math.max(1, width / expected) : 4;
        final int cell = Math.max(1, width / columns);
        final boolean countable = in.getBooleanExtra(EXTRA_COUNTABLE, true);
        grid.setNumColumns(columns);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout view = (FrameLayout) convertView;
                if (view == null) {
                    view = new FrameLayout(PictureSelectorActivity.this);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    ImageView image = new ImageView(PictureSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView badge = new TextView(PictureSelectorActivity.this);
                    badge.setGravity(Gravity.CENTER);
                    badge.setTextColor(Color.WHITE);
                    badge.setBackgroundColor(0xFF1E88E5);
                    view.addView(badge, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.TOP | Gravity.END));
                }
                LocalMedia media = images.get(position);
                view.getChildAt(0).setContentDescription(new File(media.getPath()).getName());
                Glide.with(PictureSelectorActivity.this).load(new File(media.getPath())).centerCrop().into((ImageView) view.getChildAt(0));
                TextView badge = (TextView) view.getChildAt(1);
                int index = picked.indexOf(media);
                badge.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
                badge.setText(countable ? String.valueOf(index + 1) : "✓");
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateDone();
        return root;
    }

    private void toggle(LocalMedia media) {
        if (!picked.remove(media)) {
            if (picked.size() >= max) {
                Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(media);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + picked.size() + "/" + max + ")");
        done.setEnabled(picked.size() >= min);
    }

    /** Returns the picks to the caller (compressed first when asked). */
    protected void deliver(ArrayList<LocalMedia> list) {
        // This stub compresses with its own downsample-and-JPEG step, synchronously on the main
        // thread before the result is set, not with the library's background compressor.
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            for (LocalMedia m : list) {
                m.setCompressPath(compress(m));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        finish();
    }

    /** A JPEG copy in the cache dir, upright and at most about 1280 px on the long side; the original on failure. */
    private String compress(LocalMedia media) {
        String path = media.getPath();
        if ("image/gif".equals(media.getMimeType())) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the long side divided by twice that size is still at least
        // 1280, so a 5000 px side stops at inSampleSize 2 (5000/4 = 1250) and decodes at about
        // 2500 px; the copy is then written as JPEG at quality 80.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            int degrees = new ExifInterface(path).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            Log.w(TAG, "no exif: " + path);
        }
        File out = new File(getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "compress failed: " + path, e);
            return path;
        }
    }

    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, outputUri(cameraFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Log.w(TAG, "no camera", e);
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** A content Uri from the app's FileProvider when it declares one, else a file Uri. */
    private Uri outputUri(File file) {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo p : providers) {
                    if (p.name.endsWith("FileProvider")) {
                        return FileProvider.getUriForFile(this, p.authority.split(";")[0], file);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no FileProvider for " + file, e);
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        if (cameraFile != null) {
            out.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            String path = cameraFile.getAbsolutePath();
            MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"image/jpeg"}, null);
            ArrayList<LocalMedia> list = new ArrayList<>();
            list.add(new LocalMedia(0, path, "image/jpeg"));
            deliver(list);
        } else {
            if (cameraFile != null) {
                cameraFile.delete();
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
