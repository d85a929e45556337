// Stand-in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header): a view drawing SVG path data scaled to fit.
package com.scwang.smartrefresh.header.internal.pathview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

public class PathsView extends View {
    private final List<Path> mPaths = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public PathsView(Context context) {
        super(context);
        mPaint.setColor(0xff666666);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void parserPaths(String... paths) {
        mPaths.clear();
        mBounds.setEmpty();
        RectF one = new RectF();
        for (String data : paths) {
            Path path = PathParser.createPathFromPathData(data);
            path.computeBounds(one, true);
            mBounds.union(one);
            mPaths.add(path);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaths.isEmpty() || mBounds.width() <= 0 || mBounds.height() <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(w / mBounds.width(), h / mBounds.height());
        canvas.save();
        canvas.translate(getPaddingLeft() + (w - mBounds.width() * scale) / 2f, getPaddingTop() + (h - mBounds.height() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.translate(-mBounds.left, -mBounds.top);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        canvas.restore();
    }
}
