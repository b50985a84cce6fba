/*
 * Builds two HTML strings from DetailDatabase for the display mode stored in AppDatabase. It
 * appends a style block that sets the body font to the pinyin font, and caches each string with
 * the mode it was built for. A string is rebuilt when it is null or empty, or when the mode has
 * changed.
 */
package com.elnedex.superclass.function.cdictionary.pinyin;

import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.database.DetailDatabase;

public class PinyinHtmlProvider {

    private static String cachedPinyinHtml;
    private static String cachedToneHtml;
    private static int lastSetting;
    private static int lastToneSetting;

    private static final String styleTag = "<style type=\"text/css\">" +
            "@font-face { font-family: 'pinyin'; src: url('file:///android_asset/font/pinyin.ttf'); }" +
            " body { font-family: 'pinyin'; }" +
            "</style>";

    public static String getPinyinHtml() {
        int setting = AppDatabase.getInstance().getMode();
        // On the first call the null cache forces a build, even if the mode matches the initial
        // lastSetting of 0.
        if (TextUtils.isEmpty(cachedPinyinHtml) || lastSetting != setting) {
            lastSetting = setting;
            cachedPinyinHtml = DetailDatabase.getInstance().getDetailString(setting) + styleTag;
        }
        return cachedPinyinHtml;
    }

    public static String getToneHtml() {
        int setting = AppDatabase.getInstance().getMode();
        if (TextUtils.isEmpty(cachedToneHtml) || lastToneSetting != setting) {
            lastToneSetting = setting;
            cachedToneHtml = DetailDatabase.getInstance().getDetailText(setting) + styleTag;
        }
        return cachedToneHtml;
    }
}
