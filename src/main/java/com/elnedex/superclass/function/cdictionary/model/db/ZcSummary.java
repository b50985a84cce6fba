/*
 * Describes one character row of the summary table: the character, two pinyin forms and an array
 * of word groups, each a SummaryCizu with its own pinyin and type. generateSearchKeyList turns a
 * bit mask into the list of column names to query by pairing BIT_ARR and KEY_ARR by index.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字
 *
 */
public class ZcSummary {
    public static final String TABLE = "summary";

    public static final String KEY_ID = "_id";
    public static final String KEY_ZI = "zi";
    public static final String KEY_ZI_PY = "zi_py";
    public static final String KEY_ZI_PINYIN = "zi_pinyin";
    public static final String KEY_CIZU = "cizu";

    /**
     * Must stay index-aligned with BIT_ARR, because entry i here names the column for flag i
     * there.
     */
    public static final String[] KEY_ARR = {KEY_ID, KEY_ZI, KEY_ZI_PY, KEY_ZI_PINYIN, KEY_CIZU};

    public static final int BIT_ID = 1;
    public static final int BIT_ZI = 1 << 1;
    public static final int BIT_ZI_PY = 1 << 2;
    public static final int BIT_ZI_PINYIN = 1 << 3;
    public static final int BIT_CIZU = 1 << 4;

    public static final int[] BIT_ARR = {BIT_ID, BIT_ZI, BIT_ZI_PY, BIT_ZI_PINYIN, BIT_CIZU,};

    /**
     * Walks BIT_ARR in order and adds the KEY_ARR entry at the same index when that bit is set, so
     * the result keeps array order. For example, BIT_ZI | BIT_CIZU = 2 | 16 = 18 gives [zi, cizu].
     * A mask of 0 gives an empty list, and bits above 1 << 4 are ignored.
     */
    public static List<String> generateSearchKeyList(long bit) {
        List<String> searchList = new ArrayList<>();
        for (int i = 0; i < BIT_ARR.length; i++) {
            if ((BIT_ARR[i] & bit) != 0) {
                searchList.add(KEY_ARR[i]);
            }
        }
        return searchList;
    }

    public int id;
    public String zi;
    public String ziPy;
    public String ziPinyin;
    public SummaryCizu[] cizuArr;

    @Override
    public String toString() {
        return "Summary{" +
                "id=" + id +
                ", zi='" + zi + '\'' +
                ", ziPy='" + ziPy + '\'' +
                ", ziPinyin='" + ziPinyin + '\'' +
                ", cizuArr=" + Arrays.toString(cizuArr) +
                '}';
    }

    public static class SummaryCizu {
        public String cizu;
        public String pinyin;
        public int type;

        @Override
        public String toString() {
            return "SummaryCizu{" +
                    "cizu='" + cizu + '\'' +
                    ", pinyin='" + pinyin + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
