/*
 * Models one lesson row of the text table, including the text, four dictation lists and an
 * optional voice blob, and maps a caller's bit mask to the column names to fetch. The KEY_
 * constants name the columns, and the BIT_ constants give each column a flag. KEY_ARR and BIT_ARR
 * pair these by index for generateSearchKeyList. ZcKewen's constructor reads these fields directly
 * and shares the lists rather than copying them.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import com.elnedex.superclass.function.cdictionary.model.ZcDictation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课文,带听写
 *
 */
public class ZcText implements Serializable {
    public static final String TABLE = "text";

    public static final String KEY_ID = "_id";
    public static final String KEY_GRADE_ID = "grade_id";
    public static final String KEY_TERM = "term";
    public static final String KEY_PRESS_ID = "press_id";
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_KEWEN_AUTHOR = "kewenAuthor";
    public static final String KEY_UNIT = "unit";
    public static final String KEY_UNIT_NUMBER = "unit_number";
    public static final String KEY_LESSION = "lession";
    public static final String KEY_TEXT = "text";
    public static final String KEY_WRITE = "write";
    public static final String KEY_READ = "read";
    public static final String KEY_EXPRESSIONS = "expressions";
    public static final String KEY_CIZU = "cizu";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VOICE = "voice";

    /**
     * The order here must match BIT_ARR entry for entry, since position i in one array names the
     * column for the flag at position i in the other. Both arrays hold 17 entries.
     */
    public static final String[] KEY_ARR = {KEY_ID, KEY_GRADE_ID, KEY_TERM, KEY_PRESS_ID,
            KEY_BOOK_ID, KEY_NAME, KEY_KEWEN_AUTHOR, KEY_UNIT, KEY_UNIT_NUMBER, KEY_LESSION,
            KEY_TEXT, KEY_WRITE, KEY_READ, KEY_EXPRESSIONS, KEY_CIZU, KEY_TYPE, KEY_VOICE};

    /**
     * The flags do not follow column order: BIT_TEXT is 1 << 1 while text sits eleventh in
     * KEY_ARR. Still, each of the 17 uses a distinct shift from 0 to 16, so no two columns share a
     * bit and a mask of (1 << 17) - 1 = 131071 selects all of them. A new column needs an unused
     * shift, starting at 17.
     */
    public static final int BIT_ID = 1;
    public static final int BIT_GRADE_ID = 1 << 7;
    public static final int BIT_TERM = 1 << 8;
    public static final int BIT_PRESS_ID = 1 << 9;
    public static final int BIT_BOOK_ID = 1 << 10;
    public static final int BIT_NAME = 1 << 11;
    public static final int BIT_KEWEN_AUTHOR = 1 << 16;
    public static final int BIT_UNIT = 1 << 12;
    public static final int BIT_UNIT_NUMBER = 1 << 13;
    public static final int BIT_LESSION = 1 << 14;
    public static final int BIT_TEXT = 1 << 1;
    public static final int BIT_WRITE = 1 << 2;
    public static final int BIT_READ = 1 << 3;
    public static final int BIT_EXPRESSIONS = 1 << 4;
    public static final int BIT_CIZU = 1 << 15;
    public static final int BIT_TYPE = 1 << 5;
    public static final int BIT_VOICE = 1 << 6;

    public static final int[] BIT_ARR = {BIT_ID, BIT_GRADE_ID, BIT_TERM, BIT_PRESS_ID, BIT_BOOK_ID,
            BIT_NAME, BIT_KEWEN_AUTHOR, BIT_UNIT, BIT_UNIT_NUMBER, BIT_LESSION, BIT_TEXT, BIT_WRITE,
            BIT_READ, BIT_EXPRESSIONS, BIT_CIZU, BIT_TYPE, BIT_VOICE};

