/*
 * Wraps PrefsHelper so that every read and write goes to one named preference file through the
 * application context. The typed getters only choose the class that is passed to get; the returned
 * type T is inferred from the caller's default value.
 */
package com.elnedex.superclass.games.xbbaike.prefs;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;

public class SharedPrefsHelper {
    private static final String SHARED_FILE = "xueba_shared_file";

    public static final String KEY_LEVEL = "key_shengxue_level";
    public static final String KEY_FLAG = "key_is_xuebadb_2";
    public static final String SHENGXUE_SCORE_PREFIX = "shengxue_score_";


    /**
     * T is not tied to Boolean: the result type follows defaultValue, so callers must pass a
     * default of the matching class.
     */
    public static <T> T getBoolean(String attr, T defaultValue) {
        return get(attr, Boolean.class, defaultValue);
    }

    public static <T> T getInt(String attr, T defaultValue) {
        return get(attr, Integer.class, defaultValue);
    }


    public static <T> T getString(String attr, T defaultValue) {
        return get(attr, String.class, defaultValue);
    }

    public static <T> T getLong(String attr, T defaultValue) {
        return get(attr, Long.class, defaultValue);
    }

    public static <T> void put(String attr, T value) {
        PrefsHelper.put(MyApplication.getAppContext(), SHARED_FILE, attr, value);
    }

    public static <T> T get(String attr, Class clz, T defaultValue) {
        return PrefsHelper.get(MyApplication.getAppContext(), SHARED_FILE, attr, clz, defaultValue);
    }
}
