/*
 * Holds one row of the voice table, where audio bytes are stored under a pinyin key; toString
 * prints the id and pinyin but not the bytes.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

/**
 * 本地表voice中按拼音保存的语音数据
 */
public class ZcVoice implements Serializable {
    public static final String TABLE = "voice";

    public static final String KEY_ID = "_id";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_DATA = "data";

    public int id;
    public String pinyin;
    public byte[] data;

    @Override
    public String toString() {
        return "Voice{" +
                "id=" + id +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
