/*
 * Builds paths for course audio files in a coursemusic folder under the app storage directory and
 * creates that folder on demand. It also checks whether a named raw resource holds any data, and
 * converts a "m:s.cc" timestamp into milliseconds.
 */
package com.elnedex.superclass.util.preferences;

import android.content.Context;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CourseMusicUtil {
    public static String getCourseFilePath(Context context, String audioName) {
        // Goes through getCourseDir, so building a file path also creates the directory.
        return getCourseDir(context) + File.separator + audioName;
    }

    public static String getCourseDir(Context context ) {
        String path =  AppUtils.getStorageDir(context) +File.separator+
                ".nomedia"+ File.separator + "coursemusic";
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            // mkdirs also creates missing parents. The path is returned whether or not the
            // directory could be made.
            dir.mkdirs();
        }
        LogUtil.debug("getCourseDir path=" + path);
        return path;
    }

    public static boolean rawResourceExists(Context context, String name) {
        InputStream is = null;
        int size = 0;
        try {
            // getIdentifier returns 0 when no raw resource has this name. openRawResource then
            // throws, the catch keeps size at 0, and the result is false.
            int resid = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            is = context.getResources().openRawResource(resid);
            // available() stands in for the size, so a resource that exists but is empty also
            // gives false.
            size = is != null ? is.available() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return size > 0;
    }

    /**
     * Needs a ':' before the first '.', or substring throws. For example, "01:02.50" gives 60000 +
     * 2000 + 500 - 400 = 62100 ms.
     */
    public static int parseTimeOffset(String str) {
        int index1 = str.indexOf(":");
        int index2 = str.indexOf(".");
        int timeOffset = Integer.valueOf(str.substring(0, index1)) * 60 * 1000
                + Integer.valueOf(str.substring(index1 + 1, index2)) * 1000
                + Integer.valueOf(str.substring(index2 + 1)) * 10
                - 400; // 减去400毫秒
        return timeOffset;
    }


}
