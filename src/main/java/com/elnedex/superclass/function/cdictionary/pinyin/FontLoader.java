/*
 * Loads asset fonts by numeric type and caches one Typeface per type in a static map, so later
 * calls reuse the first result.
 */
package com.elnedex.superclass.function.cdictionary.pinyin;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {

    private static Map<Integer, Typeface> typefaceCache = new HashMap<>();

    private static final String pinyinFontFile = "pinyin.ttf";
    private static final String kaitiFontFile = "stkaiti.ttf";

    public static Typeface getTypeface(Context context, int fontType) {
        // The cache also stores the default fallback, so a font that failed to load is never
        // retried.
        if (typefaceCache.containsKey(fontType)) {
            return typefaceCache.get(fontType);
        }
        Typeface typeface = Typeface.DEFAULT;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), getFontPath(fontType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        typefaceCache.put(fontType, typeface);
        return typeface;
    }

    private static String getFontPath(int fontType) {
        String path = "";
        // Only types 1 and 2 map to font files under fonts/.
        switch (fontType) {
            case 1:
                path = "fonts/" + kaitiFontFile;
                break;
            case 2:
                path = "fonts/" + pinyinFontFile;
                break;
        }
        return path;
    }
}
