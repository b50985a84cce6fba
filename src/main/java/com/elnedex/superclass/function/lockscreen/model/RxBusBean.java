/*
 * Carries one event on the app's message bus: a type string saying what happened, plus optional
 * string, int, boolean, long and object payloads. It is Parcelable. writeToParcel writes the six
 * fields in a fixed order and the Parcel constructor reads them back in that same order, so the
 * two must always change together.
 */
package com.elnedex.superclass.function.lockscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息总线实体类
 */
public class RxBusBean implements Parcelable {

    private String type;

    private String stringType;

    private int intType;

    private boolean booleanType;

    private long longType;

    /**
     * Must be null or a Parcelable before the bean is written to a Parcel, because writeToParcel
     * casts it to Parcelable.
     */
    private Object mObject;

    /**
     * Sets only the type. The payload fields keep their defaults (null, 0, false) until their
     * setters are called.
     */
    public RxBusBean(String type) {
        this.type = type;
    }

    // 序列化

    public static final Creator<RxBusBean> CREATOR = new Creator<RxBusBean>() {
        @Override
        public RxBusBean createFromParcel(Parcel in) {
            return new RxBusBean(in);
        }

        @Override
        public RxBusBean[] newArray(int size) {
            return new RxBusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(stringType);
        dest.writeInt(intType);
        // Writes the flag as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (booleanType ? 1 : 0));
        dest.writeLong(longType);
        dest.writeParcelable((Parcelable) mObject, flags);
    }

    protected RxBusBean(Parcel in) {
        type = in.readString();
        stringType = in.readString();
        intType = in.readInt();
        booleanType = in.readByte() != 0;
        longType = in.readLong();
        // Loads the nested object with this class's class loader, which must be able to find
        // whatever Parcelable type was written.
        this.mObject = in.readParcelable(RxBusBean.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStringType() {
        return stringType;
    }

    public void setStringType(String stringType) {
        this.stringType = stringType;
    }

    public int getIntType() {
        return intType;
    }

    public void setIntType(int intType) {
        this.intType = intType;
    }

    public boolean isBooleanType() {
        return booleanType;
    }

    public void setBooleanType(boolean booleanType) {
        this.booleanType = booleanType;
    }

    public long getLongType() {
        return longType;
    }

    public void setLongType(long longType) {
        this.longType = longType;
    }

    public Object getmObject() {
        return mObject;
    }

    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }
}
