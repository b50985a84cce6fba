/*
 * Reads and writes values in one preferences file through PrefsHelper; getJson uses the
 * application context and reads a String, while the other methods take the caller's context and
 * any value type.
 */
package com.elnedex.superclass.exp;

import android.content.Context;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;

/**
 * 保存json到本地缓存
 */
public class JsonCache {
  public static final String PREFS_NAME = "file_json";

  public static <T> T getJson(String KEY, T def) {
    return PrefsHelper.get(MyApplication.getAppContext(), PREFS_NAME, KEY, String.class, def);
  }

  public static <T> void putJson(Context context, String KEY, T value) {
    PrefsHelper.put(context, PREFS_NAME, KEY, value);
  }

  public static <T> T getJsonOfType(Context context, String KEY,
      Class type, T def) {
    return PrefsHelper.get(context, PREFS_NAME, KEY, type, def);
  }
}
