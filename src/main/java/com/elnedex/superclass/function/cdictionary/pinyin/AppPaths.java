package com.elnedex.superclass.function.cdictionary.pinyin;

import android.content.Context;

import java.io.File;

/**
 * Folders of the dictionary files: the root holds the word database copied from raw, the data
 * folder the character and voice databases, the storage folder the downloaded detail, book and
 * movie packs.
 */
public class AppPaths {

    public static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "chinese";
    }

    public static String getDataDir(Context context) {
        return getRootDir(context) + File.separator + "data";
    }

    public static String getStoragePath(Context context) {
        return getRootDir(context) + File.separator + "resource";
    }
}
