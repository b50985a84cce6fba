/*
 * Builds speech URLs for words and the local folders where course and word audio and text are
 * stored. getTtsUrl turns text into a query URL for an online speech endpoint. getCourseDir picks
 * a folder under the app storage directory according to the shared static mode, and getMp3Dir and
 * getTxtDir nest per-division subfolders inside it, creating any directories that are missing.
 * Because mode is a public static field, the folder returned depends on whatever value was set
 * last.
 */
package com.elnedex.superclass.function.engdiction.helper;

import android.content.Context;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.util.AppUtils;
import com.elnedex.superclass.util.preferences.Base;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//播音文件目录辅助类
public class SpeechPaths extends Base {
    /**
     * 资源类型标识
     */
    public static final int COURSE_MODE = 0;//课程资源
    public static final int WORD_MODE = 1;//生词资源

    /**
     * Selects the subfolder that getCourseDir appends; a value other than the two constants adds
     * no subfolder and leaves the path ending in a separator.
     */
    public static int mode = COURSE_MODE;

    /**
     * 获取百度tts url
     */
    public static String getTtsUrl(String srcText, boolean isZh, boolean isUs) {
        if (srcText == null) {
            return "";
        }
        //去掉音标
        String text = srcText.trim();
        // Everything from the first "[" onward is dropped to remove a phonetic spelling, so "apple
        // [ˈæpl]" becomes "apple".
        if (srcText.contains("[")) {
            text = srcText.substring(0, srcText.indexOf("[")).trim();
        }

        try {
            // URLEncoder encodes spaces as "+", which is turned into %20; a literal plus is
            // already encoded as %2B and is not affected. If encoding fails, the unencoded text is
            // used.
            text = URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            LogUtil.info("getTtsUrl encode failed: " + e.getMessage());
        }

        // isZh takes precedence over isUs; with isZh false, isUs selects lan=en and otherwise
        // lan=uk is used.
        if (isZh) {
            return "https://fanyi.baidu.com/gettts?lan=zh&text=" + text + "&spd=3&source=web";
        } else if (isUs) {
            return "https://fanyi.baidu.com/gettts?lan=en&text=" + text + "&spd=2&source=web";
        } else {
            return "https://fanyi.baidu.com/gettts?lan=uk&text=" + text + "&spd=2&source=web";
        }
    }

    /**
     * 资源保存目录
     */
    public static String getCourseDir(Context context) {
        String  path = AppUtils.getStorageDir(context)+File.separator;
        switch (SpeechPaths.mode) {
            case SpeechPaths.COURSE_MODE:
                path += "jc";
                break;
            case SpeechPaths.WORD_MODE:
                path += "word";
                break;
        }
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        LogUtil.info("getCourseDir path=" + path);
        return path;
    }

    /**
     * mp3文件保存目录
     */
    public static String getMp3Dir(Context context, String divisionTitle) {
        // Gives <courseDir>/<divisionTitle>/mp3 and creates it if missing; getTxtDir builds the
        // matching txt folder the same way.
        String courseName = getCourseDir(context) + "/" + divisionTitle + "/mp3";
        File dir = new File(courseName);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return courseName;
    }

    /**
     * 文本文件保存目录
     */
    public static String getTxtDir(Context context, String divisionTitle) {
        String txtName = getCourseDir(context) + "/" + divisionTitle + "/txt";
        File dir = new File(txtName);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return txtName;
    }
}
