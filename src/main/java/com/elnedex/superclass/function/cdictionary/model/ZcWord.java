/*
 * Holds one word and its pinyin with the book, kewen and unit fields that place it, a study time,
 * a studied flag and mBihuashu. Constructors fill it from a plain string, a ZcSummary.SummaryCizu
 * or a ZcFavoriteInfo.FavoriteWord. The setKewenUnitBookInfo overloads copy the same six placement
 * fields from a ZcKewen, a ZcText or another ZcWord. The object travels through parcels via
 * writeToParcel and CREATOR, which must agree on field order, or through Java serialization.
 */
package com.elnedex.superclass.function.cdictionary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;
import com.elnedex.superclass.function.cdictionary.model.db.ZcKewen;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSummary;
import com.elnedex.superclass.function.cdictionary.model.db.ZcText;

import java.io.Serializable;

public class ZcWord implements Parcelable, Serializable {
    public String mWord;
    public String mWordPinyin;
    public int mBookId;
    public int mKewenId;
    public String mKewenNumber;
    public String mKewenName;
    public long mKewenStudyTime;
    public int mUnitNumber;
    public String mUnitName;
    public boolean mUnitStudied;
    public int mBihuashu;

    public ZcWord() {
    }

    public ZcWord(String word) {
        mWord=word;
    }

    /**
     * Copies only word and pinyin; ints stay 0 and the other strings null.
     */
    public ZcWord(ZcSummary.SummaryCizu summaryCizu) {
        this.mWord=summaryCizu.cizu;
        this.mWordPinyin=summaryCizu.pinyin;
    }

    /**
     * mKewenStudyTime, mUnitStudied and mBihuashu are not taken from the favorite and keep their
     * defaults.
     */
    public ZcWord(ZcFavoriteInfo.FavoriteWord fw){
        this.mWord=fw.word;
        this.mWordPinyin=fw.pinyin;
        this.mBookId = fw.bookId;
        this.mKewenId = fw.kewenId;
        this.mKewenNumber = fw.kewenNumber;
        this.mKewenName = fw.kewenName;
        this.mUnitNumber = fw.unitNumber;
        this.mUnitName = fw.unitName;
    }

    /**
     * Each overload sets the same six fields and leaves word, pinyin, study time, studied flag and
     * mBihuashu untouched, so a word can take another placement without losing its own data.
     */
    public void setKewenUnitBookInfo(ZcKewen kewen){
        this.mKewenId=kewen.mKewenId;
        this.mKewenNumber=kewen.mKewenNumber;
        this.mKewenName=kewen.mKewenName;
        this.mUnitName=kewen.mUnitName;
        this.mUnitNumber=kewen.mUnitNumber;
        this.mBookId=kewen.mBookId;
    }

    /**
     * ZcText names differ: lession becomes mKewenNumber, name becomes mKewenName and unit becomes
     * mUnitName.
     */
    public void setKewenUnitBookInfo(ZcText text){
        this.mKewenId=text.id;
        this.mKewenNumber=text.lession;
        this.mKewenName=text.name;
        this.mUnitName=text.unit;
        this.mUnitNumber=text.unitNumber;
        this.mBookId=text.bookId;
    }

    public void setKewenUnitBookInfo(ZcWord word){
        this.mKewenId=word.mKewenId;
        this.mKewenNumber=word.mKewenNumber;
        this.mKewenName=word.mKewenName;
        this.mUnitName=word.mUnitName;
        this.mUnitNumber=word.mUnitNumber;
        this.mBookId=word.mBookId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is word, pinyin, book, unit number and name, then kewen id, number and name, study
        // time, studied flag as 1 or 0, and mBihuashu; CREATOR reads them back in this order, so
        // any change must be made on both sides.
        dest.writeString(mWord);
        dest.writeString(mWordPinyin);
        dest.writeInt(mBookId);
        dest.writeInt(mUnitNumber);
        dest.writeString(mUnitName);
        dest.writeInt(mKewenId);
        dest.writeString(mKewenNumber);
        dest.writeString(mKewenName);
        dest.writeLong(mKewenStudyTime);
        if(mUnitStudied){
            dest.writeInt(1);
        }else {
            dest.writeInt(0);
        }
        dest.writeInt(mBihuashu);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Word{" +
                "mBihuashu=" + mBihuashu +
                ", mBookId=" + mBookId +
                ", mKewenId=" + mKewenId +
                ", mKewenName='" + mKewenName + '\'' +
                ", mKewenNumber='" + mKewenNumber + '\'' +
                ", mKewenStudyTime=" + mKewenStudyTime +
                ", mUnitName='" + mUnitName + '\'' +
                ", mUnitNumber=" + mUnitNumber +
                ", mUnitStudied=" + mUnitStudied +
                ", mWord='" + mWord + '\'' +
                ", mWordPinyin='" + mWordPinyin + '\'' +
                '}';
    }

    public static final Creator<ZcWord> CREATOR = new Creator<ZcWord>() {
        public ZcWord createFromParcel(Parcel source) {
            ZcWord w=new ZcWord();
            w.mWord=source.readString();
            w.mWordPinyin=source.readString();
            w.mBookId=source.readInt();
            w.mUnitNumber=source.readInt();
            w.mUnitName=source.readString();
            w.mKewenId=source.readInt();
            w.mKewenNumber=source.readString();
            w.mKewenName=source.readString();
            w.mKewenStudyTime=source.readLong();
            // Any positive value reads as true; the writer only produces 1 or 0.
            if(source.readInt()>0){
                w.mUnitStudied=true;
            }else {
                w.mUnitStudied=false;
            }
            w.mBihuashu=source.readInt();
            return w;
        }

        public ZcWord[] newArray(int size) {
            return new ZcWord[size];
        }
    };
}
