/*
 * Wraps common bitmap tasks: decoding from resources, files and streams, converting between
 * Drawable and Bitmap, and saving a remote image into the public DCIM folder. saveImageFromUrl
 * fetches bytes with downloadBytes, decodes them and passes the bitmap to saveBitmapToGallery,
 * which writes a JPEG and asks the media scanner to index it. Both save methods return either the
 * absolute file path or a string starting with error_ that marks the failed step. Callers must
 * check for these codes before treating the result as a path.
 */
package com.brinotia.base.util.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.BitmapCompressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具类
 * <p>
 * 提供图片加载、转换、保存等常用功能
 */
public class ImageUtils {

    // ==================== 加载相关 ====================

    /**
     * 从资源加载Bitmap
     */
    public static Bitmap loadBitmapRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 从文件加载Bitmap
     */
    public static Bitmap loadBitmapFile(String imagePath) {
        return BitmapFactory.decodeFile(imagePath);
    }

    /**
     * 从输入流加载Bitmap
     */
    public static Bitmap loadBitmapStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    /**
     * 从资源加载Drawable
     */
    public static Drawable loadDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    // ==================== 转换相关 ====================

    /**
     * Drawable转Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable, such
        // as a shape drawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Bitmap转Drawable
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 缩放Bitmap
     *
     * @param bitmap     原始Bitmap
     * @param imgWidth   目标宽度
     * @param imgHeight  目标高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int imgWidth, int imgHeight) {
        // Delegates to BitmapCompressor.scaleToSize, so width and height scale independently and
        // the aspect ratio is not kept.
        return BitmapCompressor.scaleToSize(bitmap, imgWidth, imgHeight);
    }


    /**
     * 将文件读取为字节数组
     *
     * @param fileNamePath 文件路径
     * @return 字节数组
     */
    public byte[] readFileBytes(String fileNamePath) throws IOException {
        // Unlike the other helpers, this is an instance method. The file is copied in 2048-byte
        // chunks until read returns -1, so the array has exactly the file's length.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileNamePath));
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] temp = new byte[2048];
        int size = 0;
        while ((size = in.read(temp)) != -1) {
            out.write(temp, 0, size);
        }
        in.close();
        return out.toByteArray();
    }


    /**
     * 下载图片到本地同时发送到相册目录
     *
     * @param activity  上下文
     * @param url       图片url
     * @return  本地路径
     */
    public static String saveImageFromUrl(Context activity, String url) {

        byte[] data = null;
        try {
            // An IOException from connecting or reading becomes error_001 before any decoding.
            data = downloadBytes(url);
            LogUtil.debug(" saveImageToGallery data=" + data.length  );
        } catch (IOException e) {
            e.printStackTrace();
            return "error_001";
        }

        // decodeByteArray gives null for bytes that are not an image, which saveBitmapToGallery
        // reports as error_002. Passing a null name makes it build a name from the time.
        Bitmap bitmap = data == null?null:BitmapFactory.decodeByteArray(data,0,data.length);
        return saveBitmapToGallery(activity,bitmap,null);



    }


    /**
     * 获取url数据
     *
     * @param path 图片链接
     * @return  字节数据
     */
    public static byte[] downloadBytes(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(4000);
        // For an HTTP error status this call throws, and the exception reaches the caller.
        InputStream inputStream = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int num = 0;
        try {
            while ((num = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, num);
            }
        } finally {
            // Closing in finally releases the stream and the connection whether reading finishes
            // or throws.
            inputStream.close();
            conn.disconnect();
        }
        byte[] result = bos.toByteArray();
        return result;
    }

    /**
     * 相册保存图片文件
     * @param context 上下文
     * @param mBitmap 图片
     * @param fileName  文件名
     * @return  图片路径
     */
    public static String saveBitmapToGallery(Context context,Bitmap mBitmap, String fileName) {
        // The checks run in order: missing bitmap, unmounted external storage, then missing write
        // permission. Only the storage check shows a toast.
        if (mBitmap == null) {
            return "error_002";
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(context, "存储卡SD卡未使用");
            return "error_003";
        }
        if (!PermissionUtils.hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "error_004";
        }

        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile().toString());
        if (!appDir.exists()) {
            // mkdir creates only the last directory level.
            appDir.mkdir();
        }
        String updateFileName;
        if (TextUtils.isEmpty(fileName)) {
            // Without a name, the file is named after the current time in milliseconds plus .jpg.
            // A given name is used exactly, with no extension added, and an existing file with
            // that name is overwritten.
            updateFileName = System.currentTimeMillis() + "";
            updateFileName += ".jpg";
        } else {
            updateFileName = fileName;
        }

        File file = new File(appDir, updateFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The data is always JPEG at quality 100, whatever extension the name has.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            LogUtil.debug(" saveImageToGallery mBitmap=" + mBitmap.getWidth() + "  " + mBitmap.getHeight());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "error_005";
        } catch (IOException e) {
            e.printStackTrace();
            return "error_007";
        }


        String absPath = file.getAbsolutePath();
        try {
            LogUtil.debug(" saveImageToGallery absPath=" + absPath );
            // The scan broadcast lets gallery apps list the new file. If sending fails, the method
            // returns error_009 even though the file is already written.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return "error_009";
        }

        return absPath;


    }
}
