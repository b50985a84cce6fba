/*
 * Bridges three representations of a dictation word: a ZcWord, this row of the dictation_item
 * table, and a ZcFavoriteInfo.FavoriteWord. The constructor and the two converters copy the word,
 * book, kewen and unit fields between them.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import com.elnedex.superclass.function.cdictionary.model.ZcWord;

import java.io.Serializable;

public class ZcDictationItem implements Serializable {
    public static final String TABLE = "dictation_item";

    public static final String KEY_ID = "_id";
    public static final String KEY_WORD = "word";
    public static final String KEY_BID = "bid";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_DESC = "description";
    public static final String KEY_TYPE = "type";
    public static final String KEY_KID = "kid";
    public static final String KEY_KNO = "kno";
    public static final String KEY_KNAME = "kname";
    public static final String KEY_UNO = "uno";
    public static final String KEY_UNAME = "uname";
    //time
    public static final String KEY_TIME = "time";


    // ----------------------------------------------

    public String word;
    public int bid;
    public String pinyin;
    public String desc;
    public int type;
    public int kid;
    public String kno;
    public String kname;
    public int uno;
    public String uname;
    //time
    public long time;

    // ----------------------------------------------

    public ZcDictationItem() {
    }

    /**
     * Copies only what ZcWord supplies. desc, type and time stay at null, 0 and 0 until set.
     * Passing a null word throws NullPointerException on the first field read.
     */
    public ZcDictationItem(ZcWord word) {
        this.word = word.mWord;
        this.bid = word.mBookId;
        this.pinyin = word.mWordPinyin;
        this.kid = word.mKewenId;
        this.kno = word.mKewenNumber;
        this.kname = word.mKewenName;
        this.uno = word.mUnitNumber;
        this.uname = word.mUnitName;
    }

    /**
     * Builds a new FavoriteWord from this item. desc is not carried over, and the FavoriteWord id
     * is left at 0.
     */
    public ZcFavoriteInfo.FavoriteWord getFavoriteWord() {
        ZcFavoriteInfo.FavoriteWord fw = new ZcFavoriteInfo.FavoriteWord();
        fw.word = word;
        fw.pinyin = pinyin;
        fw.bookId = bid;
        fw.kewenId = kid;
        fw.kewenNumber = kno;
        fw.kewenName = kname;
        fw.unitNumber = uno;
        fw.unitName = uname;
        fw.type = type;
        fw.time = time;
        return fw;
    }

    /**
     * Reverse of getFavoriteWord. Converting an item to a FavoriteWord and back keeps every field
     * except desc, which comes back null.
     */
    public static ZcDictationItem getDictationItem(ZcFavoriteInfo.FavoriteWord favoriteWord) {
        ZcDictationItem item = new ZcDictationItem();
        item.word = favoriteWord.word;
        item.pinyin = favoriteWord.pinyin;
        item.bid = favoriteWord.bookId;
        item.kid = favoriteWord.kewenId;
        item.kno = favoriteWord.kewenNumber;
        item.kname = favoriteWord.kewenName;
        item.uno = favoriteWord.unitNumber;
        item.uname = favoriteWord.unitName;
        item.type = favoriteWord.type;
        item.time = favoriteWord.time;
        return item;
    }

    @Override
    public String toString() {
        return "DictationItem{" +
                "word='" + word + '\'' +
                ", bid=" + bid +
                ", pinyin='" + pinyin + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                ", kid=" + kid +
                ", kno='" + kno + '\'' +
                ", kname='" + kname + '\'' +
                ", uno=" + uno +
                ", uname='" + uname + '\'' +
                ", time=" + time +
                '}';
    }
}
