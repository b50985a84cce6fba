/*
 * Runs a background service that turns one custom broadcast into opening the lock screen. onCreate
 * registers a receiver for START_LOCK_ACTION, and each such broadcast calls
 * LockScreenActivity.startActivity with the receiver's context. The service offers no binding. It
 * returns START_STICKY so the system recreates it after killing it.
 */
package com.elnedex.superclass.function.lockscreen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.function.lockscreen.activity.LockScreenActivity;

/**
 * 锁屏 服务
 */
public class LockScreenService extends Service {

    private static final String TAG = LockScreenService.class.getSimpleName();

    public static final String START_LOCK_ACTION = "com.elnedex.superclass.action.startLockScreen";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(TAG, "onCreate");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(START_LOCK_ACTION);
        // The receiver is registered at runtime, so the broadcast is heard only while this service
        // exists.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug(TAG, "onStartCommand");
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug(TAG, "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy");

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil.debug(TAG, "action=" + action);
            // Only START_LOCK_ACTION is in the filter, so the default branch is reached only if
            // more actions are added to it.
            switch (action) {
                case START_LOCK_ACTION:
                    LockScreenActivity.startActivity(context);
                    break;
                default:
                    break;
            }
        }
    };
}
