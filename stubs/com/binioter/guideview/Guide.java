// Stand-in for guideview (com.binioter.guideview): dim overlay on the activity's decor view with a hole around the target.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** true: target located with getLocationInWindow; false: with getLocationOnScreen. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mask.componentViews.add(view);
        }
        // Only a tap on the mask closes the guide in this stub; the library's Guide also listens
        // for the back key and dismisses on it when autoDismiss is set.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.autoDismiss) {
                    dismiss();
                }
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        final MaskView view = mask;
        if (view == null) {
            return;
        }
        mask = null;
        if (config.exitAnimationId != 0) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), config.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            remove(view);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            view.startAnimation(animation);
        } else {
            remove(view);
        }
    }

    private void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (config.listener != null) {
                config.listener.onDismiss();
            }
        }
    }

    private class MaskView extends FrameLayout {
        final List<View> componentViews = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();
        private final float density;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            density = context.getResources().getDisplayMetrics().density;
            paint.setColor(config.alpha << 24);
        }

        private void locateTarget() {
            View t = config.targetView;
            target.setEmpty();
            if (t == null) {
                return;
            }
            int[] tl = new int[2];
            int[] ml = new int[2];
            if (shouldCheckLocInWindow) {
                t.getLocationInWindow(tl);
                getLocationInWindow(ml);
            } else {
                t.getLocationOnScreen(tl);
                getLocationOnScreen(ml);
            }
            float pad = config.padding * density;
            target.set(tl[0] - ml[0] - pad, tl[1] - ml[1] - pad,
                    tl[0] - ml[0] + t.getWidth() + pad, tl[1] - ml[1] + t.getHeight() + pad);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            locateTarget();
            for (int i = 0; i < componentViews.size(); i++) {
                place(config.components.get(i), componentViews.get(i));
            }
        }

        private void place(Component c, View v) {
            float w = v.getMeasuredWidth();
            float h = v.getMeasuredHeight();
            float x;
            float y;
            int anchor = c.getAnchor();
            int fit = c.getFitPosition();
            if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                x = anchor == Component.ANCHOR_LEFT ? target.left - w : target.right;
                y = fit == Component.FIT_START ? target.top : fit == Component.FIT_END ? target.bottom - h : target.centerY() - h / 2;
            } else {
                x = fit == Component.FIT_START ? target.left : fit == Component.FIT_END ? target.right - w : target.centerX() - w / 2;
                y = anchor == Component.ANCHOR_TOP ? target.top - h : anchor == Component.ANCHOR_BOTTOM ? target.bottom : target.centerY() - h / 2;
            }
            x += c.getXOffset() * density;
            y += c.getYOffset() * density;
            v.layout((int) x, (int) y, (int) (x + w), (int) (y + h));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!target.isEmpty()) {
                float r = config.corner * density;
                path.addRoundRect(target, r, r, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
