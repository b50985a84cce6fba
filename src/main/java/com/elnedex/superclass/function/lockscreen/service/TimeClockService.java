/*
 * Runs a foreground service that does three jobs at once. A Handler fires message 1 about once a
 * second, reads the clock and passes the time to every listener registered through the binder. An
 * Rx interval runs every three seconds. While LockScreenUtils says to lock, it checks the
 * foreground app against the white list from LockScreenDao and relaunches this app with the lock
 * flag when the app is not listed. A runtime receiver logs screen and power events, posts a
 * System_Key event on RxBus when system dialogs close, and flags the white list for reload.
 */
package com.elnedex.superclass.function.lockscreen.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.TimeServiceListener;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.RxBusBean;
import com.elnedex.superclass.function.lockscreen.util.LCAppInfoUtils;
import com.elnedex.superclass.function.lockscreen.util.LockScreenUtils;
import com.elnedex.superclass.function.lockscreen.util.TimeUtils;
import com.elnedex.superclass.util.event.RxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 后台时间服务
 */
public class TimeClockService extends Service implements Handler.Callback {
    private static final String TAG = TimeClockService.class.getSimpleName();

    /**
     * Static, so other code can check it without binding. It is set true in onCreate and set false
     * only at the end of onDestroy.
     */
    public static boolean isRunning = false;

    private MyBinder myBinder;

    /**
     * Handler(Callback) binds to the looper of the thread that builds it. Services are constructed
     * on the main thread, so handleMessage runs there.
     */
    private final Handler mHandler = new Handler(this);

    private PendingIntent pendingIntent;
    /**
     * Today's weekday from TimeUtils, read once in onCreate and not refreshed afterwards.
     */
    private int toDayWeek = 0;

    /**
     * Holds the white-listed package names. It is loaded on the main thread in
     * initSearchBackgroundAppTimer, then replaced only on the timer thread after
     * updateAppWhiteList is set.
     */
    private Set<String> packageNameSet;

    // 服务回调的接口集合
    private RemoteCallbackList<TimeServiceListener> listenList = new RemoteCallbackList<>();

    /**
     * The receiver sets this on the main thread, and the timer thread reads and clears it;
     * volatile makes the write visible there. The reload happens on the next tick that passes
     * shouldLockScreen, so while locking is off the old set is kept.
     */
    private volatile boolean updateAppWhiteList = false;

    private Disposable disposable;

    /////////////  自定义action  /////////////////////////////

    public static final String ACTION_UPDATE_APP_WHITE_LIST = "com.elnedex.superclass.action.update_app_white_list";

    /////////////  通知 channelId  /////////////////////////////

    public static final String USE_CHANNEL_ID = "AdminChannelId";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(TAG, "onCreate");

        isRunning = true;

        myBinder = new MyBinder();

