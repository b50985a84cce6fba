/*
 * Holds one row of the movie table as an integer id and its raw data bytes; toString prints only
 * the id and leaves the byte array out.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

/**
 * 本地表movie中的一条数据
 */
public class ZcMovie implements Serializable{
    public static final String TABLE = "movie";

    public static final String KEY_ID = "_id";
    public static final String KEY_DATA = "data";

    public int id;
    public byte[] data;

    @Override
    public String toString() {
        return "Movie{" +
                "id=" + id +
                '}';
    }
}
