/*
 * Paints two filled sine waves, each closed down to the bottom edge. The baseline sits at 70% of
 * the view height, the amplitude is a fifth of the height, and one period spans the width. onDraw
 * recomputes every size from the current width and height on each pass. waveShiftRatio shifts both
 * waves sideways by that fraction of the width, so stepping it through setWaveShiftRatio, which
 * invalidates, scrolls the waves.
 */
package com.elnedex.superclass.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.elnedex.superclass.R;

public class CustomWareView extends View {

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.2F;
    private static final float WAVE_LEVEL_RATIO = 0.7F;
    private static final float FULL_RATIO = 1.0F;
    private int height = 0;
    private int width = 0;
    /**
     * These starting colors are overwritten from color resources by initDrawing during
     * construction.
     */
    private int showColor = 0x66FFFFFF;
    private int hideColor = -1;
    /**
     * This is the horizontal phase offset as a fraction of the view width: 0.2 on a 500 px view
     * shifts the waves by 100 px.
     */
    private float waveShiftRatio = 0.2F;
    private double omega;
    private Path path;
    private Paint paint;
    private float amplitude;
    private float waveLevel;
    private float bottomLevel;


    public interface WaveCallback {
        void onWaveEvent();
    }

    public CustomWareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    public CustomWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public CustomWareView(Context context) {
        super(context);
        initDrawing();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomWareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawing();
    }

    private void initDrawing() {
        showColor = getResources().getColor(R.color.wave_color);
        hideColor = getResources().getColor(R.color.wave_hidecolor);
        path = new Path();
        paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The later call wins, so the wave paths are filled as well as outlined with the 2 px
        // stroke.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(hideColor);
        path.reset();
        height = getHeight();
        width = getWidth();
        omega = Math.PI * 2 / getWidth();
        amplitude = height * DEFAULT_AMPLITUDE_RATIO;
        waveLevel = height * WAVE_LEVEL_RATIO;
        bottomLevel = height * FULL_RATIO;
        int defaultWidth = getWidth();

        // back wave
        for (int i = 0; i < defaultWidth; i++) {
            // Sine grows downward on screen. Example: height 100, width 500, ratio 0.2 and i 0
            // give phase 100 * 2π/500 = 0.4π and sin ≈ 0.95, so y ≈ 70 + 20 * 0.95 ≈ 89.
            path.lineTo(i, (float) (waveLevel + amplitude * Math.sin((waveShiftRatio * width + i) % width * omega)));
        }
        // Running along the bottom corners and closing turns the curve into a filled shape below
        // the wave.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);

        // front wave, shifted by a quarter period
        path.reset();
        // Because it is drawn second, the show-color wave lies over the hide-color one.
        paint.setColor(showColor);
        for (int i = 0; i < defaultWidth; i++) {
            path.lineTo(i, (float) (waveLevel + amplitude * Math.sin(((waveShiftRatio * width + i) % width * omega) + Math.PI / 2)));
        }
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * This takes a color resource id, not a color value. Nothing is invalidated here, so the
     * change shows on the next redraw.
     */
    public void setHideBackgroundColor(int colorId) {
        hideColor = getResources().getColor(colorId);
    }

    public void setShowBackgroundColor(int colorId) {
        showColor = getResources().getColor(colorId);
    }


    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * Unlike setWaveShiftRatio, this stores the ratio without invalidating, so the waves keep
     * their old position until something else triggers a draw.
     */
    public void setmWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
    }

    public static float getDefaultAmplitudeRatio() {
        return DEFAULT_AMPLITUDE_RATIO;
    }


}
