/*
 * Holds reader preferences stored through NovelCache: the font type and a text size level from 0
 * to 4. The level is also held in a static field that getTextSizeLevel loads lazily and
 * setTextSizeLevel updates along with the stored value. The setTextSize helpers add an offset
 * derived from that field to a base size in the given unit. isBelowPageLimit compares a page index
 * with a limit that depends on the page count.
 */
package com.elnedex.superclass.function.novel.reader;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.elnedex.superclass.MyApplication;

public class ReadingSettings {

    public static final String KEY_FONT_TYPE = "key_fonttype";
    public static final int FONT_TYPE_DEFAULT = 0;
    public static final int FONT_TYPE_KAITI = 1;

    public static final String KEY_TEXT_SIZE_LEVEL = "key_textsize_level";
    /**
     * -100 marks "not loaded yet"; any negative value makes getTextSizeLevel read the stored
     * level.
     */
    public static int textSizeLevel = -100;
    public static final int TEXT_SIZE_LEVEL_0 = 0;
    public static final int TEXT_SIZE_LEVEL_1 = 1;
    public static final int TEXT_SIZE_LEVEL_2 = 2;
    public static final int TEXT_SIZE_LEVEL_3 = 3;
    public static final int TEXT_SIZE_LEVEL_4 = 4;


    // 字体
    public static int getFontType() {
        // Uses the application context, unlike the text size methods, which take a caller context.
        return NovelCache.loadValue(MyApplication.getAppContext(), KEY_FONT_TYPE, Integer.class, FONT_TYPE_DEFAULT);
    }
     public static void setFontType(int type) {
        NovelCache.saveValue(MyApplication.getAppContext(), KEY_FONT_TYPE, type);
    }


    // 字号
    public static int getTextSizeLevel(Context context) {
        if (textSizeLevel < 0) {
            // Level 2 is the default when nothing is stored.
            textSizeLevel = NovelCache.loadValue(context, KEY_TEXT_SIZE_LEVEL, Integer.class, TEXT_SIZE_LEVEL_2);
        }
        return textSizeLevel;
    }
     public static void setTextSizeLevel(Context context, int level) {
        textSizeLevel = level;
        NovelCache.saveValue(context, KEY_TEXT_SIZE_LEVEL, level);
    }
    public static void setTextSizeDip(TextView textView, int textSizeDip) {
        // Example: at level 2 the offset is 2, so a base of 16 becomes 18 dip.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip + getTextSizeOffset());
    }
    public static void setTextSizeSp(TextView textView, int textSizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp + getTextSizeOffset());
    }
    public static void setTextSizePx(TextView textView, int textSizePx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx + getTextSizeOffset());
    }
    /**
     * Reads the static field directly and does not load it, so a size applied before
     * getTextSizeLevel or setTextSizeLevel has run sees -100 and gets the default offset.
     */
    private static int getTextSizeOffset() {
        int textSizeOffset = 0;
        // Levels 0 to 4 map to offsets -2, 0, 2, 4 and 6; default shares the level 1 branch, so
        // any other value gives 0.
        switch (textSizeLevel) {
            case TEXT_SIZE_LEVEL_0:
                textSizeOffset = -2;
                break;
            default:
            case TEXT_SIZE_LEVEL_1:
                textSizeOffset = 0;
                break;
            case TEXT_SIZE_LEVEL_2:
                textSizeOffset = 2;
                break;
            case TEXT_SIZE_LEVEL_3:
                textSizeOffset = 4;
                break;
            case TEXT_SIZE_LEVEL_4:
                textSizeOffset = 6;
                break;
        }
        return textSizeOffset;
    }


    /**
     * Limit by page count: under 10 gives 5, 10 to 20 gives 4, 21 to 50 gives 5, and above 50
     * gives 10 percent rounded down, e.g. 73 pages gives 7, so indices 0 to 6 pass.
     */
    public static boolean isBelowPageLimit(int currentPageIndex, int pageCount) {
        int limitCount = 5;
        if (pageCount < 10) {
            limitCount = 5;
        } else if (pageCount >= 10 && pageCount <= 20) {
            limitCount = 4;
        } else if (pageCount <= 50) {
            limitCount = 5;
        } else {
            limitCount = pageCount * 10 / 100;
        }
        return currentPageIndex < limitCount;
    }
}
