/*
 * Shows a full-screen focus-lock overlay that counts down to the end time of the current focus
 * session read from LockScreenDao, and records how the session ends. It binds to TimeClockService
 * and registers a callback stub; each tick updates the clock text, passes total and remaining time
 * to a theme clock view, and saves the continued time once per minute change. When the theme
 * reports completion, the record is marked finished, a sound plays and the overlay is dismissed.
 * The exit button asks for confirmation before marking the record as quit, and the phone button
 * opens the dialer while only hiding the overlay. onStop unbinds the service, drops the event-bus
 * registration and releases the bitmap and sound player.
 */
package com.elnedex.superclass.function.lockscreen.floatFoucsView;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.TimeServiceListener;
import com.elnedex.superclass.activity.MainActivity;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.ExpTaskManager;
import com.elnedex.superclass.function.aboutset.dialog.LockMusicHelper;
import com.elnedex.superclass.function.lockscreen.model.AppMonitor;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.model.RxBusBean;
import com.elnedex.superclass.function.lockscreen.service.TimeClockService;
import com.elnedex.superclass.function.lockscreen.theme.IThemeClockListener;
import com.elnedex.superclass.function.lockscreen.theme.IThemeLogic;
import com.elnedex.superclass.function.lockscreen.theme.ThemeFactoryImp;
import com.elnedex.superclass.function.lockscreen.util.LCBitmapUtils;
import com.elnedex.superclass.function.lockscreen.util.LCUiUtils;
import com.elnedex.superclass.function.lockscreen.util.TimeClickUtil;
import com.elnedex.superclass.function.lockscreen.util.TimeUtils;
import com.elnedex.superclass.function.lockscreen.view.AppListView;
import com.elnedex.superclass.model.level.ExpTaskType;
import com.elnedex.superclass.util.event.RxBus;
import com.elnedex.superclass.util.preferences.ThemeColor;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AppFocusFloatView extends BaseFloatFoucsView {

    /**
     * Single shared overlay built lazily by newInstance; it is never cleared here, so later calls
     * return the same object whatever context they pass.
     */
    private static AppFocusFloatView mAppFloatView;
    /**
     * Six background drawables; onCreate picks one at random each time the view is created.
     */
    private static final int[] bgIDS = new int[]{
            R.drawable.bg_focus_01,
            R.drawable.bg_focus_02,
            R.drawable.bg_focus_04,
            R.drawable.bg_focus_05,
            R.drawable.bg_focus_06,
            R.drawable.bg_focus_08};

    @BindView(viewId = R.id.FocusFloat_BgIcon)
    ImageView mFocusFloatBgIcon;
    @BindView(viewId = R.id.FocusFloat_Theme)
    FrameLayout mFocusFloatTheme;
    @BindView(viewId = R.id.FocusFloat_Hint)
    TextView mFocusFloatHint;
    @BindView(viewId = R.id.FocusFloat_DayTime)
    TextView mFocusFloatDayTime;
    @BindView(viewId = R.id.FocusFloat_Time)
    TextView mFocusFloatTime;
    @BindView(viewId = R.id.rl_dialog)
    RelativeLayout rlDialog;
    @BindView(viewId = R.id.rl_dialog_title)
    RelativeLayout rlDialogTitle;
    @BindView(viewId = R.id.view_app_list)
    AppListView appListView;

    private Context context;
    private ThemeFactoryImp mThemeFactoryImp;
    private IThemeLogic mThemeLogic;
    private String mThemeType = "SimpleTheme";
    private Bitmap mBitmap;
    SoundPlayer warningToneUtil;
    private TimeClockService.TimeClockServiceInterface timeClockServiceInterface;
    private ServiceConnection mServiceConnection;
    /**
     * Static, so session bounds outlive an instance; onCreate sets them from the loaded record and
     * each tick derives total and remaining time from them.
     */
    private static long startTime, endTime;
    FocusInfoData latestData;
    /**
     * Starts at 0, so a first tick whose minute is 0 does not save the continued time; any other
     * first minute does.
     */
    private int lastMinute = 0;

    /**
     * Callback handed to TimeClockService on connect and removed on disconnect or onStop.
     */
    private TimeServiceListener.Stub stub = new TimeServiceListener.Stub() {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {

        }

        @Override
        public void getTimeCounting(long second, int hour, int minute, int minuteSecond) {
            // Saving only when the minute changes limits database writes to about one per minute
            // instead of one per tick.
            if (lastMinute != minute) {
                LogUtil.debug(TAG, "getTimeCounting minute改变 minute=" + minute);
                lastMinute = minute;
                if (latestData != null) {
                    latestData.setContinuedTime(System.currentTimeMillis());
                    LockScreenDao.getInstance().updateFocusContinuedTime(latestData);
                }
            }
            if (mFocusFloatTime != null)
                mFocusFloatTime.setText(String.format("%02d:%02d", hour, minute));
            if (mThemeLogic != null) {
                // Example: start 10:00, end 10:30, now 10:10 gives total 1,800,000 ms and lave
                // 1,200,000 ms; the theme gets both to draw progress.
                long total = endTime - startTime;
                long lave = endTime - System.currentTimeMillis();
                mThemeLogic.setTimeTimestamp(total, lave);
            }
        }
    };


    public static AppFocusFloatView newInstance(@NonNull Context context) {
        // With no tracked activity, MainActivity is started first; NEW_TASK is required because
        // the context may not be an activity. setWidth and setHeight read the same tracked
        // activity.
        if (AppMonitor.getInstance().getCurrentActivity() == null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Double-checked creation under the class lock, so concurrent callers get one instance.
        if (mAppFloatView == null) {
            synchronized (AppFocusFloatView.class) {
                if (mAppFloatView == null) {
                    mAppFloatView = new AppFocusFloatView(context);
                }
            }
        }

        return mAppFloatView;
    }


    /**
     * True while the exit confirmation is visible; it blocks the phone button.
     */
    private boolean showDialog;

    private AppFocusFloatView(@NonNull Context context) {
        super(context);
        this.context = context;


    }

    @Override
    protected void onCreate(View view, WindowManager.LayoutParams params) {
        super.onCreate(view, params);
        // Index in 0..5 for the six backgrounds.
        int i2 = new Random().nextInt(bgIDS.length);

        if (mFocusFloatBgIcon != null) {
            // Decoding is posted so it runs after layout, when the ImageView has real width and
            // height to size the sampled bitmap.
            mFocusFloatBgIcon.post(() -> {
                mBitmap = LCBitmapUtils.decodeSampledBitmapFromResource(
                        mContext.getResources(),
                        bgIDS[i2],
                        mFocusFloatBgIcon.getWidth(),
                        mFocusFloatBgIcon.getHeight()
                );
                mFocusFloatBgIcon.setImageBitmap(mBitmap);
            });
        }

        mThemeFactoryImp = new ThemeFactoryImp();

        // Marks the lock as active before the clock service is bound; dismissDo clears it again.
        AppConfig.focusLocking = true;
        initBindService();

        warningToneUtil = new SoundPlayer(getContext(), R.raw.lockover_defshort,
                R.raw.lockover_2a,
                R.raw.lockover_2b,
                R.raw.lockover_3);

        try {
            latestData = LockScreenDao.getInstance().getFocusInfo();
            // With no stored session, no theme is created and the countdown never starts; the
            // overlay stays up with empty time labels.
            if (latestData != null) {
                Date currentDate = new Date();
                mFocusFloatDayTime.setText(String.format("%s %s", TimeUtils.getTimestamp2ShortStr(currentDate), TimeUtils.getWeekTypeStr(currentDate)));
                mFocusFloatHint.setText(String.format("锁定中 %s-%s", TimeUtils.getDate2ShortHmStr(new Date(latestData.getBeginTime())), TimeUtils.getDate2ShortHmStr(new Date(latestData.getEndTime()))));
                startTime = latestData.getBeginTime();
                endTime = latestData.getEndTime();
                // Passes the milliseconds left until the stored end time; this can be zero or
                // negative if the end has already passed.
                initTimeData(latestData.getEndTime() - System.currentTimeMillis());
            }
            //跳出页面的广播
            RxBus.getInstance().register(this, RxBusBean.class, new Consumer<RxBusBean>() {
                @Override
                public void accept(RxBusBean rxBusBean) throws Exception {
                    // A "System_Key" event clears the current user id and calls hideShow instead
                    // of ending the session.
                    if (rxBusBean != null && rxBusBean.getType().equals("System_Key")) {
                        AppConfig.currentUserId = null;
                        hideShow();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, "onCreate 异常:" + e.getMessage());
            // Any failure while loading the record or wiring the overlay ends the lock at once
            // instead of leaving a half-built overlay.
            dismissDo();
        }

    }

    @Override
    protected void onStart() {

        super.onStart();
        // Each start hides the exit dialog and the app list, so a reshown overlay never opens with
        // the dialog left up.
        rlDialog.setVisibility(View.GONE);
        appListView.setVisibility(View.GONE);
        showDialog = false;

        GradientDrawable rlDialogDrawable = new GradientDrawable();
        rlDialogDrawable.setColor(ThemeColor.getThemeColor());//int类型颜色值
        float radius = ScreenUtil.dp2px(context, 16f);
        // Radii pairs go top-left, top-right, bottom-right, bottom-left; only the two top corners
        // get the 16 dp radius, so the title bar has a rounded top and a square bottom.
        rlDialogDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        rlDialogTitle.setBackground(rlDialogDrawable);
    }

    private void initBindService() {
        Intent intent = new Intent(mContext, TimeClockService.class);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The binder is used directly as the service's interface, so ticks reach stub once
                // registerCallback succeeds.
                timeClockServiceInterface = (TimeClockService.TimeClockServiceInterface) iBinder;
                try {
                    timeClockServiceInterface.registerCallback(stub);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error(TAG, "initBindService onServiceConnected 服务异常");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtil.debug(TAG, "initBindService 断开连接");
                if (timeClockServiceInterface != null) {
                    try {
                        timeClockServiceInterface.unregisterCallback(stub);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.error(TAG, "initBindService onServiceDisconnected 服务异常");
                    }
                }
                // Losing the clock service ends the lock, since no further ticks or completion
                // would arrive.
                dismissDo();
            }
        };
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    @OnClick(ids = {R.id.FocusFloat_CallPhone, R.id.FocusFloat_Out, R.id.FocusFloat_WhiteList, R.id.btn_submit, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FocusFloat_Out:
                // Only shows the confirmation; the record is changed just when btn_submit is
                // pressed.
                showDialog = true;
                rlDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.FocusFloat_WhiteList:
                appListView.showView();
                break;
            case R.id.btn_submit:
                if (latestData != null) {
                    // State 2 together with the fixed reason text marks a session the user quit;
                    // the end time and continued time both get the moment of the press.
                    latestData.setState(2);
                    long time = System.currentTimeMillis();
                    latestData.setRealEndTime(time);
                    latestData.setContinuedTime(time);
                    latestData.setReason("主动退出");
                    LockScreenDao.getInstance().updateFocusInfo(latestData);
                }
                dismissDo();
                break;
            case R.id.btn_cancel:
                rlDialog.setVisibility(View.GONE);
                showDialog = false;
                break;
            case R.id.FocusFloat_CallPhone:// 拨打电话
                // Ignored while the exit dialog is open, and repeated taps are filtered by
                // TimeClickUtil.isFastClick.
                if (!showDialog) {
                    if (!TimeClickUtil.isFastClick())
                        callPhone();
                }
                break;
        }
    }

    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        final PackageManager manager = mContext.getPackageManager();
        // Asks which activities handle an empty tel: dial intent; the first match supplies the
        // package name.
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos != null && infos.size() != 0) {
            ResolveInfo info = infos.get(0);
            String name = info.activityInfo.packageName;
            // The dialer package is stored in AppConfig.currentUserId; it is cleared again in
            // dismissDo, on the System_Key event and when no dialer is found.
            AppConfig.currentUserId = name;
            // Prefers the package's own launch intent; if it has none, the dial intent itself is
            // started.
            Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage(AppConfig.currentUserId);
            if (null != appIntent) {
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(appIntent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            // hide rather than dismissDo, so the session and service binding stay alive while the
            // dialer is in front.
            hide();
        } else {
            ToastUtil.show(mContext, "打开电话界面失败");
            AppConfig.currentUserId = null;
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.view_float_focus_must;
    }

    @Override
    protected int setWidth() {
        Activity activity = AppMonitor.getInstance().getCurrentActivity();
        // Returns 0 when no activity is tracked; newInstance tries to start MainActivity first to
        // avoid that.
        return (activity != null ? LCUiUtils.getWindowsWidth(activity) : 0);
    }

    @Override
    protected int setHeight() {
        Activity activity = AppMonitor.getInstance().getCurrentActivity();
        return (activity != null ? LCUiUtils.getWindowsHeight(activity) : 0);
    }

    /**
     * Common exit path for completion, errors, quitting and service loss: it stops the theme
     * clock, clears the two AppConfig flags, then dismisses.
     */
    final void dismissDo() {
        if (mThemeLogic != null)
            mThemeLogic.Destroy();
        AppConfig.currentUserId = null;
        AppConfig.focusLocking = false;
        dismiss();
    }


    /**
     * Takes the remaining milliseconds. It builds a new theme clock and replaces any clock view
     * already in the container.
     */
    private void initTimeData(long time) {
        mThemeLogic = mThemeFactoryImp.createTheme(MyApplication.getAppContext(), mThemeType);
        mFocusFloatTheme.removeAllViews();
        mFocusFloatTheme.addView(mThemeLogic.getClockView());

        mThemeLogic.setListener(new IThemeClockListener() {
            @Override
            public void onComplete() {
                if (latestData != null) {
                    long time = System.currentTimeMillis();
                    latestData.setRealEndTime(time);
                    latestData.setContinuedTime(time);
                    // State 1 marks a session that ran to its end; the lock_study experience task
                    // is also recorded as done.
                    latestData.setState(1);
                    LockScreenDao.getInstance().updateFocusInfo(latestData);
                    ExpTaskManager.addTaskDone(ExpTaskType.lock_study, true);
                    //播放声音
                    int selectLockmusic = AppPrefs.getIntPrefDefault("key_select_lockmuick", 0);
                    //成功时候
                    LockMusicHelper.playStateSound(warningToneUtil, selectLockmusic);
                }


                if (mFocusFloatTheme != null)
                    mFocusFloatTheme.post(() -> {
                        RxBus.getInstance().post(new RxBusBean("Focus_Success"));
                        dismissDo();
                    });
            }

            @Override
            public void onErrorOut() {
                if (mFocusFloatTheme != null) //计算时间出错
                    mFocusFloatTheme.post(() -> dismissDo());
            }

            @Override
            public void onTimer(long time) {
                //什么也不会做
            }
        });


        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (mThemeLogic != null) {
            // Total and remaining are both the remaining time at first, so the clock starts as if
            // nothing had elapsed; e.g. 20 minutes left gives 1,200,000 for both until the first
            // service tick sends the real total.
            mThemeLogic.setTimeTimestamp(time, time);
        }
        if (mFocusFloatTime != null)
            mFocusFloatTime.setText(String.format("%02d:%02d", hour, minute));
    }


    @Override
    protected void onStop() {
        LogUtil.debug(TAG, "onStop 解绑服务");
        // Drops the background bitmap; onCreate decodes a new one the next time the view is
        // created.
        if (mFocusFloatBgIcon != null) mFocusFloatBgIcon.setImageBitmap(null);
        mBitmap = null;
        if (timeClockServiceInterface != null) {
            try {
                timeClockServiceInterface.unregisterCallback(stub);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mContext != null && mServiceConnection != null) {
            // Unbinding here pairs with the bindService call in initBindService.
            mContext.unbindService(mServiceConnection);
        }
        RxBus.getInstance().unregister(this);
        // Release is delayed by 15 seconds, leaving time for a completion sound started just
        // before dismissal.
        warningToneUtil.releaseDelayed(15000);
        super.onStop();
    }

    /**
     * Replaces the record that ticks, completion and quitting update; onCreate overwrites it with
     * the one loaded from LockScreenDao.
     */
    public void setLatestData(FocusInfoData latestData) {
        this.latestData = latestData;
    }
}
