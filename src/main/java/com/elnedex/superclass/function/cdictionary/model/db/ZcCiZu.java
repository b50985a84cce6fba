/*
 * Maps a row of the cizu table to a bean exposed both as public fields and through getters and
 * setters. KEY_ARR and BIT_ARR pair each column with one mask bit, and generateSearchKeyList turns
 * a mask into the list of column names to select.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.util.ArrayList;
import java.util.List;

public class ZcCiZu {
    public static final String TABLE = "cizu";

    public static final String KEY_ID = "_id";
    public static final String KEY_CI = "ci";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CIPIN = "cipin";
    public static final String KEY_PY = "py";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_TONGYICI = "tongyici";
    public static final String KEY_FANYICI = "fanyici";

    // ----------------------------------------------


    public int id;
    public String ci;
    public int type;
    public int cipin;
    public String py;
    public String pinyin;
    public String tongyici;
    public String fanyici;

    // ----------------------------------------------

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCipin() {
        return cipin;
    }

    public void setCipin(int cipin) {
        this.cipin = cipin;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getTongyici() {
        return tongyici;
    }

    public void setTongyici(String tongyici) {
        this.tongyici = tongyici;
    }

    public String getFanyici() {
        return fanyici;
    }

    public void setFanyici(String fanyici) {
        this.fanyici = fanyici;
    }

    @Override
    public String toString() {
        return "CiZu{" +
                "id=" + id +
                ", ci='" + ci + '\'' +
                ", type=" + type +
                ", cipin=" + cipin +
                ", py='" + py + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", tongyici='" + tongyici + '\'' +
                ", fanyici='" + fanyici + '\'' +
                '}';
    }

    /**
     * Positions must line up with BIT_ARR. The name at index i is returned when bit BIT_ARR[i] is
     * set in the mask.
     */
    public static final String[] KEY_ARR = {KEY_ID, KEY_CI, KEY_TYPE, KEY_CIPIN, KEY_PY, KEY_PINYIN, KEY_TONGYICI, KEY_FANYICI};

    /**
     * Walks BIT_ARR and collects the column at the same index for every bit present in the mask.
     * For example, BIT_CI | BIT_PINYIN = 0x22 gives ["ci", "pinyin"], and a mask of 0 gives an
     * empty list. BIT_ARR is declared further down, but static fields are initialised when the
     * class loads, before any call can reach this method.
     */
    public static List<String> generateSearchKeyList(long bitfields) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < BIT_ARR.length; i++) {
            if ((BIT_ARR[i] & bitfields) != 0) {
                list.add(KEY_ARR[i]);
            }
        }
        return list;
    }

    public static final int BIT_ID = 0x1;
    /**
     * 0x2 equals 0x1 << 1, so the eight bits still run from 0x1 to 0x80 without gaps or overlap.
     */
    public static final int BIT_CI = 0x2;
    public static final int BIT_TYPE = 0x1 << 2;
    public static final int BIT_CIPIN = 0x1 << 3;
    public static final int BIT_PY = 0x1 << 4;
    public static final int BIT_PINYIN = 0x1 << 5;
    public static final int BIT_TONGYICI = 0x1 << 6;
    public static final int BIT_FANYICI = 0x1 << 7;

    public static final int[] BIT_ARR = {BIT_ID, BIT_CI, BIT_TYPE, BIT_CIPIN, BIT_PY, BIT_PINYIN, BIT_TONGYICI, BIT_FANYICI};

}