    /**
     * Tests each BIT_ARR flag against the mask and collects the KEY_ARR name at the same index, so
     * the output follows KEY_ARR order, not bit value. For example, BIT_TEXT | BIT_NAME = 2 | 2048
     * = 2050 yields [name, text], because name sits at index 5 and text at index 10. A mask of 0
     * yields an empty list. The int flags widen to long, so mask bits above 16 never match.
     */
    public static List<String> generateSearchKeyList(long bit) {
        List<String> searchList = new ArrayList<>();
        for (int i = 0; i < BIT_ARR.length; i++) {
            if ((BIT_ARR[i] & bit) != 0) {
                searchList.add(KEY_ARR[i]);
            }
        }
        return searchList;
    }

    public int id;
    public int gradeId;
    public int term;
    public int pressId;
    public int bookId;
    public String name;
    public String kewenAuthor;
    public String unit;
    public int unitNumber;
    public String lession;
    /**
     * lession1 has no KEY_ or BIT_ entry, so the column lists never name it. It is set only
     * through setLession1 or direct assignment.
     */
    public String lession1;

    public String text;
    /**
     * The four lists start empty, so a new ZcText never hands out null lists unless a setter
     * stores null.
     */
    public ArrayList<ZcDictation> writeDictationList = new ArrayList<ZcDictation>();
    public ArrayList<ZcDictation> readDictationList = new ArrayList<ZcDictation>();
    public ArrayList<ZcDictation> expressionsDictationList = new ArrayList<ZcDictation>();
    public ArrayList<ZcDictation> ciZuDictationList = new ArrayList<ZcDictation>();

    // 课文数据类型
    public int type;
    /**
     * hasVoice is a separate flag from the voice bytes, and nothing in this class keeps the two in
     * step.
     */
    public boolean hasVoice;
    public byte[] voice;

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

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKewenAuthor() {
        return kewenAuthor;
    }

    public void setKewenAuthor(String kewenAuthor) {
        this.kewenAuthor = kewenAuthor;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(int unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getLession() {
        return lession;
    }

    public void setLession(String lession) {
        this.lession = lession;
    }

    public String getLession1() {
        return lession1;
    }

    public void setLession1(String lession1) {
        this.lession1 = lession1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Getters return the live list and setters store the given reference, so a caller's edits
     * change this object's contents directly.
     */
    public ArrayList<ZcDictation> getWriteDictationList() {
        return writeDictationList;
    }

    public void setWriteDictationList(ArrayList<ZcDictation> writeDictationList) {
        this.writeDictationList = writeDictationList;
    }

    public ArrayList<ZcDictation> getReadDictationList() {
        return readDictationList;
    }

    public void setReadDictationList(ArrayList<ZcDictation> readDictationList) {
        this.readDictationList = readDictationList;
    }

    public ArrayList<ZcDictation> getExpressionsDictationList() {
        return expressionsDictationList;
    }

    public void setExpressionsDictationList(ArrayList<ZcDictation> expressionsDictationList) {
        this.expressionsDictationList = expressionsDictationList;
    }

    public ArrayList<ZcDictation> getCiZuDictationList() {
        return ciZuDictationList;
    }

    public void setCiZuDictationList(ArrayList<ZcDictation> ciZuDictationList) {
        this.ciZuDictationList = ciZuDictationList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public byte[] getVoice() {
        return voice;
    }

    public void setVoice(byte[] voice) {
        this.voice = voice;
    }

    /**
     * Prints every field, including each byte of voice through Arrays.toString, so the string
     * grows with the size of the audio data.
     */
    @Override
    public String toString() {
        return "Text{" +
                "id=" + id +
                ", gradeId=" + gradeId +
                ", term=" + term +
                ", pressId=" + pressId +
                ", bookId=" + bookId +
                ", name='" + name + '\'' +
                ", kewenAuthor='" + kewenAuthor + '\'' +
                ", unit='" + unit + '\'' +
                ", unitNumber=" + unitNumber +
                ", lession='" + lession + '\'' +
                ", lession1='" + lession1 + '\'' +
                ", text='" + text + '\'' +
                ", writeDictationList=" + writeDictationList +
                ", readDictationList=" + readDictationList +
                ", expressionsDictationList=" + expressionsDictationList +
                ", ciZuDictationList=" + ciZuDictationList +
                ", type=" + type +
                ", hasVoice=" + hasVoice +
                ", voice=" + Arrays.toString(voice) +
                '}';
    }
}
