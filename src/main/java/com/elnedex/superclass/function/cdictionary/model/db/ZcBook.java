/*
 * Maps a textbook row from the book table to a bean and back. The KEY_ constants are the column
 * names. generateSearchKeyList turns a bit mask built from the BIT_ constants into the matching
 * column names, which can be used as a query projection. Two columns have no direct field match:
 * catalog has no field, and the kewenList field has no column key. isRight checks whether a filled
 * book carries enough data to be used.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZcBook implements Serializable {
    public static final String TABLE = "book";

    //default data
    public static final String KEY_ID = "_id";
    public static final String KEY_GRADE_ID = "grade_id";
    public static final String KEY_TERM = "term";
    public static final String KEY_PRESS_ID = "press_id";
    public static final String KEY_CATALOG = "catalog";

    //add data
    public static final String KEY_IMAGE = "image";

    public static final String KEY_SUPPORT_VERSION = "supportVersion";
    public static final String KEY_ALIAS = "alias";


    // ----------------------------------------------

    //教材Id
    private int id;
    //第X册
    private int gradeId;
    //第X学期
    private int term;
    //出版社编号
    private int pressId;
    //第X课
    private ArrayList<ZcKewen> kewenList = new ArrayList<>();

    //自定义添加数据
    /**
     * 书本的封皮
     */
    private Bitmap image;

    //书籍兼容的软件版本
    private int supportVersion;
    //别名
    private String alias;

    // ----------------------------------------------

    public boolean isRight() {
        // A book counts as valid only when id, gradeId and pressId are non-zero and it has at
        // least one ZcKewen. term, image, supportVersion and alias are not checked. The null check
        // is needed because setKewenList can store null.
        return id != 0 && gradeId != 0 && pressId != 0 && kewenList != null && kewenList.size() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getPressId() {
        return pressId;
    }

    public void setPressId(int pressId) {
        this.pressId = pressId;
    }

    public ArrayList<ZcKewen> getKewenList() {
        return kewenList;
    }

    public void setKewenList(ArrayList<ZcKewen> kewenList) {
        this.kewenList = kewenList;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(int supportVersion) {
        this.supportVersion = supportVersion;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "Book{" +
                "id=" + id +
                ", gradeId=" + gradeId +
                ", term=" + term +
                ", pressId=" + pressId +
                ", kewenList=" + kewenList +
                ", image=" + image +
                ", supportVersion=" + supportVersion +
                ", alias='" + alias + '\'' +
                '}';
    }

    /**
     * Index i of this array must name the column that BIT_ARR[i] selects. Reordering one array
     * without the other makes generateSearchKeyList return the wrong columns.
     */
    public static final String[] KEY_ARR = {KEY_ID, KEY_GRADE_ID, KEY_TERM, KEY_PRESS_ID, KEY_CATALOG, KEY_IMAGE, KEY_SUPPORT_VERSION, KEY_ALIAS};

    /**
     * Each BIT_ constant is one distinct bit from 0x1 to 0x80, so several of them can be OR-ed
     * into a single mask.
     */
    public static final int BIT_ID = 0x1;
    public static final int BIT_GRADE_ID = 0x1 << 1;
    public static final int BIT_TERM = 0x1 << 2;
    public static final int BIT_PRESS_ID = 0x1 << 3;
    public static final int BIT_CATALOG = 0x1 << 4;
    public static final int BIT_IMAGE = 0x1 << 5;
    public static final int BIT_SUPPORT_VERSION = 0x1 << 6;
    public static final int BIT_ALIAS = 0x1 << 7;

    /**
     * Kept in the same order as KEY_ARR. The loop in generateSearchKeyList walks both arrays by
     * one shared index.
     */
    public static final int[] BIT_ARR = {BIT_ID, BIT_GRADE_ID, BIT_TERM, BIT_PRESS_ID, BIT_CATALOG, BIT_IMAGE, BIT_SUPPORT_VERSION, BIT_ALIAS};

    /**
     * Returns the column names in array order, whatever order the bits were combined in. For
     * example, BIT_PRESS_ID | BIT_ID = 0x9 yields ["_id", "press_id"]. A mask of 0 gives an empty
     * list, and bits above 0x80 are ignored.
     */
    public static List<String> generateSearchKeyList(long bitfields) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < BIT_ARR.length; i++) {
            // Each int bit is widened to long before the AND, so only the low eight bits of the
            // mask can match.
            if ((BIT_ARR[i] & bitfields) != 0) {
                list.add(KEY_ARR[i]);
            }
        }
        return list;
    }
}
