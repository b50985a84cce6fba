/*
 * Builds and creates an app picture directory, writes bitmaps into it, turns image URIs into local
 * file paths and deletes files. getPicDirectory uses the external-storage root only when storage
 * is mounted and the app holds storage permission, and otherwise an app storage directory;
 * saveBitmap writes into whatever path it returns. getPathFromUri reads a path straight from file
 * or scheme-less URIs and looks up the media data column for content URIs. copyUriToTempFile
 * instead copies the content bytes into the cache directory. All methods are static and share only
 * the two path fields.
 */
package com.elnedex.superclass.function.circle.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.brinotia.base.util.PermissionUtils;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.util.AppUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /// 此为SD卡路径
    public static String STORAGE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /// 项目文件目录
    public static String APP_DIR_NAME = "com.elnedex.superclass";

    /**
     * 判断是否外部存储已挂载
     * @return 是否已经装在且有权限
     */
    public static boolean isExternalStorageAvailable() {
        // Both checks must pass: a mounted card without storage permission still counts as
        // unavailable.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && PermissionUtils.hasStoragePermission(MyApplication.getAppContext()));
    }

    /**
     * 获取图片默认路径
     * @return String
     */
    public static String getPicDirectory() {
        // Starts as the storage root plus the app folder, for example root +
        // "com.elnedex.superclass/"; the next branch swaps in the app storage directory, and
        // "pic/" is appended in both cases.
        String picDirectory = STORAGE_ROOT_PATH + APP_DIR_NAME + File.separator;
        if (!isExternalStorageAvailable()) {
            picDirectory = AppUtils.getStorageDir(MyApplication.getAppContext()) + File.separator;
        }
        picDirectory += "pic" + File.separator;
        File destDir = new File(picDirectory);
        if (!destDir.exists()) {
            // mkdirs also creates any missing parent directories of the picture folder.
            destDir.mkdirs();
        }
        return picDirectory;
    }

    /**
     * 保存图片
     * @param mBitmap 图片实体数据
     * @return 返回图片文件路径
     */
    public static String saveBitmap(Bitmap mBitmap) {
        String picPath = FileUtil.getPicDirectory();

        // The name is the current time in milliseconds, so two calls within the same millisecond
        // produce the same path and the second write replaces the first.
        String fileD = picPath + (System.currentTimeMillis()) + ".png";
        File f = new File(fileD);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            /* 第一参数 是被压缩的bitmap
            * 第二参数 是压缩的格式
            * 第三参数 是压缩的质量
            * 第四个参数 是压缩到的文件流*/
            if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
                // Flush and close happen only when compress reports success; the finally block
                // closes the stream on every path, and closing an already-closed FileOutputStream
                // has no effect.
                fOut.flush();
                fOut.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the two caught exceptions lead to null; a false result from compress still returns
        // this path.
        return f.getAbsolutePath();
    }

    /**
     * 根据uri图片路径,获取本地路径(如内容提供者uri转换path) *
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        // A null scheme means a bare path such as "/sdcard/a.jpg", which is handled the same way
        // as a file: URI.
        String scheme = uri.getScheme();
        String path = null;

        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();

        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            // Only the DATA column is queried; the path stays null when the cursor is null, has no
            // rows or lacks that column.
            String[] proj = {MediaStore.Video.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }

        return path;
    }
    //content uri  转换成文件路径
    public static String copyUriToTempFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // The descriptor is opened read-only; a null result returns null before any temp file
            // is created.
            parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return null;
            }
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);

            // createTempFile picks a unique name in the cache directory, starting with "image" and
            // ending in "tmp"; the file is not deleted here, so the caller owns it.
            String tempFilename = File.createTempFile("image", "tmp", context.getCacheDir()).getAbsolutePath();
            outputStream = new FileOutputStream(tempFilename);
            byte[] buffer = new byte[4096];
            int length;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return new File(tempFilename).getAbsolutePath();
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        } finally {
            // The streams are closed before the descriptor they read from, and any close failure
            // is ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable t) {

            }
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (Throwable t) {

            }
        }
    }

    /**
     * 删除本地文件
     * @param filePath 文件路径
     * @return 如果删除则返回true
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths return false without touching anything; only regular files
        // are deleted.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
