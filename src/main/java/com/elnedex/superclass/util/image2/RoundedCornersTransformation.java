/*
 * A Glide bitmap transformation that center-crops the loaded bitmap to the target size, then
 * redraws it onto an ARGB_8888 bitmap shaped as a rounded rectangle. The corner radius is fixed in
 * the constructor. transform first crops, then roundBitmap paints the crop through a shader and
 * returns the new bitmap.
 */
package com.elnedex.superclass.util.image2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    /**
     * The no-argument form uses a 4 dp radius.
     */
    public RoundedCornersTransformation() {
        this(4);
    }

    public RoundedCornersTransformation(int dp) {
        super();
        // Converts dp to pixels with the system display density, so no Context is needed. For
        // example, a density of 3.0 with dp 4 gives a radius of 12f.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(bitmapPool, toTransform, outWidth, outHeight);
        return roundBitmap(bitmapPool, source);
    }

    private Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available and allocates a new one
        // otherwise; ARGB_8888 keeps the alpha channel the transparent corners need.
        Bitmap result = bitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //在提供的Bitmap上，根据source生成一个画面，根据radius控制圆角大小
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader rect equals the source size, so pixels map one to one. Only the area inside
        // the rounded rectangle is painted, which leaves the cut-off corners unpainted.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
