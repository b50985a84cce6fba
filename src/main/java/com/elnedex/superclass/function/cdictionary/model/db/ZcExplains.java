/*
 * Maps a row of the explains table. Entries are linked to a kewen by kewenId and ordered by vsort
 * and pid. As in the other model classes, KEY_ARR and BIT_ARR pair each column with one mask bit,
 * and generateSearchKeyList turns a mask into column names.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZcExplains implements Serializable {
    public static final String TABLE = "explains";

    public static final String KEY_ID = "_id";
    public static final String KEY_KEWEN_ID = "kewenId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CTYPE = "ctype";
    public static final String KEY_NODE_TYPE = "nodeType";
    public static final String KEY_VSORT = "vsort";
    public static final String KEY_PID = "pid";

    /**
     * Eight columns, but only seven distinct bits, because pid has no bit of its own.
     */
    public static final String[] KEY_ARR = {KEY_ID, KEY_KEWEN_ID, KEY_TITLE, KEY_CONTENT, KEY_CTYPE, KEY_NODE_TYPE, KEY_VSORT, KEY_PID};
    public static final int BIT_ID = 0x1;
    public static final int BIT_KEWEN_ID = 0x1 << 1;
    public static final int BIT_TITLE = 0x1 << 2;
    public static final int BIT_CONTENT = 0x1 << 3;
    public static final int BIT_CTYPE = 0x1 << 4;
    public static final int BIT_NODE_TYPE = 0x1 << 5;
    /**
     * The highest bit is 0x40. No bit above it exists, so no mask can select pid without also
     * selecting vsort.
     */
    public static final int BIT_VSORT = 0x1 << 6;

    // pid shares the vsort bit
    public static final int[] BIT_ARR = {BIT_ID, BIT_KEWEN_ID, BIT_TITLE, BIT_CONTENT, BIT_CTYPE, BIT_NODE_TYPE, BIT_VSORT, BIT_VSORT};


    // ----------------------------------------------

    public int id;
    public int kewenId;
    public String title;
    public String content;
    public int ctype;
    public int nodeType;
    public int vsort;
    public int pid;


    // ----------------------------------------------

    public static List<String> generateSearchKeyList(long bitfields) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < BIT_ARR.length; i++) {
            if ((BIT_ARR[i] & bitfields) != 0) {
                list.add(KEY_ARR[i]);
            }
        }
        return list;
    }

    // ----------------------------------------------


    @Override
    public String toString() {
        return "Explains{" +
                "id=" + id +
                ", kewenId=" + kewenId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", ctype=" + ctype +
                ", nodeType=" + nodeType +
                ", vsort=" + vsort +
                ", pid=" + pid +
                '}';
    }
}
