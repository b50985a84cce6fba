/*
 * Wraps one ZcWord head entry plus an array of further ZcWord entries so the pair can pass through
 * Android parcels or Java serialization. Every constructor leaves mCizuArr as an empty, non-null
 * array. The parcel form carries only the head word's fields, written by writeToParcel and read
 * back in the same order by CREATOR.
 */
package com.elnedex.superclass.function.cdictionary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;

import java.io.Serializable;
import java.util.Arrays;

public class ZcDictation implements Parcelable, Serializable {
    public ZcWord mWordInfo;
    public ZcWord[] mCizuArr;

    public ZcDictation() {
        mWordInfo=new ZcWord();
        mCizuArr=new ZcWord[0];
    }

    public ZcDictation(ZcFavoriteInfo.FavoriteWord word) {
        mWordInfo=new ZcWord(word);
        mCizuArr=new ZcWord[0];
    }

    /**
     * Keeps the given ZcWord itself rather than a copy, so later changes to it show through here;
     * writeToParcel needs mWordInfo to be non-null.
     */
    public ZcDictation(ZcWord wordInfo) {
        mWordInfo=wordInfo;
        mCizuArr=new ZcWord[0];
    }

    @Override
    public String toString() {
        return "Dictation{" +
                "mCizuArr=" + Arrays.toString(mCizuArr) +
                ", mWordInfo=" + mWordInfo +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in CREATOR exactly, and it differs from the order
        // ZcWord uses for its own parcel. mCizuArr and mBihuashu are not written, so an
        // unparcelled copy has an empty mCizuArr and mBihuashu of 0.
        dest.writeString(mWordInfo.mWord);
        dest.writeString(mWordInfo.mWordPinyin);
        dest.writeInt(mWordInfo.mBookId);
        dest.writeInt(mWordInfo.mKewenId);
        dest.writeString(mWordInfo.mKewenName);
        dest.writeString(mWordInfo.mKewenNumber);
        dest.writeLong(mWordInfo.mKewenStudyTime);
        dest.writeInt(mWordInfo.mUnitNumber);
        dest.writeString(mWordInfo.mUnitName);
        if(mWordInfo.mUnitStudied){
            dest.writeInt(1);
        }else {
            dest.writeInt(0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZcDictation> CREATOR = new Creator<ZcDictation>() {
        public ZcDictation createFromParcel(Parcel source) {
            ZcDictation dictation=new ZcDictation();
            dictation.mWordInfo.mWord=source.readString();
            dictation.mWordInfo.mWordPinyin=source.readString();
            dictation.mWordInfo.mBookId=source.readInt();
            dictation.mWordInfo.mKewenId=source.readInt();
            dictation.mWordInfo.mKewenName=source.readString();
            dictation.mWordInfo.mKewenNumber=source.readString();
            dictation.mWordInfo.mKewenStudyTime=source.readLong();
            dictation.mWordInfo.mUnitNumber=source.readInt();
            dictation.mWordInfo.mUnitName=source.readString();
            // Any positive int counts as studied; writeToParcel only ever writes 1 or 0.
            if(source.readInt()>0){
                dictation.mWordInfo.mUnitStudied=true;
            }else {
                dictation.mWordInfo.mUnitStudied=false;
            }
            return dictation;
        }

        public ZcDictation[] newArray(int size) {
            return new ZcDictation[size];
        }
    };
}
