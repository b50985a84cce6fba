/*
 * Binder interface through which a service reports counted time to a listener, possibly in another
 * process. Stub is the receiving side: onTransact reads the arguments from the incoming Parcel and
 * calls its own basicTypes or getTimeCounting. Proxy is the sending side: each of its methods
 * writes the interface token and arguments into a Parcel and calls transact on the remote binder.
 * Both sides depend on DESCRIPTOR, the transaction codes and the argument order matching exactly.
 */
package com.elnedex.superclass;

/**
 * 远程AIDL消息监听类，监听TimeService中的消息主要是时间刷新的消息
 */

public interface TimeServiceListener extends android.os.IInterface {
/**
* Local-side IPC implementation stub class.
*/
public static abstract class Stub extends android.os.Binder implements com.elnedex.superclass.TimeServiceListener {
private static final java.lang.String DESCRIPTOR = "com.elnedex.superclass.ITimeServiceListener";
/** Construct the stub at attach it to the interface. */
public Stub() {
// Registering the descriptor lets queryLocalInterface find this object when the caller is in the
// same process.
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.elnedex.superclass.TimeServiceListener interface,
 * generating a proxy if needed.
 */
public static com.elnedex.superclass.TimeServiceListener asInterface(android.os.IBinder obj) {
  // A null binder gives null, a binder owned by this process returns the Stub itself so calls skip
  // marshalling, and any other binder is wrapped in a Proxy.
  if ((obj == null)) {
    return null;
  }
  android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
  if (((iin != null) && (iin instanceof com.elnedex.superclass.TimeServiceListener))) {
    return ((com.elnedex.superclass.TimeServiceListener) iin);
  }
  return new com.elnedex.superclass.TimeServiceListener.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder() {
  return this;
}
@Override
  public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
  switch (code) {
    case INTERFACE_TRANSACTION: {
      reply.writeString(DESCRIPTOR);
      return true;
    }
    case TRANSACTION_basicTypes: {
      // enforceInterface checks the token written by writeInterfaceToken against DESCRIPTOR, so a
      // caller using another descriptor is rejected before any argument is read.
      data.enforceInterface(DESCRIPTOR);
      int _arg0;
      _arg0 = data.readInt();
      long _arg1;
      _arg1 = data.readLong();
      boolean _arg2;
      // The boolean arrives as an int, matching the Proxy's 1/0 encoding; any non-zero value reads
      // as true.
      _arg2 = (0 != data.readInt());
      float _arg3;
      _arg3 = data.readFloat();
      double _arg4;
      _arg4 = data.readDouble();
      java.lang.String _arg5;
      _arg5 = data.readString();
      this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_getTimeCounting: {
      data.enforceInterface(DESCRIPTOR);
      long _arg0;
      _arg0 = data.readLong();
      int _arg1;
      _arg1 = data.readInt();
      int _arg2;
      _arg2 = data.readInt();
      int _arg3;
      _arg3 = data.readInt();
      this.getTimeCounting(_arg0, _arg1, _arg2, _arg3);
      reply.writeNoException();
      return true;
    }
  }
  // Unknown codes fall back to Binder's default handling.
  return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.elnedex.superclass.TimeServiceListener {
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote) {
  mRemote = remote;
}
@Override public android.os.IBinder asBinder() {
  return mRemote;
}
public java.lang.String getInterfaceDescriptor() {
  return DESCRIPTOR;
}
@Override
  public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
  android.os.Parcel _data = android.os.Parcel.obtain();
  android.os.Parcel _reply = android.os.Parcel.obtain();
  try {
    _data.writeInterfaceToken(DESCRIPTOR);
    _data.writeInt(anInt);
    _data.writeLong(aLong);
    _data.writeInt(((aBoolean) ? (1) : (0)));
    _data.writeFloat(aFloat);
    _data.writeDouble(aDouble);
    _data.writeString(aString);
    // Flags 0 makes the call wait for the reply, and readException rethrows an exception reported
    // by the remote side.
    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
    _reply.readException();
  } finally {
    // Both Parcels came from the pool in obtain and are returned in finally, also when transact
    // throws.
    _reply.recycle();
    _data.recycle();
  }
}
@Override
  public void getTimeCounting(long timeStr, int day, int hour, int second) throws android.os.RemoteException {
  android.os.Parcel _data = android.os.Parcel.obtain();
  android.os.Parcel _reply = android.os.Parcel.obtain();
  try {
    _data.writeInterfaceToken(DESCRIPTOR);
    _data.writeLong(timeStr);
    _data.writeInt(day);
    _data.writeInt(hour);
    _data.writeInt(second);
    mRemote.transact(Stub.TRANSACTION_getTimeCounting, _data, _reply, 0);
    _reply.readException();
  } finally {
    _reply.recycle();
    _data.recycle();
  }
}
}
/**
 * Sender and receiver select methods by these numbers, so both sides must be built with the same
 * values.
 */
static final int TRANSACTION_basicTypes = (FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_getTimeCounting = (FIRST_CALL_TRANSACTION + 1);
}
public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;
/**
 * 倒计时返回
 *
 * @param day 天
 * @param hour 小时
 * @param second 秒
 */
public void getTimeCounting(long timeStr, int day, int hour, int second) throws android.os.RemoteException;
}
