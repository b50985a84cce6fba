/*
 * Holds one lesson row for the history_kewen table and, per the class note, can also carry
 * dictation content. An instance is filled field by field or copied from a ZcText through the
 * second constructor. It moves between Android components through the Parcelable pair
 * writeToParcel and CREATOR, which must handle fields in exactly the same order. Java
 * serialization also applies through the Serializable marker.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnedex.superclass.function.cdictionary.model.ZcDictation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课文ZcText
 * 也可以使用该类来表征听写内容
 */
public class ZcKewen implements Parcelable,Serializable{

    public static final String TABLE = "history_kewen";

    public static final String KEY_ID = "_id";
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_KEWEN_ID = "kewen_id";
    public static final String KEY_KEWEN_NUMBER = "kewen_number";
    public static final String KEY_KEWEN_NAME = "kewen_name";
    public static final String KEY_TIME = "time";


    public int mId;
    public int mBookId;
    public int mKewenId;
    public String mVoiceUrl;
    public String mVoiceSha1;
    public String mKewenNumber;
    public String mKewenName;
    public String mKewenText;
    public ArrayList<ZcDictation> mKewenListWrites;
    public ArrayList<ZcDictation> mKewenListReads;
    public ArrayList<ZcDictation> mKewenListExpressions;
    public ArrayList<ZcDictation> mKewenListCizus;
    public long mStudyTime;
    public int mTypography;
    public String mUnitName;
    public int mUnitNumber;
    public boolean mIsVoice;

    public ZcKewen() {

    }

    /**
     * Both mId and mKewenId take text.id, and mKewenNumber takes text.lession. The four lists are
     * assigned by reference, so this object and the ZcText share the same list objects, and a
     * change through either shows in both. mStudyTime, mVoiceUrl and mVoiceSha1 stay at their
     * defaults.
     */
    public ZcKewen(ZcText text) {
        mId = text.id;
        mBookId = text.bookId;
        mKewenId = text.id;
        mKewenName = text.name;
        mKewenText = text.text;
        mKewenListWrites = text.writeDictationList;
        mKewenListReads = text.readDictationList;
        mKewenListExpressions = text.expressionsDictationList;
        mKewenListCizus = text.ciZuDictationList;
        mTypography = text.type;
        mUnitName = text.unit;
        mUnitNumber = text.unitNumber;
        mIsVoice = text.hasVoice;
        mKewenNumber = text.lession;
    }

    @Override
    public String toString() {
        return "Kewen{" +
                "mBookId=" + mBookId +
                ", mId=" + mId +
                ", mIsVoice=" + mIsVoice +
                ", mKewenId=" + mKewenId +
                ", mKewenListCizus=" + mKewenListCizus +
                ", mKewenListExpressions=" + mKewenListExpressions +
                ", mKewenListReads=" + mKewenListReads +
                ", mKewenListWrites=" + mKewenListWrites +
                ", mKewenName='" + mKewenName + '\'' +
                ", mKewenNumber='" + mKewenNumber + '\'' +
                ", mKewenText='" + mKewenText + '\'' +
                ", mStudyTime=" + mStudyTime +
                ", mTypography=" + mTypography +
                ", mUnitName='" + mUnitName + '\'' +
                ", mUnitNumber=" + mUnitNumber +
                ", mVoiceSha1='" + mVoiceSha1 + '\'' +
                ", mVoiceUrl='" + mVoiceUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: three ints, two strings, a long, an int, two
     * strings, three typed lists, then the voice flag. Changing either side alone shifts every
     * later read. Any field not written there comes back as null, zero or false.
     */
    public static final Creator<ZcKewen> CREATOR = new Creator<ZcKewen>() {
        @Override
        public ZcKewen createFromParcel(Parcel parcel) {
            ZcKewen bean = new ZcKewen();
            bean.mId = parcel.readInt();
            bean.mBookId = parcel.readInt();
            bean.mKewenId = parcel.readInt();
            bean.mKewenNumber = parcel.readString();
            bean.mKewenName = parcel.readString();
            bean.mStudyTime = parcel.readLong();
            bean.mUnitNumber = parcel.readInt();
            bean.mUnitName = parcel.readString();
            bean.mVoiceSha1 = parcel.readString();
            // Each target list is created first because readTypedList fills an existing list
            // rather than returning a new one.
            bean.mKewenListWrites = new ArrayList<>();
            parcel.readTypedList(bean.mKewenListWrites, ZcDictation.CREATOR);
            bean.mKewenListReads = new ArrayList<>();
            parcel.readTypedList(bean.mKewenListReads, ZcDictation.CREATOR);
            bean.mKewenListCizus = new ArrayList<>();
            parcel.readTypedList(bean.mKewenListCizus, ZcDictation.CREATOR);

            // Any positive int gives true, so the 1 written for a voiced lesson maps to true and 0
            // maps to false.
            if (parcel.readInt() > 0) {
                bean.mIsVoice = true;
            } else {
                bean.mIsVoice = false;
            }
            return bean;
        }

        @Override
        public ZcKewen[] newArray(int size) {
            return new ZcKewen[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(mId);
        parcel.writeInt(mBookId);
        parcel.writeInt(mKewenId);
        parcel.writeString(mKewenNumber);
        parcel.writeString(mKewenName);
        parcel.writeLong(mStudyTime);
        parcel.writeInt(mUnitNumber);
        parcel.writeString(mUnitName);
        parcel.writeString(mVoiceSha1);

        // Lists go out in write, read, cizu order to match the three readTypedList calls in
        // CREATOR. Each element is written through ZcDictation's own parcel code.
        parcel.writeTypedList(mKewenListWrites);
        parcel.writeTypedList(mKewenListReads);
        parcel.writeTypedList(mKewenListCizus);

        // The flag travels as the int 1 or 0, which CREATOR turns back into a boolean by testing
        // for greater than zero.
        if (mIsVoice) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
        }
    }
}
