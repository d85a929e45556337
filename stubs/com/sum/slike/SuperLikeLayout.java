// Stand-in for SuperLike (com.sum.slike): overlay view that throws a short burst of bitmaps from a point.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SuperLikeLayout extends View {
    private static final long DURATION = 900;
    private static final int COUNT = 8;
    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();
    private BitmapProvider.Provider provider;

    private static class Particle {
        Bitmap bitmap;
        float x, y, vx, vy;
        long start;
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        this.provider = provider;
    }

    /** Throws the burst from (x, y) in this view's coordinates. */
    public void launch(int x, int y) {
        if (provider == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < COUNT; i++) {
            Bitmap bitmap = provider.getRandomBitmap();
            if (bitmap == null) {
                continue;
            }
            Particle p = new Particle();
            p.bitmap = bitmap;
            p.x = x;
            p.y = y;
            double angle = Math.PI * (1.1 + 0.8 * random.nextDouble());
            float speed = (250 + random.nextInt(250)) * density;
            p.vx = (float) (Math.cos(angle) * speed);
            p.vy = (float) (Math.sin(angle) * speed);
            p.start = now;
            particles.add(p);
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float gravity = 900 * getResources().getDisplayMetrics().density;
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            float t = (now - p.start) / 1000f;
            if (now - p.start >= DURATION) {
                it.remove();
                continue;
            }
            float px = p.x + p.vx * t;
            float py = p.y + p.vy * t + gravity * t * t / 2;
            paint.setAlpha((int) (255 * (1 - (now - p.start) / (float) DURATION)));
            canvas.drawBitmap(p.bitmap, px - p.bitmap.getWidth() / 2f, py - p.bitmap.getHeight() / 2f, paint);
        }
        if (!particles.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
