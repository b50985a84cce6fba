/*
 * Groups a user's favourites: words, which have their own table constants in FavoriteWord, and
 * books, which have none. FavoriteWord can be built from a ZcWord or from individual values, and
 * ZcDictationItem converts to and from it.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import com.elnedex.superclass.function.cdictionary.model.ZcWord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZcFavoriteInfo implements Serializable {

    // ----------------------------------------------

    //用户Id
    public String uid;
    public List<FavoriteWord> wordList;
    public List<FavoriteBook> bookList;


    // ----------------------------------------------

    public ZcFavoriteInfo() {
        // The no-argument form starts with an empty uid and empty lists, so callers can add items
        // without null checks.
        this.uid = "";
        this.wordList = new ArrayList<>();
        this.bookList = new ArrayList<>();
    }

    /**
     * Stores the given lists by reference, not as copies, and accepts null, unlike the no-argument
     * constructor.
     */
    public ZcFavoriteInfo(String uid, List<FavoriteWord> wordList, List<FavoriteBook> bookList) {
        this.uid = uid;
        this.wordList = wordList;
        this.bookList = bookList;
    }

    @Override
    public String toString() {
        return "FavoriteInfo{" +
                "uid='" + uid + '\'' +
                ", wordList=" + wordList +
                ", bookList=" + bookList +
                '}';
    }

    /**
     * Row of the favorite_word table. unitName has no column key, so it is not part of the
     * declared columns.
     */
    public static class FavoriteWord implements Serializable {

        public static final String TABLE = "favorite_word";

        public static final String KEY_ID = "_id";
        public static final String KEY_WORD = "word";
        public static final String KEY_PINYIN = "pinyin";
        public static final String KEY_TYPE = "type";
        public static final String KEY_BOOK_ID = "book_id";
        public static final String KEY_KEWEN_ID = "kewen_id";
        public static final String KEY_KEWEN_NUMBER = "kewen_number";
        public static final String KEY_KEWEN_NAME = "kewen_name";
        public static final String KEY_UNIT_NUMBER = "unit_number";
        public static final String KEY_TIME = "time";

        // ----------------------------------------------

        public int id;
        //词语名字
        public String word;
        //拼音
        public String pinyin;
        public int type;
        public int bookId;
        public int kewenId;
        //课文序号
        public String kewenNumber;
        //课文名称
        public String kewenName;
        //单元序号
        public int unitNumber;
        //单元名称
        public String unitName;
        //收藏时间
        public long time;


        // ----------------------------------------------

        public FavoriteWord() {
        }

        /**
         * Takes the word, pinyin and the book, kewen and unit fields from the ZcWord. type and
         * time come from the caller, and id stays 0.
         */
        public FavoriteWord(ZcWord word, int type, long time) {
            this.word = word.mWord;
            this.pinyin = word.mWordPinyin;

            this.bookId = word.mBookId;
            this.kewenId = word.mKewenId;
            this.kewenNumber = word.mKewenNumber;
            this.kewenName = word.mKewenName;

            this.unitNumber = word.mUnitNumber;
            this.unitName = word.mUnitName;

            this.time = time;
            this.type = type;
        }

        /**
         * Sets every field except id, which stays 0.
         */
        public FavoriteWord(String word, String pinyin, int type, int bookId, int kewenId, String kewenNumber, String kewenName, int unitNumber, String unitName, long time) {
            this.word = word;
            this.pinyin = pinyin;
            this.type = type;
            this.bookId = bookId;
            this.kewenId = kewenId;
            this.kewenNumber = kewenNumber;
            this.kewenName = kewenName;
            this.unitNumber = unitNumber;
            this.unitName = unitName;
            this.time = time;
        }

        /**
         * Prints the fields in a different order from their declaration.
         */
        @Override
        public String toString() {
            return "FavoriteWord{" +
                    "id=" + id +
                    ", bookId=" + bookId +
                    ", word='" + word + '\'' +
                    ", pinyin='" + pinyin + '\'' +
                    ", time=" + time +
                    ", type=" + type +
                    ", kewenId=" + kewenId +
                    ", kewenNumber='" + kewenNumber + '\'' +
                    ", unitNumber=" + unitNumber +
                    ", unitName='" + unitName + '\'' +
                    ", kewenName='" + kewenName + '\'' +
                    '}';
        }
    }

    /**
     * A favourite book entry with no table constants of its own.
     */
    public static class FavoriteBook implements Serializable {
        public int bookId;
        public long bookTime;
        public int bookType;

        // ----------------------------------------------


        public FavoriteBook() {
        }

        /**
         * Parameters come in the order bookId, bookType, bookTime, which differs from the field
         * order, so callers must match this order.
         */
        public FavoriteBook(int bookId, int bookType, long bookTime) {
            this.bookId = bookId;
            this.bookType = bookType;
            this.bookTime = bookTime;
        }


        @Override
        public String toString() {
            return "FavoriteBook{" +
                    "bookId=" + bookId +
                    ", bookTime=" + bookTime +
                    ", bookType=" + bookType +
                    '}';
        }
    }


}
