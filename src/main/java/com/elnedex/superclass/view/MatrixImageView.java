/*
 * Shows an image in a square view that is fitted and centred after layout, then pinch-zoomed
 * around the fingers and dragged with one finger, all through one Matrix applied with
 * setImageMatrix. A one-shot global-layout listener reads the view and drawable sizes, derives
 * baseScale and its zoom bounds, and builds the matrix; each setImageBitmap call arms it again.
 * Until that has happened the drag and scale paths find no drawable or matrix and do nothing.
 * onTouchEvent handles dragging itself, then passes every event to a GestureDetector for taps and
 * to a ScaleGestureDetector that drives onScale and onScaleEnd.
 */
package com.elnedex.superclass.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brinotia.base.util.LogUtil;

@SuppressLint("AppCompatCustomView")
public class MatrixImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Square copy built by setBitmap, with a white background and the source drawn at its top-left
     * corner; returned by getBitmap.
     */
    protected Bitmap mBitmap;

    public void setOnColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    /**
     * Supplier of a colour; the tap handler here only checks whether one is registered.
     */
    public interface ColorListener {
        int getColor();
    }
    /**
     * Starts true and is set true again by enableAutoFit and setBitmap; a confirmed single tap
     * sets it false. It is only read through isAutoFit.
     */
    private boolean autoFit = true;

    private ColorListener colorListener;
    public boolean isAutoFit() {
        return autoFit;
    }
    public void enableAutoFit(){
        autoFit=true;
    }


    /**
     * Cached by the layout listener for the scale, centring and clamping maths; they stay zero
     * until the first layout pass.
     */
    private int viewWidth;
    private int viewHeight;
    private Drawable drawable;
    private int drawableWidth;
    private int drawableHeight;
    /**
     * baseScale fits the drawable to the view; maxScale is 8 times it and minScale half of it, and
     * both bound the pinch zoom in onScale.
     */
    private float baseScale;
    private float maxScale;
    private float minScale;
    private ScaleGestureDetector scaleDetector;
    /**
     * Null until centerImage runs; after that the same instance is changed in place and applied
     * again with setImageMatrix.
     */
    private Matrix matrix;
    private int backgroundColor = 0xFF000000;
    /**
     * False until the first MOVE after a down or pointer change; that MOVE re-seeds lastX and
     * lastY, so its delta is zero instead of a jump from a stale position.
     */
    private boolean dragging = false;
    private float touchDownX;
    private float touchDownY;
    private float currentX;
    private float currentY;
    private float lastX;
    private float lastY;

    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return super.onSingleTapUp(motionEvent);
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return super.onScroll(motionEvent, motionEvent1, v, v1);
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            super.onShowPress(motionEvent);
        }


        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return super.onDoubleTap(motionEvent);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return super.onDoubleTapEvent(motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);

            // 图片实际的缩放倍率
            float scale = matrix != null ? getmScale() : values[0];
            // 图片左上角的坐标
            RectF displayRect = getDisplayRect(matrix);
            float imageLeft = displayRect != null ? displayRect.left : 0;
            float imageTop = displayRect != null ? displayRect.top : 0;

            // 用户点击的x和y
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            LogUtil.debug("floodFillScan start");
            if(colorListener!=null){
                LogUtil.debug("floodFillScan end");
            }


            // A confirmed single tap clears autoFit; enableAutoFit or setBitmap turn it back on.
            autoFit=false;
            return super.onSingleTapConfirmed(motionEvent);

        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return super.onContextClick(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // Squared only when a drawable is set: the measured width also becomes the height, so a
        // 500px-wide view measures 500x500 whatever height the parent offered.
        int drawW = getMeasuredWidth();
        int drawH = getMeasuredHeight();

        // 以宽度作为边长，保持正方形
        setMeasuredDimension(drawW, drawW);



    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Both sides use the source width, so a 400x600 source gives a 400x400 bitmap holding its
        // top 400 rows, and a 600x400 source leaves a white band below row 400.
        mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(),  Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mBitmap);
        // White fill comes first so transparent source pixels and any area the source does not
        // cover come out white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0,0, null);
        autoFit=true;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public MatrixImageView(Context context) {
        this(context, null);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Both detectors are fed from onTouchEvent; this view is the listener for the scale
        // detector.
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, gestureListener);
        setupLayoutListener();
    }


    public void setupLayoutListener() {
        // MATRIX is required for setImageMatrix to control drawing; with other scale types
        // ImageView computes its own matrix.
        setScaleType(ScaleType.MATRIX);

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so each registration fires once; every setImageBitmap registers a
                // new listener, which refits the new image after the next layout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                viewWidth = getWidth();
                viewHeight = getHeight();
                drawable = getDrawable();
                // With no drawable the view size is still stored, but the scale and matrix are not
                // rebuilt.
                if (drawable == null) {

                    LogUtil.debug("initListener onGlobalLayout return mDrawable == null");
                    return;
                }

                drawableWidth = drawable.getIntrinsicWidth();
                drawableHeight = drawable.getIntrinsicHeight();

                // Order matters: centerImage reads the baseScale just computed.
                computeBaseScale();
                centerImage();

                LogUtil.debug("initListener onGlobalLayout");
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setupLayoutListener();
    }


    /**
     * Chooses a fit scale from the cached sizes. Example: a 1000x500 drawable in a 500x500 view
     * takes the first branch, giving 0.5, max 4 and min 0.25. A 100x50 drawable takes the last
     * branch, min(500/50, 500/100) = 5, so a small image is enlarged to fit.
     */
    private void computeBaseScale() {
        if (drawable == null) {
            return;
        }

        float baseScale = 1.0f;

        // If a side exactly equals the view side and the other is not larger, no branch matches
        // and the scale stays 1.0.
        if (drawableWidth > viewWidth && drawableHeight <= viewHeight) {
            baseScale = viewWidth * 1.0f / drawableWidth;
        } else if (drawableHeight > viewHeight && drawableWidth <= viewWidth) {
            baseScale = viewHeight * 1.0f / drawableHeight;
        } else if (drawableHeight > viewHeight && drawableWidth > viewWidth) {
            float scaleHeight = viewHeight * 1.0f / drawableHeight;
            float scaleWidth = viewWidth * 1.0f / drawableWidth;
            baseScale = Math.min(scaleHeight, scaleWidth);
        } else if (drawableHeight < viewHeight && drawableWidth < viewWidth) {
            float scaleHeight = viewHeight * 1.0f / drawableHeight;
            float scaleWidth = viewWidth * 1.0f / drawableWidth;
            baseScale = Math.min(scaleHeight, scaleWidth);
        }

        this.baseScale = baseScale;
        maxScale = baseScale * 8;

        minScale = 0.5f * baseScale;
    }

    private void centerImage() {
        // Integer halves: translate so the drawable's centre sits on the view centre, then scale
        // about that centre so it stays centred. Example: 1000x500 drawable, 500x500 view, scale
        // 0.5 gives dx = -250, dy = 0; x from -250 to 750 maps to 0 to 500, and y from 0 to 500
        // maps to 125 to 375.
        float dx = viewWidth / 2 - (drawableWidth / 2);
        float dy = viewHeight / 2 - (drawableHeight / 2);

        // A new Matrix each time, so any earlier zoom or pan is discarded when the layout listener
        // refits the image.
        matrix = new Matrix();
        matrix.postTranslate(dx, dy);
        matrix.postScale(baseScale, baseScale, viewWidth / 2, viewHeight / 2);
        setImageMatrix(matrix);
    }

    /**
     * Needs a non-null matrix. values[0] is the x scale entry; since only uniform scales and
     * translations are applied, it equals the current zoom factor.
     */
    private float getmScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[0];
    }

    /**
     * Maps the drawable's intrinsic bounds through the given matrix into view coordinates; returns
     * null only when there is no drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        RectF rectF = new RectF();

        if (drawable == null) {
            return null;
        }

        rectF.set(0, 0, drawableWidth, drawableHeight);
        matrix.mapRect(rectF);

        return rectF;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (drawable == null) {
            return true;
        }

        // 以手势焦点为缩放中心，并限制在最小和最大缩放倍率之间
        float scaleFactor = detector.getScaleFactor();
        float scalem = getmScale();
        float nScale = scalem * scaleFactor;

        // When the factor would push the scale past a bound in the direction it is moving, it is
        // replaced so the result lands exactly on the bound. Example: scale 3.5, max 4, factor 1.2
        // gives 4.2, so the factor becomes 4/3.5 ≈ 1.143.
        if (nScale >= maxScale && scaleFactor > 1.0f) {
            scaleFactor = maxScale / scalem;
        }

        if (nScale <= minScale && scaleFactor < 1.0f) {
            scaleFactor = minScale / scalem;
        }


        matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

        // Position is corrected per axis after scaling. An axis at least as large as the view has
        // any gapped edge pinned to the view edge, and an axis smaller than the view is centred
        // instead.
        float deltaX = 0;
        float deltaY = 0;
        RectF rectF = getDisplayRect(matrix);
        if (rectF.height() >= viewHeight) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < viewHeight) {
                deltaY = viewHeight - rectF.bottom;
            }
        }

        if (rectF.width() >= viewWidth) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }

            if (rectF.right < viewWidth) {
                deltaX = viewWidth - rectF.right;
            }
        }

        if (rectF.width() < viewWidth) {
            // Half the view minus the rect's centre (right minus half the width) is the shift that
            // centres it. Example: view 500, rect 100 to 300 gives 250 - 300 + 100 = 50, moving it
            // to 150 to 350.
            deltaX = viewWidth / 2 - rectF.right;
            deltaX = deltaX + rectF.width() / 2;
        }

        if (rectF.height() < viewHeight) {
            deltaY = viewHeight / 2 - rectF.bottom;
            deltaY = deltaY + rectF.height() / 2;
        }

        matrix.postTranslate(deltaX, deltaY);
        setImageMatrix(matrix);

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (matrix == null) {
            return;
        }
        float scalem = getmScale();
        // Snaps back up to baseScale around the view centre when a pinch ends below it, so scales
        // between minScale and baseScale last only during the gesture. Example: 0.3 with base 0.5
        // is multiplied by 0.5/0.3.
        if (scalem < baseScale) {
            matrix.postScale(baseScale / scalem, baseScale / scalem, viewWidth / 2, viewHeight / 2);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index, so multi-touch pointer down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer changes end the drag, so the next MOVE starts from the new finger
                // position instead of jumping.
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning before the first layout with a drawable, since both the matrix and
                // the display rect are needed.
                if (matrix == null || drawable == null) {
                    break;
                }

                currentX = event.getX();
                currentY = event.getY();

                float deltaX;
                float deltaY;

                if (!dragging) {
                    dragging = true;
                    lastX = currentX;
                    lastY = currentY;
                }

                deltaX = currentX - lastX;
                deltaY = currentY - lastY;

                // An axis pans only when the image is larger than the view on that axis and
                // currently covers it edge to edge; otherwise that axis's delta is dropped.
                float dx = 0;
                float dy = 0;

                RectF rectF = getDisplayRect(matrix);

                // 判断是否超出上下边界，没有则不允许移动
                if (rectF != null && rectF.height() > viewHeight && isVerticallyCentered()) {
                    dy = deltaY;
                }

                // 判断是否超出左右边界，没有则不允许移动
                if (rectF != null && rectF.width() > viewWidth && isHorizontallyCentered()) {
                    dx = deltaX;
                }

                // Translate first, then keepInBounds reverses any axis whose move opened a gap at
                // an edge; that move is dropped, not clamped to the edge.
                matrix.postTranslate(dx, dy);
                keepInBounds(dx, dy);
                lastX = currentX;
                lastY = currentY;
                break;
        }

        // Every event, including those handled above, also goes to both detectors; the scale
        // detector's result is reported as whether the event was consumed.
        gestureDetector.onTouchEvent(event);
        return scaleDetector.onTouchEvent(event);
    }

    // 返回当前图片在水平方向上是否铺满视图
    private boolean isHorizontallyCentered() {
        // Needs matrix and drawable set, because getDisplayRect returns null without a drawable.
        // It compares against getWidth() rather than the cached viewWidth, and a rect exactly as
        // wide as the view counts as covering it.
        boolean horizontallyCentered = false;
        RectF rectF = getDisplayRect(matrix);

        if (rectF.left > 0 || rectF.right < getWidth()) {
            horizontallyCentered = false;
        } else {
            horizontallyCentered = true;
        }

        return horizontallyCentered;
    }

    // 返回当前图片在竖直方向上是否铺满视图
    private boolean isVerticallyCentered() {
        boolean verticallyCentered = false;
        RectF rectF = getDisplayRect(matrix);

        if (rectF.top > 0 || rectF.bottom < getHeight()) {
            verticallyCentered = false;
        } else {
            verticallyCentered = true;
        }

        return verticallyCentered;
    }

    // 保证当前显示在屏幕上面
    private void keepInBounds(float dx, float dy) {
        // Runs after the translate: checks coverage again with the moved matrix and reverses only
        // the axes that now show a gap. Example: left at -5 with a drag of +10 becomes 5, so -10
        // is applied back.
        if (!isHorizontallyCentered()) {
            matrix.postTranslate(-dx, 0);
        }

        if (!isVerticallyCentered()) {
            matrix.postTranslate(0, -dy);
        }

        setImageMatrix(matrix);
    }

    /**
     * Returning true lets the detector go on to send onScale calls for this gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

}
