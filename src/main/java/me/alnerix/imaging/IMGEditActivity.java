/*
 * Holds one decoded, downsampled bitmap in mBitmap from onCreate to onDestroy. rotate swaps it for
 * a new one, and done writes whichever is current. onCreate finishes with RESULT_CANCELED before
 * building any views when the URI is missing, decoding fails or the save path is empty. The views
 * are built in code, and the result is always set before finish.
 */
package me.alnerix.imaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Minimal image editor: shows the image from extra IMAGE_URI, lets the user rotate it, and on
 * "完成" saves it as JPEG to extra IMAGE_SAVE_PATH and returns RESULT_OK with extra "result" = that
 * path. Back or "取消" returns RESULT_CANCELED.
 */
public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final String EXTRA_RESULT = "result";
    private static final String TAG = "IMGEditActivity";
    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;
    private ImageView mImageView;
    private String mSavePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        mSavePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        mBitmap = uri == null ? null : load(uri);
        // Both are needed: without a bitmap there is nothing to show, and without a path done has
        // nowhere to write. The return matters because mImageView is only created in buildLayout.
        if (mBitmap == null || TextUtils.isEmpty(mSavePath)) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(buildLayout());
        mImageView.setImageBitmap(mBitmap);
    }

    private View buildLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the image fills the black root and the bar
        // overlays its bottom.
        root.addView(mImageView, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x99000000);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("旋转", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return root;
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Turns the image 90 degrees clockwise.
     */
    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // A 90-degree matrix swaps the sides, e.g. 800×600 becomes 600×800; true filters the
        // pixels while they are transformed.
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        // The old bitmap is recycled only when a different one came back; recycling the bitmap
        // still in use would leave nothing valid to draw or save.
        if (rotated != mBitmap) {
            mBitmap.recycle();
            mBitmap = rotated;
        }
        // The view is pointed at the new bitmap after the old one is recycled, so it never draws
        // recycled pixels.
        mImageView.setImageBitmap(mBitmap);
    }

    private void done() {
        File file = new File(mSavePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // A save path in a missing folder gets the folder created; if that fails, the
            // FileOutputStream below throws and is handled like any write error.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "save failed: " + mSavePath, e);
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            // On failure the screen stays open, so the user can try again or cancel.
            return;
        }
        // The result carries the absolute path, even when the extra named a relative one.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, file.getAbsolutePath()));
        finish();
    }

    /**
     * Decodes the image, scaled down by powers of two so no side exceeds MAX_SIDE.
     */
    private Bitmap load(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // This first pass reads only the width and height and builds no bitmap. The stream
                // can't be rewound, so the second decode opens the URI again.
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles until the longer side fits: 5000×3000 gives 5000 > 2048 at 1 and 2500 at 2,
            // then 1250 at 4, so about 1250×750 is decoded.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure while opening or decoding yields null, which onCreate turns into the
            // load-failed toast and a cancelled result.
            Log.e(TAG, "load failed: " + uri, e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate finished early without a bitmap; recycling
        // frees the pixel memory at once.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
