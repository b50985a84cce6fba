/*
 * Shrinks bitmaps for storage or upload and corrects their orientation. compressByQualityAndSize
 * first calls scaleToFit when either side exceeds the limits, then calls compressByQuality.
 * compressByQuality estimates one JPEG quality from the size at quality 100 and decodes the
 * re-encoded bytes into a new bitmap. compressByQuality and rotateByExif can recycle the bitmap
 * passed in through recycleBitmap, so after those calls a caller must use only the returned
 * bitmap.
 */
package com.brinotia.base.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.brinotia.base.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class BitmapCompressor {
    private static final String TAG = "b";

    /**
     * 压缩图片大小和质量 到 对应目标尺寸range内
     *
     * @param bitmap        原始Bitmap
     * @param maxWidth      最大宽度
     * @param maxHeight     最大高度
     * @param maxSizeKb     最大文件大小(KB)
     * @return 压缩后的Bitmap
     */
    public static Bitmap compressByQualityAndSize(Bitmap bitmap, int maxWidth, int maxHeight, int maxSizeKb) {
        // A null bitmap or any non-positive limit returns the argument untouched, with no scaling
        // or compression.
        if (bitmap == null || maxHeight <= 0 || maxWidth <= 0 || maxSizeKb <= 0) {
            return bitmap;
        }

        int befWidth = bitmap.getWidth();
        int befHeight = bitmap.getHeight();


        LogUtil.debug(TAG + " compressByQaAndSize befor width=" + befWidth + " height=" + befHeight + " MaxSize=" + maxSizeKb);

        // 如果图片尺寸大，先进行缩放
        if (befWidth > maxWidth
                || befHeight > maxHeight) {
            // This only ever shrinks the bitmap. When no scaling happens, the caller's own bitmap
            // goes to compressByQuality and may be recycled there.
            bitmap = scaleToFit(bitmap, maxWidth, maxHeight);
        }
        bitmap = compressByQuality(bitmap, maxSizeKb);

        LogUtil.debug(TAG + " compressByQaAndSize after width=" + bitmap.getWidth() + " height=" + bitmap.getHeight());

        return bitmap;
    }

    /**
     * 缩放图片到指定尺寸（使用矩形变换，可能导致图片变形）
     */
    public static Bitmap scaleToSize(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio can change: 200x100 scaled to 100x100
        // scales width by 0.5 and height by 1.
        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        LogUtil.debug(TAG + " scaleToSize oldWidth=" + width + " oldHeight=" + height);
        LogUtil.debug(TAG + " scaleToSize afterWidth=" + bitmap.getWidth() + " afterHeight=" + bitmap.getHeight());
        return bitmap;
    }


    /**
     * 按等比例缩放图片（内适应，取较小比例，图片不会超出范围）
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float sx = 0f;
        float sy = 0f;

        Matrix matrix = new Matrix();
        sx = (float) maxWidth / width;
        sy = (float) maxHeight / height;
        //等比缩放取小值，使图片不能超出范围
        float temS = sx < sy ? sx : sy;
        // The smaller factor keeps both sides inside the limits. For 4000x3000 into 1000x1000, sx
        // is 0.25 and sy is about 0.333, so 0.25 gives 1000x750. Nothing here checks the size
        // first, so a smaller bitmap is enlarged.
        matrix.postScale(temS, temS);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        LogUtil.debug(TAG + " compressByOneMaxSize oldWidth=" + width + " oldHeight=" + height);
        LogUtil.debug(TAG + " compressByOneMaxSize afterWidth=" + bitmap.getWidth() + " afterHeight=" + bitmap.getHeight());

        return bitmap;
    }


    /**
     * 通过质量压缩图片
     */
    public static Bitmap compressByQuality(Bitmap bitmap, int maxSizeKb) {
        if(bitmap == null){
            LogUtil.debug(TAG+" compressByQuality bitmap == null ");
            return bitmap;
        }
        boolean finished = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The size at quality 100 is the baseline for the estimate. If it already fits, this
        // encoded copy is discarded and the input bitmap is returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        double size = baos.toByteArray().length;
        size = size / 1024;
        LogUtil.debug(TAG + " compressByQuality compress befor size：" + size + "KB" + " maxsize is " + maxSizeKb);


        if (size > maxSizeKb) {
            //按压缩比压缩
            double q = maxSizeKb / size * 100;
            int quality = (int) q;
            LogUtil.debug(TAG + " compressByQuality quality==" + quality + " " + q);
            if (quality < 1) {
                quality = 1;
            }

            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            finished = true;
        }

        LogUtil.debug(TAG + " compressByQuality compress end size：" + baos.toByteArray().length / 1024 + " KB");
        if (finished) {
            // The input is recycled only after the new bitmap is decoded from the JPEG bytes.
            Bitmap compressed = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            recycleBitmap(bitmap);
            return compressed;
        }
        return bitmap;
    }


    /**
     * 回收图片
     *
     * @param bitmap 要回收的图片
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // Null or already recycled bitmaps are skipped, so a second call does nothing.
            // System.gc only requests a collection.
            System.gc();
        }
    }

    /**
     * 根据exif旋转图片
     *
     * @param fileNamePath 图片路径
     * @param bitmap       原始bitmap
     * @return 旋转后的bitmap
     */
    public static Bitmap rotateByExif(String fileNamePath, Bitmap bitmap) {
        try {
            ExifInterface exifInterface = new ExifInterface(fileNamePath);
            int rotateType = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            // Only the three plain rotation values give an angle. Normal, missing and mirrored
            // orientations leave 0, so the bitmap comes back unchanged.
            switch (rotateType) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    //顺时针旋转90
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    //顺时针旋转180
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    //顺时针旋转270
                    rotationAngle = 270;
                    break;
            }
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                // 旋转图片
                matrix.postRotate(rotationAngle);
                Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                recycleBitmap(bitmap);
                return rotaBitmap;
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, this falls through and returns the input unrotated.
            e.printStackTrace();
        }
        return bitmap;
    }


}
