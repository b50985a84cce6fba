/*
 * Maps a font type number to a font file under the assets "fonts/" folder and creates a Typeface
 * from it, keeping each result in a static map keyed by type. Later calls for the same type return
 * the cached instance without touching assets. If creation throws, the stack trace is printed and
 * Typeface.DEFAULT is cached in place of the font.
 */
package com.elnedex.superclass.function.novel.reader;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {
    private static final String PINYIN_FONT_FILE = "pinyin.ttf";
    private static final String KAITI_FONT_FILE = "stkaiti.ttf";

    private static Map<Integer, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context, int fontType) {
        if (typefaceCache.containsKey(fontType)) {
            return typefaceCache.get(fontType);
        }
        Typeface typeface = Typeface.DEFAULT;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath(fontType));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback is cached as well, so a type that failed once is never loaded from assets
        // again while the process lives.
        typefaceCache.put(fontType, typeface);
        return typeface;
    }

    private static String fontPath(int fontType) {
        String filePath = "";
        switch (fontType) {
            case ReadingSettings.FONT_TYPE_DEFAULT:
                filePath = "";
                break;
            case ReadingSettings.FONT_TYPE_KAITI:
                filePath = "fonts/" + KAITI_FONT_FILE;
                break;
            // Type 2 selects the pinyin font; any type not listed in this switch keeps the empty
            // path.
            case 2:
                filePath = "fonts/" + PINYIN_FONT_FILE;
                break;
            default:
                break;
        }
        return filePath;
    }

}
