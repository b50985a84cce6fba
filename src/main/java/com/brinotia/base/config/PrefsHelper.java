/*
 * Typed static wrappers over SharedPreferences plus the key names used in the default file. put
 * and get choose the editor or reader method by the runtime type of the value or of the requested
 * class, and both fall back to the application context when given null.
 */
package com.brinotia.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinotia.base.ThirdPartyInitializer;

import java.util.Set;

public class PrefsHelper {

    public static String defaultFile = "share_file";

    public static final String keyNewUserTime = "key_newuser_time";

    public static final String keyIsNight = "key_isnight";
    /**
     * 是否显示提示音symbol
     */
    public static final String keyTipMusic = "key_is_tipmusic";

    /**
     * 提示使用金币兑换
     */
    public static final String keyTishiCoinPay = "key_istishi_coinpay";

    /**
     * 背景音乐开关
     */
    public static final String bgMusicFlag = "isbgmusic";

    /**
     * 记录考抱小保证答案广告次数
     */
    public static final String keyEnsureAnswerAd = "key_ensure_answer_ad";

    public static final String keyTextStyle = "textstyle";

    /**
     * 设备唯一ID
     */
    public static final String keyDeviceId = "key_deviceid";

    public static <T> void putDefault(Context context, String keyName, T value) {
        put(context, defaultFile, keyName, value);
    }

    /**
     * Only Boolean, Integer, Long, Float, String and sets of Strings are written; for any other
     * type the commit still runs with nothing staged, and its result is returned. A set whose
     * first element is not a String is skipped, while an empty set is stored as a string set.
     */
    public static <T> boolean put(Context context, String fileName, String keyName, T value) {
        if (context == null) {
            context = ThirdPartyInitializer.appContext;
            if (context == null) {
                return false;
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(keyName, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(keyName, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(keyName, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(keyName, (Float) value);
        } else if (value instanceof String) {
            editor.putString(keyName, (String) value);
        } else if (value instanceof Set) {
            Set set = (Set) value;
            if (set.isEmpty() || set.iterator().next() instanceof String) {
                editor.putStringSet(keyName, (Set<String>) value);
            }
        }
        // commit writes synchronously and reports success; when it fails, apply queues the same
        // edit asynchronously, but false is still returned.
        boolean succ = editor.commit();
        if (!succ)
            editor.apply();

        return succ;
    }

    public static <T> T getDefault(Context context, String keyName, Class type, T def) {
        return get(context, defaultFile, keyName, type, def);
    }

    /**
     * def must be non-null because its class is read. The requested type must equal def's runtime
     * class exactly, or the result is null; for example, type Long.class with def 0L works, but
     * type Set.class with a HashSet default returns null.
     */
    public static <T> T get(Context context, String fileName, String keyName, Class type, T def) {
        if (context == null) {
            context = ThirdPartyInitializer.appContext;
            if (context == null) {
                return def;
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        T obj = null;
        if (type == def.getClass()) {
            if (type == Boolean.class) {
                obj = (T) Boolean.valueOf(sharedPreferences.getBoolean(keyName, (Boolean) def));
            } else if (type == Integer.class) {
                obj = (T) Integer.valueOf(sharedPreferences.getInt(keyName, (Integer) def));
            } else if (type == Long.class) {
                obj = (T) Long.valueOf(sharedPreferences.getLong(keyName, (Long) def));
            } else if (type == Float.class) {
                obj = (T) Float.valueOf(sharedPreferences.getFloat(keyName, (Float) def));
            } else if (type == String.class) {
                obj = (T) sharedPreferences.getString(keyName, (String) def);
            } else {
                // For sets, the type must itself declare Set as a direct interface, such as
                // HashSet.class; a class that only inherits Set through its superclass gives null.
                if (containsClass(type.getInterfaces(), Set.class)) {
                    obj = (T) sharedPreferences.getStringSet(keyName, (Set<String>) def);
                }
            }
        }
        return obj;
    }

    /**
     * This compares by identity against the directly declared interfaces only, without walking
     * superclasses or parent interfaces.
     */
    private static boolean containsClass(Class[] interfaces, Class interfaceClass) {
        for (Class inner : interfaces) {
            if (interfaceClass == inner) {
                return true;
            }
        }
        return false;
    }
}
