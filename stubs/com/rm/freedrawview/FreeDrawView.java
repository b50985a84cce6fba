/*
 * Stand-in for FreeDrawView (com.rm.freedrawview), a finger-drawing view no registry serves.
 * A finger stroke becomes a path drawn in the paint colour; finished strokes can be undone and
 * redone, and the listener hears how many of each remain. Obfuscated names the code calls:
 * a() = undoLast, b() = redoLast, c() = clearDrawAndHistory.
 */
package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FreeDrawView extends View {

    private static final class Stroke {
        final Path path;
        final int color;

        Stroke(Path path, int color) {
            this.path = path;
            this.color = color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private Path current;
    private int paintColor = Color.BLACK;
    private d listener;

    public FreeDrawView(Context context) {
        this(context, null);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is fixed at 4 dp in this stub; the library's view lets callers set the
        // width and alpha of the paint.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    public void setPathRedoUndoCountChangeListener(d listener) {
        this.listener = listener;
    }

    public int getUndoCount() {
        return strokes.size();
    }

    public void a() {
        if (strokes.isEmpty()) {
            return;
        }
        undone.add(strokes.remove(strokes.size() - 1));
        invalidate();
        notifyCounts();
    }

    public void b() {
        if (undone.isEmpty()) {
            return;
        }
        strokes.add(undone.remove(undone.size() - 1));
        invalidate();
        notifyCounts();
    }

    public void c() {
        strokes.clear();
        undone.clear();
        current = null;
        invalidate();
        notifyCounts();
    }

    private void notifyCounts() {
        if (listener != null) {
            listener.a(strokes.size());
            listener.b(undone.size());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                    strokes.add(new Stroke(current, paintColor));
                    current = null;
                    undone.clear();
                    notifyCounts();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            canvas.drawPath(stroke.path, paint);
        }
        if (current != null) {
            paint.setColor(paintColor);
            canvas.drawPath(current, paint);
        }
    }
}
