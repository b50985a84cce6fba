/*
 * Routes every novel-related read and write through PrefsHelper into one preference store named by
 * CACHE_NAME, so all novel keys share a single namespace. The public constants are keys and key
 * prefixes for entries in that store.
 */
package com.elnedex.superclass.function.novel.reader;

import android.content.Context;

import com.brinotia.base.config.PrefsHelper;

public class NovelCache {
    public static final String KEY_CATEGORY_NAMES = "json_category_names";
    public static final String CATEGORY_KEY_PREFIX = "category_";
    public static final String BOOK_KEY_PREFIX = "book_";
    public static final String READ_TIME_KEY_PREFIX = "readTime_";
    private static final String CACHE_NAME = "novelcache";

    public static <T> void saveValue(Context context, String key, T value) {
        PrefsHelper.put(context, CACHE_NAME, key, value);
    }

    /**
     * The Class argument tells PrefsHelper what type to read the stored value as, and defVal goes
     * along with it.
     */
    public static <T> T loadValue(Context context, String key, Class clazz, T defVal) {
        return PrefsHelper.get(context, CACHE_NAME, key, clazz, defVal);
    }
}
