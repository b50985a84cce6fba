/*
 * Holds one character record from the "zi" table: the public fields carry the row values, and the
 * KEY_ constants name their columns. KEY_ARR and BIT_ARR are parallel arrays, so an index pairs a
 * column name with its mask bit, and generateSearchKeyList uses them to turn a bitmask into column
 * names. The record can be passed between Android components as a Parcelable, where writeToParcel
 * and CREATOR must use the same field order, and it can also be Java-serialized.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZcZi implements Parcelable, Serializable {
    public int id;
    public String zi;
    public String fzi;
    public String py;
    public int zipin;
    public String pinyin;
    public String wubi;
    public String cangjie;
    public String zhengma;
    public String sijiao;
    public String bushou;
    public int jiegou;
    public int zongbihua;
    public int buwaibihua;
    public String bishunbianhao;
    public String chaizibishun;

    // 数据库表名
    public static final String TABLE = "zi";

    /**
     * The id field maps to the "_id" column, not to a column named "id".
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_ZI = "zi";
    public static final String KEY_FZI = "fzi";
    public static final String KEY_PY = "py";
    public static final String KEY_ZIPIN = "zipin";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_WUBI = "wubi";
    public static final String KEY_CANGJIE = "cangjie";
    public static final String KEY_ZHENGMA = "zhengma";
    public static final String KEY_SIJIAO = "sijiao";
    public static final String KEY_BUSHOU = "bushou";
    public static final String KEY_JIEGOU = "jiegou";
    public static final String KEY_ZONGBIHUA = "zongbihua";
    public static final String KEY_BUWAIBIHUA = "buwaibihua";
    public static final String KEY_BISHUNBIANHAO = "bishunbianhao";
    public static final String KEY_CHAIZIBISHUN = "chaizibishun";

    /**
     * Must stay in the same order as BIT_ARR: index i of one array is paired with index i of the
     * other, so a new column has to be added to both at the same position.
     */
    public static final String[] KEY_ARR = {KEY_ID, KEY_ZI, KEY_FZI, KEY_PY, KEY_ZIPIN, KEY_PINYIN,
            KEY_WUBI, KEY_CANGJIE, KEY_ZHENGMA, KEY_SIJIAO, KEY_BUSHOU, KEY_JIEGOU, KEY_ZONGBIHUA,
            KEY_BUWAIBIHUA, KEY_BISHUNBIANHAO, KEY_CHAIZIBISHUN};

    /**
     * Each bit is 1 shifted by the column's index in KEY_ARR, so the 16 masks fit in an int and
     * can be ORed together freely.
     */
    public static final int BIT_ID = 1 << 0;
    public static final int BIT_ZI = 1 << 1;
    public static final int BIT_FZI = 1 << 2;
    public static final int BIT_PY = 1 << 3;
    public static final int BIT_ZIPIN = 1 << 4;
    public static final int BIT_PINYIN = 1 << 5;
    public static final int BIT_WUBI = 1 << 6;
    public static final int BIT_CANGJIE = 1 << 7;
    public static final int BIT_ZHENGMA = 1 << 8;
    public static final int BIT_SIJIAO = 1 << 9;
    public static final int BIT_BUSHOU = 1 << 10;
    public static final int BIT_JIEGOU = 1 << 11;
    public static final int BIT_ZONGBIHUA = 1 << 12;
    public static final int BIT_BUWAIBIHUA = 1 << 13;
    public static final int BIT_BISHUNBIANHAO = 1 << 14;
    public static final int BIT_CHAIZIBISHUN = 1 << 15;

    public static final int[] BIT_ARR = {BIT_ID, BIT_ZI, BIT_FZI, BIT_PY, BIT_ZIPIN, BIT_PINYIN,
            BIT_WUBI, BIT_CANGJIE, BIT_ZHENGMA, BIT_SIJIAO, BIT_BUSHOU, BIT_JIEGOU, BIT_ZONGBIHUA,
            BIT_BUWAIBIHUA, BIT_BISHUNBIANHAO, BIT_CHAIZIBISHUN};

    /**
     * Walks the paired arrays and keeps each column whose bit is set, in KEY_ARR order. For
     * example, bitVal = BIT_ZI | BIT_PINYIN = 2 | 32 = 34 gives ["zi", "pinyin"]. Bits above 15
     * match no column and are ignored, and 0 gives an empty list.
     */
    public static List<String> generateSearchKeyList(long bitVal) {
        List<String> searchColumns = new ArrayList<>();
        for (int i = 0; i < BIT_ARR.length; i++) {
            if ((BIT_ARR[i] & bitVal) != 0) {
                searchColumns.add(KEY_ARR[i]);
            }
        }
        return searchColumns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings in declaration order. createFromParcel reads them back positionally,
     * so any reorder or new field must be made in both places or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.zi);
        dest.writeString(this.fzi);
        dest.writeString(this.py);
        dest.writeInt(this.zipin);
        dest.writeString(this.pinyin);
        dest.writeString(this.wubi);
        dest.writeString(this.cangjie);
        dest.writeString(this.zhengma);
        dest.writeString(this.sijiao);
        dest.writeString(this.bushou);
        dest.writeInt(this.jiegou);
        dest.writeInt(this.zongbihua);
        dest.writeInt(this.buwaibihua);
        dest.writeString(this.bishunbianhao);
        dest.writeString(this.chaizibishun);
    }

    /**
     * Rebuilds a record by reading fields in exactly the order writeToParcel wrote them. Null
     * strings come back as null.
     */
    public static final Parcelable.Creator<ZcZi> CREATOR = new Parcelable.Creator<ZcZi>() {
        @Override
        public ZcZi createFromParcel(Parcel source) {
            ZcZi zi = new ZcZi();
            zi.id = source.readInt();
            zi.zi = source.readString();
            zi.fzi = source.readString();
            zi.py = source.readString();
            zi.zipin = source.readInt();
            zi.pinyin = source.readString();
            zi.wubi = source.readString();
            zi.cangjie = source.readString();
            zi.zhengma = source.readString();
            zi.sijiao = source.readString();
            zi.bushou = source.readString();
            zi.jiegou = source.readInt();
            zi.zongbihua = source.readInt();
            zi.buwaibihua = source.readInt();
            zi.bishunbianhao = source.readString();
            zi.chaizibishun = source.readString();
            return zi;
        }

        @Override
        public ZcZi[] newArray(int size) {
            return new ZcZi[size];
        }
    };

    /**
     * Prints every field for logging. String fields are quoted, and a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "Zi{" + "id=" + id + ", zi='" + zi + '\'' + ", fzi='" + fzi + '\'' + ", py='" + py
                + '\'' + ", zipin=" + zipin + ", pinyin='" + pinyin + '\'' + ", wubi='" + wubi
                + '\'' + ", cangjie='" + cangjie + '\'' + ", zhengma='" + zhengma + '\''
                + ", sijiao='" + sijiao + '\'' + ", bushou='" + bushou + '\'' + ", jiegou="
                + jiegou + ", zongbihua=" + zongbihua + ", buwaibihua=" + buwaibihua
                + ", bishunbianhao='" + bishunbianhao + '\'' + ", chaizibishun='" + chaizibishun
                + '\'' + '}';
    }
}
