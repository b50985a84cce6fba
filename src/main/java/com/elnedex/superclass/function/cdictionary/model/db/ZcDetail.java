/*
 * Holds one row of the detail table, a word with its zhujie and wys text, together with the column
 * names used to read it.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

public class ZcDetail implements Serializable {
    public static final String TABLE = "detail";

    public static final String KEY_ID = "_id";
    public static final String KEY_WORD = "word";    //单词
    public static final String KEY_ZHUJIE = "zhujie";    //注解
    public static final String KEY_WYS = "wys";


    // ----------------------------------------------

    public int id;
    public String word;
    public String zhujie;
    public String wys;


    // ----------------------------------------------

    @Override
    public String toString() {
        // Strings are shown in quotes, so a null field prints as 'null'.
        return "Detail{" +
                "id=" + id +
                ", word='" + word + '\'' +
                ", zhujie='" + zhujie + '\'' +
                ", wys='" + wys + '\'' +
                '}';
    }
}
