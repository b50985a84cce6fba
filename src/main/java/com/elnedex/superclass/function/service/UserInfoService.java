/*
 * Background service that periodically uploads the local user record while a shared dirty flag is
 * set. onCreate opens the UserInfoDao and starts a thread that sleeps syncIntervalMs, then uploads
 * under the service's monitor if dataChanged is true. setDataChanged updates the flag and mirrors
 * it into AppPrefs. onDestroy makes a last upload, then under the same monitor stops the loop and
 * closes the store, so the loop cannot read a store that is already closed.
 */
package com.elnedex.superclass.function.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.database.UserInfoDao;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;

public class UserInfoService extends Service {

    private final static String LOG_TAG = "UserInfoService";

    private UserInfoDao userInfoStore;

    /**
     * Cleared only in onDestroy; volatile so the loop's unlocked while check sees the change.
     */
    private volatile boolean running;

    /**
     * Read again before each sleep, so a value set by setSyncInterval applies from the next cycle.
     */
    private static int syncIntervalMs = 2 * 60 * 1000;

    public static boolean dataChanged;

    private UserInfo cachedUserInfo;

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // resume syncing.
        return START_NOT_STICKY;
    }

    public static void setSyncInterval(int intervalSec) {
        // Converts seconds to milliseconds and raises anything under 10 s to 30 s: 5 gives 30000,
        // 60 gives 60000.
        syncIntervalMs = intervalSec < 10 ? 30 * 1000 : intervalSec * 1000;
    }

    public static boolean isDataChanged() {
        return dataChanged;
    }

    public static void setDataChanged(boolean dataChanged) {
        LogUtil.debug(LOG_TAG + " setDataChanged=" + dataChanged);
        UserInfoService.dataChanged = dataChanged;
        AppPrefs.savePref(MyApplication.getAppContext(), "key_has_userinfo_unupload", dataChanged);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.debug(LOG_TAG + " setDataChanged=" + dataChanged);

        running = true;
        userInfoStore = new UserInfoDao(this);

        new Thread() {
            @Override
            public void run() {
                super.run();

                while (running) {
                    try {
                        // An interrupt only cuts the wait short; running is still checked under
                        // the lock before any sync.
                        Thread.sleep(syncIntervalMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    synchronized (UserInfoService.this) {
                        if (!running) {
                            break;
                        }

                        LogUtil.debug(LOG_TAG + " sync isDataChanged=" + dataChanged);
                        if (dataChanged) {
                            // Left set here; only a successful upload in updateUserInfo clears
                            // it, so a failed one is tried again at the next tick.
                            syncToServer();
                        }
                    }
                }
            }
        }.start();

    }

    private void syncToServer() {
        LogUtil.debug(LOG_TAG + " sync updateToServer=" + dataChanged);
        try {
            // Failures are caught and printed so the sync thread keeps looping; dataChanged is not
            // changed here.
            ServerUtil.updateUserInfoCheck(getUserInfo(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(LOG_TAG + " onDestroy isDataChanged=" + dataChanged);
        // Runs outside the lock and before the store is closed, so getUserInfo still reads an open
        // DAO.
        if (dataChanged) {
            syncToServer();
        }

        super.onDestroy();
        synchronized (this) {
            running = false;
            if (userInfoStore != null) {
                userInfoStore.close();
            }
        }
    }

    public UserInfo getUserInfo() {
        // Reads the store again on each call and keeps the latest result in cachedUserInfo.
        cachedUserInfo = userInfoStore.getUserInfo();
        return cachedUserInfo;
    }

}
