// Stand-in for SuperLike (com.sum.slike): supplies the bitmaps a like burst throws.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.util.Random;

public class BitmapProvider {

    public interface Provider {
        /** A random one of the configured images, or null when none could be decoded. */
        Bitmap getRandomBitmap();
    }

    public static class Builder {
        private final Context context;
        private int[] drawableArray = new int[0];

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDrawableArray(int[] drawableArray) {
            this.drawableArray = drawableArray == null ? new int[0] : drawableArray.clone();
            return this;
        }

        public Provider build() {
            final int[] ids = drawableArray;
            final SparseArray<Bitmap> cache = new SparseArray<>();
            final Random random = new Random();
            return new Provider() {
                @Override
                public Bitmap getRandomBitmap() {
                    if (ids.length == 0) {
                        return null;
                    }
                    int index = random.nextInt(ids.length);
                    Bitmap bitmap = cache.get(index);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), ids[index]);
                        if (bitmap != null) {
                            cache.put(index, bitmap);
                        }
                    }
                    return bitmap;
                }
            };
        }
    }
}
