// Stand-in for uCrop's cropper screen (com.yalantis.ucrop.UCropActivity): without user interaction it decodes the source,
// turns it upright, centre-crops it to the aspect ratio, scales it down to the max size and writes a JPEG to the output Uri;
// then RESULT_OK with UCrop.EXTRA_OUTPUT_URI (UCrop.RESULT_ERROR with UCrop.EXTRA_ERROR on failure).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, output, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // Only the output Uri comes back here, whereas uCrop's result Intent also carries the
            // crop's aspect ratio, width, height and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            Log.w("UCrop", "crop failed: " + source, e);
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri output, float ratioX, float ratioY, int maxW, int maxH) throws IOException {
        if (source == null || output == null) {
            throw new IOException("source or output missing");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        int limit = Math.max(Math.max(maxW, maxH), 1024);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int degrees = 0;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            degrees = new ExifInterface(is).getRotationDegrees();
        } catch (IOException e) {
            Log.w("UCrop", "no exif: " + source);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int w = upright.getWidth();
        int h = upright.getHeight();
        int cw = w;
        int ch = h;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (w > h * ratio) {
                cw = Math.max(1, Math.round(h * ratio));
            } else {
                ch = Math.max(1, Math.round(w / ratio));
            }
        }
        float scale = 1f;
        if (maxW > 0 && maxH > 0 && (cw > maxW || ch > maxH)) {
            scale = Math.min(maxW / (float) cw, maxH / (float) ch);
        }
        Bitmap cropped = Bitmap.createBitmap(upright, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap result = scale < 1f ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)),
                Math.max(1, Math.round(ch * scale)), true) : cropped;
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            if (os == null || !result.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot write " + output);
            }
        }
    }
}
