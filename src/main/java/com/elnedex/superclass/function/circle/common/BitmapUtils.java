/*
 * Static helpers that decode images from a file path, a byte array or a content Uri, shrink them
 * with inSampleSize or a scaling Matrix, and re-encode them as JPEG under a size budget in
 * kilobytes. Most decoders first run a bounds-only pass to read outWidth/outHeight, then pick a
 * sample size, then decode for real. compressToMaxSize is the shared last step of
 * decodeSampledFile, scaleBitmap and scaleBitmapByRatio. encodeFileToBase64 chains
 * decodeSampledFile into a Base64 string. There are also helpers to delete a file and to ask the
 * media scanner to index one.
 */
package com.elnedex.superclass.function.circle.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * When orientationY is positive, that value itself becomes the sample factor: for example, 2
     * decodes at half width and half height. Otherwise null options decode at full size. An
     * exception from the final decode is printed, and null is returned.
     */
    public static Bitmap decodeSampledBitmap(String photoPath, byte[] input, Context context,
                                             Uri mPhotoURI, int orientationY, boolean flagSize) {
        int inSampleSize = 0;
        if (orientationY > 0) {
            BitmapFactory.Options optionsDecodeSize = new BitmapFactory.Options();
            optionsDecodeSize.inJustDecodeBounds = false;
            Bitmap bmpDecodeSize = decodeBitmap(photoPath, input, context, mPhotoURI,
                    optionsDecodeSize);
            int originWidth = optionsDecodeSize.outWidth;
            int originHeight = optionsDecodeSize.outHeight;
            int maxSide = 0;
            if (flagSize) {
                maxSide = originWidth;
            }else {
                maxSide = Math.max(originWidth, originHeight);
            }
            inSampleSize = orientationY;
        }

        Bitmap out = null;
        BitmapFactory.Options optionsBM = null;
        if (inSampleSize > 0) {
            optionsBM = new BitmapFactory.Options();
            optionsBM.inSampleSize = inSampleSize;
        }
        try {
            out = decodeBitmap(photoPath, input, context, mPhotoURI, optionsBM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Uses the first non-null source in this order: photoPath, then input, then mPhotoURI. If all
     * three are null it returns null. Null options mean the decoder's defaults. A failure while
     * opening or reading the Uri stream is printed, and null is returned.
     */
    private static Bitmap decodeBitmap(String photoPath, byte[] input, Context context, Uri mPhotoURI,
                                       BitmapFactory.Options optionsBM) {
        Bitmap out = null;
        if (photoPath != null) {
            out = BitmapFactory.decodeFile(photoPath, optionsBM);
        } else if (input != null) {
            out = BitmapFactory.decodeByteArray(input, 0, input.length, optionsBM);
        } else if (mPhotoURI != null) {
            ContentResolver mContentResolver = context.getContentResolver();
            try {
                InputStream is = mContentResolver.openInputStream(mPhotoURI);
                out = BitmapFactory.decodeStream(is, null, optionsBM);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * Decodes toward 480x800, capped at 500 KB, then re-encodes at JPEG quality 40. Base64.DEFAULT
     * inserts line breaks into the output. It returns null when the file can't be decoded.
     */
    public static String encodeFileToBase64(String imagePath) {
        Bitmap bmp = decodeSampledFile(imagePath, 480, 800);
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);

        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * 计算图片需要缩小多少
     * @param options
     * @param reqWidth 需要宽度
     * @param reqHeight 需要高度
     * @return 返回倍数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // 图片的原始宽和高
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        // Takes the smaller of the two rounded ratios so the image is not shrunk past the looser
        // side. For example, a 3000x4000 image with a 480x800 target gives round(6.25)=6 and
        // round(5)=5, so the result is 5. A side far below its target can round to 0, and
        // BitmapFactory treats any value of 1 or less as 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * The first decode only fills in the bounds. The second decodes at the computed sample size,
     * which is then re-encoded to at most 500 KB. The intermediate bitmap is recycled because
     * compressToMaxSize returns a separately decoded bitmap. An unreadable file yields null.
     */
    public static Bitmap decodeSampledFile(String imagepath, int reqWidth,
                                           int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagepath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        options.inJustDecodeBounds = false;
        Bitmap unScaledbitmap = BitmapFactory.decodeFile(imagepath, options);

        Bitmap out = null;
        if (unScaledbitmap != null) {
            out = compressToMaxSize(unScaledbitmap, 500);
            unScaledbitmap.recycle();
        }
        return out;

    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // If the file is missing nothing happens, and the result of delete() is ignored.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 重新扫描图片消息
     *
     * @param context
     * @param path
     */
    public static void scanFile(Context context, String path) {
        // 重新扫描图片消息
        Intent mediaScanIntent = new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 压缩图片
     *
     * @param bitmap
     * @param newWidth  不压缩为0
     * @param newHeight 不压缩为0
     * @return
     */

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A newWidth of 0 keeps the original size, and newHeight is ignored in that case.
        if (newWidth == 0) {
            newWidth = width;
            newHeight = height;
        }

        float scaleWidth = 1;
        float scaleHeight = 1;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        scaleWidth = ((float) newWidth) / width;
        scaleHeight = ((float) newHeight) / height;
        // Per-axis factors are target over source; for example, 1000x500 scaled to 500x250 gives
        // 0.5 on both axes.
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);

        // The result is re-encoded as JPEG with a 100 KB cap and decoded again, so any
        // transparency is lost.
        Bitmap out = compressToMaxSize(newbmp, 100);

        return out;
    }

    /**
     * 确定图片的宽高
     *
     * @param path
     * @param screenX
     * @return
     */
    public static Bitmap decodeFileByBounds(String path, int screenX,
                                            int screenY) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        int imgX = opts.outWidth;
        int imgY = opts.outHeight;

        opts.inDither = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inSampleSize = 1;
        // If any of the four values is 0 (an unreadable file, or a zero screen size), the sample
        // stays 1.
        if (imgX != 0 && imgY != 0 && screenX != 0 && screenY != 0) {
            int wi = imgX / screenX;
            int hi = imgY / screenY;
            // The sample is the integer average of the per-axis integer ratios. For example, a
            // 4000x3000 image on a 1080x1920 screen gives wi=3 and hi=1, so the sample is 2. An
            // image smaller than the screen gives 0, which the decoder treats as 1.
            int sampleSize = (wi + hi) / 2;
            Log.d("###", "sampleSize = " + sampleSize);
            opts.inSampleSize = sampleSize;
        }
        opts.inJustDecodeBounds = false;

        Bitmap bit = BitmapFactory.decodeFile(path, opts);

        return bit;
    }

    /**
     * to avoid out of memory.
     *
     * @param path
     * @return
     */
    public static Bitmap decodeFileScaled(String path, float w, float h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 stays set for the real decode and uses two bytes per pixel instead of four.
        options.inPreferredConfig = Bitmap.Config.RGB_565; // default is
        // Bitmap.Config.ARGB_8888
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        int maxSize = 0;
        // Only the longer side is checked against its limit, and the ratio is truncated. For
        // example, 3000x2000 with w=1000 gives 3. Square images match neither branch and are never
        // sampled.
        if (outWidth > outHeight && outWidth > w) {
            maxSize = (int) (options.outWidth / w);
        } else if (outWidth < outHeight && outHeight > h) {
            maxSize = (int) (options.outHeight / h);
        }

        if (maxSize <= 0) {
            maxSize = 1;
        }
        options.inSampleSize = maxSize;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * 先压缩为JPEG，再按目标宽高采样缩小
     *
     * @param bmp
     * @return
     */
    public static Bitmap compressAndScale(Bitmap bmp, float w, float h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Over 1024 KB at quality 100, the image is re-encoded at quality 50 before being decoded
        // again.
        if (out.toByteArray().length / 1024 > 1024) { // 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);// 按照50%的精度压缩图片
        }
        ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565; // default is
        // Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(is, null, options);
        options.inJustDecodeBounds = false;

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        int maxSize = 0;
        if (outWidth > outHeight && outWidth > w) {
            maxSize = (int) (options.outWidth / w);
        } else if (outWidth < outHeight && outHeight > h) {
            maxSize = (int) (options.outHeight / h);
        }

        if (maxSize <= 0) {
            maxSize = 1;
        }
        options.inSampleSize = maxSize;

        // A fresh stream is needed because the bounds pass consumed the first one.
        Bitmap outBitmap = BitmapFactory.decodeStream(
                new ByteArrayInputStream(out.toByteArray()), null, options);
        // The decoder rounds inSampleSize down to a power of two, so this step finishes the
        // reduction. For example, 3000x2000 with maxSize 3 decodes at 1500x1000 and is then scaled
        // to 1000x666.
        Bitmap result = Bitmap.createScaledBitmap(outBitmap, outWidth / maxSize,
                outHeight / maxSize, true);
        return result;
    }

    public static Bitmap compressToMaxSize(Bitmap bitmap, int maxSize) {

        Bitmap outBitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 80 and drops by 10 while the size is over the limit. That is at most
        // nine encodes, ending at quality 0, which is kept even if still too large.
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 质量不能低于0
        while ((baos.toByteArray().length / 1024) > maxSize && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        final byte[] data = baos.toByteArray();
        // The input bitmap is left untouched; the caller gets a newly decoded bitmap, or null if
        // encoding produced no bytes.
        if (data.length != 0) {
            outBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        return outBitmap;

    }

    /**
     * 压缩图片
     *
     * @param bitmap
     * @param newWidth  不压缩为0
     * @param newHeight 不压缩为0
     * @return
     */

    public static Bitmap scaleBitmapByRatio(Bitmap bitmap, double newWidth, double newHeight) {
        // Same steps as scaleBitmap, but fractional targets are allowed. The source size is held
        // as float and cast back to int for createBitmap.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        if (newWidth == 0) {
            newWidth = width;
            newHeight = height;
        }

        float scaleWidth = 1;
        float scaleHeight = 1;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        scaleWidth = ((float) newWidth) / width;
        scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
        Bitmap out = compressToMaxSize(newbmp, 100);

        return out;
    }


}
