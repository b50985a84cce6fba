/*
 * Stand-in for GuideView (com.binioter.guideview), a guide-overlay library no registry serves.
 * Guide covers the activity with a dimmed layer that leaves the target view (grown by the padding,
 * with rounded corners) clear and places each component beside it. a(activity) = show; a touch
 * anywhere dismisses it. The visibility listener hears of both.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class Guide {

    private final GuideBuilder config;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void a(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (c component : config.components) {
            View child = component.a(inflater);
            child.setTag(component);
            maskView.addView(child);
        }
        root.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        }

        private void updateTarget() {
            target.setEmpty();
            if (config.targetView == null) {
                return;
            }
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            config.targetView.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            float left = targetLoc[0] - selfLoc[0];
            float top = targetLoc[1] - selfLoc[1];
            target.set(left, top, left + config.targetView.getWidth(), top + config.targetView.getHeight());
            target.inset(-config.padding, -config.padding);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), spec);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                c component = (c) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.a()) {
                    case 1: // left of the target
                        x = target.left - w;
                        y = along(component.b(), target.top, target.bottom, h);
                        break;
                    case 2: // above the target
                        x = along(component.b(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case 3: // right of the target
                        x = target.right;
                        y = along(component.b(), target.top, target.bottom, h);
                        break;
                    case 5: // over the target
                        x = target.centerX() - w / 2f;
                        y = target.centerY() - h / 2f;
                        break;
                    default: // below the target
                        x = along(component.b(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                }
                x += component.c() * density;
                y += component.d() * density;
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        private float along(int fit, float start, float end, int size) {
            if (fit == 16) {
                return start;
            }
            if (fit == 48) {
                return end - size;
            }
            return (start + end) / 2f - size / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!target.isEmpty()) {
                path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