        Intent intent = new Intent(this, TimeClockService.class);
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);

        toDayWeek = TimeUtils.getTodayWeekInt();
        // Starts the one-second tick chain. Each handleMessage call then posts the next message 1.
        mHandler.sendEmptyMessageDelayed(1, 1000);

        // Notification channels exist only from Android O, and there the foreground notification
        // must name one. So the USE_CHANNEL_ID channel is created before the notification is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(USE_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            } else {
                LogUtil.error(TAG, "NotificationManager为空");
            }
        }

        Notification notification = new NotificationCompat
                .Builder(this, USE_CHANNEL_ID)
                .setContentTitle("守护服务")
                .setContentText("守护服务运行中")
                .setSmallIcon(R.drawable.logo)
                .setOngoing(true)
                .setAutoCancel(false)
                .build();
        // Makes this a foreground service, showing an ongoing, non-auto-cancelling notification
        // with id 2001 while it runs.
        startForeground(2001, notification);

        initReceiver();

        initSearchBackgroundAppTimer();
    }

    /**
     * 初始化广播接收
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(ACTION_UPDATE_APP_WHITE_LIST);
        registerReceiver(mSystemReceiver, intentFilter);
    }

    /**
     * 定期检测前台应用，不在白名单中时锁屏
     */
    private void initSearchBackgroundAppTimer() {
        packageNameSet = LockScreenDao.getInstance().getWhitePackageNames();
        LogUtil.debug(TAG, "NotificationManager packageNameSet=" + packageNameSet);

        TimeClockService announcementService = this;
        // interval first emits after 3000 ms and then every 3000 ms. observeOn moves the check
        // onto a Schedulers.newThread thread, away from the main thread. The Disposable is kept so
        // onDestroy can stop the loop.
        disposable = Observable.interval(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(aLong -> {
                    // Looks up the foreground app only while locking applies. shouldLockScreen is
                    // asked again below, after a possible white-list reload.
                    if (LockScreenUtils.shouldLockScreen()) {
                        String topActivityPackageName = LCAppInfoUtils.getForegroundApp(announcementService);
                        LogUtil.debug(TAG, "NotificationManager 循环 topActivityPackageName=" + topActivityPackageName);
                        if (updateAppWhiteList) {
                            updateAppWhiteList = false;
                            packageNameSet = LockScreenDao.getInstance().getWhitePackageNames();
                            LogUtil.debug(TAG, "NotificationManager packageNameSet=" + packageNameSet);
                        }
                        // Example: the set holds only this app's package and another app is in
                        // front. contains then returns false, so this app is launched over it with
                        // the lock flag.
                        if (LockScreenUtils.shouldLockScreen() && !packageNameSet.contains(topActivityPackageName)) {
                            LogUtil.debug(TAG, "NotificationManager 锁屏");
                            AppUtils.launchAppWithLockFlag(MyApplication.getAppContext(), MyApplication.getAppContext().getPackageName(), true);
                        }
                    }
                }, throwable -> LogUtil.error(TAG, "initSearchBackgroundAppTimer 异常: " + throwable.getMessage()));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug(TAG, "onBind");
        // Every client gets the same MyBinder, which only adds and removes listeners on
        // listenList.
        return myBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.debug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug(TAG, "onStartCommand");

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy");

        // Unregisters the receiver that initReceiver registered, so no broadcast reaches the
        // destroyed service.
        if(null != mSystemReceiver){
            unregisterReceiver(mSystemReceiver);
        }

        // Only handleMessage posts the next tick, so removing the pending message 1 ends the
        // chain.
        mHandler.removeMessages(1);

        // Stops the three-second foreground check. The null and isDisposed checks make a second
        // call harmless.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;

        isRunning = false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the user removes the app's task while this service is still running.
        initAlarm();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * A local binder. Callers in the same process can cast the IBinder from onBind to
     * TimeClockServiceInterface to add or remove listeners.
     */
    class MyBinder extends Binder implements TimeClockServiceInterface {

        @Override
        public void registerCallback(TimeServiceListener callback) {
            // RemoteCallbackList removes a listener by itself when the process hosting it dies.
            listenList.register(callback);
        }

        @Override
        public void unregisterCallback(TimeServiceListener callback) {
            listenList.unregister(callback);
        }
    }

    public interface TimeClockServiceInterface {

        void registerCallback(TimeServiceListener callback);

        void unregisterCallback(TimeServiceListener callback);

    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (null != listenList) {
                int i = 0;
                // beginBroadcast takes a snapshot of the listeners and must be matched by
                // finishBroadcast before the next beginBroadcast. A listener added during the loop
                // is first called on the next tick.
                int length = listenList.beginBroadcast();
                // Reads the time once for the whole tick, so every listener gets the same value.
                // Hour, minute and second come from a Calendar in the default time zone.
                long systemTimeMillin = System.currentTimeMillis();

                Calendar mCalendar = Calendar.getInstance();

                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int minutes = mCalendar.get(Calendar.MINUTE);
                int second = mCalendar.get(Calendar.SECOND);

                updateFloatView(minutes);

                for (i = 0; i < length; i++) {
                    // Logs a RemoteException from one listener with the time, and the loop goes on
                    // to the remaining listeners.
                    try {
                        listenList.getBroadcastItem(i).getTimeCounting(systemTimeMillin, hour, minutes, second);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LogUtil.error(TAG, "当前时间服务RemoteException=" + hour + ":" + minutes + ":" + second);
                    }
                }
                listenList.finishBroadcast();
            }

            // Removing before sending keeps at most one tick pending, so even if an extra message
            // 1 was queued, each call leaves exactly one message due 1000 ms later.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 1000);

        } catch (Exception e) {
            e.printStackTrace();

            LogUtil.error(TAG, "当前时间服务Exception=" + e);
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    private void initAlarm() {

    }

    private void updateFloatView(int minutes) {

    }

    /**
     * 广播监听系统广播
     */
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.debug(TAG, "action=" + action);

            switch (action) {
                case Intent.ACTION_SHUTDOWN:
                    LogUtil.debug(TAG, "BroadcastReceiver 手机关机了");
                    break;
                case Intent.ACTION_SCREEN_ON:
                    LogUtil.debug(TAG, "BroadcastReceiver 亮屏");
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    LogUtil.debug(TAG, "BroadcastReceiver 息屏");
                    break;
                case Intent.ACTION_USER_PRESENT:
                    LogUtil.debug(TAG, "BroadcastReceiver 手机解锁");
                    break;
                case Intent.ACTION_PACKAGE_RESTARTED:
                    LogUtil.debug(TAG, "BroadcastReceiver 重装包监听");
                    break;

                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:  // 系统按键监听
                    // The reason extra names the system key that closed the dialogs. It is only
                    // logged; the event posted on RxBus carries nothing but its type.
                    String reason = intent.getStringExtra("reason");
                    LogUtil.debug(TAG, "BroadcastReceiver 系统按键 当前按键=" + reason);
                    RxBusBean rxBusBean = new RxBusBean("System_Key");
                    RxBus.getInstance().post(rxBusBean);
                    break;

                case ACTION_UPDATE_APP_WHITE_LIST:
                    LogUtil.debug(TAG, "BroadcastReceiver 应用白名单更新");
                    // Only raises the flag. The three-second timer does the actual reload on its
                    // thread.
                    updateAppWhiteList = true;
                    break;

                default:
                    break;
            }
        }
    };

}
