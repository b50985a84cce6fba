/*
 * Wraps PrefsHelper so that every read and write of this game's settings goes to the one store
 * named by PREFS_NAME, and callers supply only a key and a value.
 */
package com.elnedex.superclass.games.ogidiomgames.config;

import android.content.Context;

import com.brinotia.base.config.PrefsHelper;

/**
 * 游戏偏好设置
 */
public class GamePrefs {

    public static final String PREFS_NAME = "idiomgames";

    public static final String KEY_MORE_ANSWER = "key_chaingame_more_answer";

    public static <T> void put(Context context, String key, T value) {
        PrefsHelper.put(context, PREFS_NAME, key, value);
    }

    public static <T> T get(Context context, String key, Class clz, T defaultValue) {
        return PrefsHelper.get(context, PREFS_NAME, key, clz, defaultValue);
    }
}
