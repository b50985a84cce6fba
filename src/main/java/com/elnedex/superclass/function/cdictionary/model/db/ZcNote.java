/*
 * Carries one annotation row of the note table, tying a word and its content to a lesson id with
 * an integer ctype. Each field pairs with the KEY_ constant of the same name, and toString prints
 * all five.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

/**
 * 本地数据表note，保存批注内容
 */
public class ZcNote implements Serializable{
    public static final String TABLE = "note";

    public static final String KEY_ID = "_id";
    public static final String KEY_KEWENID = "kewenId";
    public static final String KEY_WORD = "word";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CTYPE = "ctype";

    public int id;
    public int kewenId;
    public String word;
    public String content;
    public int ctype;

    @Override
    public String toString() {
        return "Note{" +
                "id=" + id +
                ", kewenId=" + kewenId +
                ", word='" + word + '\'' +
                ", content='" + content + '\'' +
                ", ctype=" + ctype +
                '}';
    }
}
