/*
 * Reports and clears Glide's image cache. getCacheSize walks Glide's photo cache directory
 * recursively and formats the byte total. clearCache clears memory only when called on the main
 * thread and clears disk on a new background thread. The class is a synchronized lazy singleton
 * with no state of its own.
 */
package com.elnedex.superclass.util.image;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 图片缓存（Glide）大小统计与清理
 */
public class CacheUtil {

    private static CacheUtil instance;

    private CacheUtil() {
    }

    public static synchronized CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    /**
     * 图片磁盘缓存大小，如 "1.25MB"
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return formatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    /**
     * 清理内存缓存（主线程）和磁盘缓存（后台线程）
     */
    public void clearCache(final Context context) {
        final Context appContext = context.getApplicationContext();
        // Memory is cleared only on the main thread; a call from another thread skips this step
        // and still clears the disk cache.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * A path that is neither a file nor a readable directory, such as one that does not exist,
     * adds 0.
     */
    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Uses 1024 as the step. For example, 500 gives "500B", 1536 gives "1.50KB" and 1310720 gives
     * "1.25MB"; values of 1024³ bytes or more are shown in GB.
     */
    private static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
