/*
 * Tests the floating focus clock against a session stored in the DAO. newInstance and show add one
 * window through the WindowManager, which the shadow lets the test inspect, and they set
 * AppConfig.focusLocking. The clock view's remaining time then drops as the looper runs. Once the
 * planned end passes, the session is stored as finished and the window is removed. The second test
 * opens and closes the white-list panel and the exit dialog, then confirms the exit, which stores
 * a failed session with its reason. Static singletons are reset by reflection, and Rx computation
 * timers are given a scheduler that is never advanced.
 */
package com.elnedex.superclass.function.lockscreen.floatFoucsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.MainActivity;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.AppMonitor;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.service.TimeClockService;
import com.elnedex.superclass.function.lockscreen.theme.simpleTheme.SimpleThemeView;

import localserver.LocalServerRule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The floating focus clock: shown over everything for the running session, it counts down with
 * the timer service's ticks and, when the time is up, records the session as finished and goes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFocusFloatViewTest {

    // a finished session earns experience on the server: the replacement answers it
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Every request for the computation scheduler gets a fresh TestScheduler that nothing
     * advances, so the work on those timers never fires.
     */
    @Before
    public void stopRxTimers() {
        // the theme ring and the service's app check run on Rx timers, not needed here
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    }

    /**
     * Restores the Rx schedulers and clears the static mAppFloatView, so each test's newInstance
     * does not start from a view left by the previous test.
     */
    @After
    public void reset() {
        RxJavaPlugins.reset();
        ReflectionHelpers.setStaticField(AppFocusFloatView.class, "mAppFloatView", null);
        LockScreenDao.getInstance().close();
    }

    /**
     * Lists the views currently added to this context's window manager; the list is empty once the
     * float view has removed itself.
     */
    private static List<View> windows(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /**
     * The theme container holds one theme view, and the hour clock is looked up inside its first
     * child.
     */
    private static SimpleThemeView clock(View window) {
        ViewGroup theme = window.findViewById(R.id.FocusFloat_Theme);
        return theme.getChildAt(0).findViewById(R.id.SimpleTheme_Hour);
    }

    /**
     * Reads the clock's private mAreadyTime field, which the assertions below treat as the
     * milliseconds left.
     */
    private static long millisLeft(View window) {
        return ReflectionHelpers.getField(clock(window), "mAreadyTime");
    }

    @Test
    public void floatClockCountsDownAndFinishesTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long begin = System.currentTimeMillis();
        FocusInfoData session = new FocusInfoData();
        session.setBeginTime(begin);
        // The session lasts only two seconds from now, so real wall-clock time decides when it
        // ends.
        session.setEndTime(begin + 2000);
        LockScreenDao.getInstance().insertFocusInfo(session);

        ServiceController<TimeClockService> service = Robolectric.buildService(TimeClockService.class).create();
        // The service is created in this process, and its binder is handed out for bindService, so
        // the view's binding connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimeClockService.class), service.get().onBind(new Intent()));

        // Clears AppMonitor's static sInstance, so the view gets a fresh monitor in this test.
        ReflectionHelpers.setStaticField(AppMonitor.class, "sInstance", null);
        AppFocusFloatView view = AppFocusFloatView.newInstance(app);
        // no activity is in front yet, so the main screen is opened first
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        view.show();
        // Runs the posted work, including the service connection, before the window is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppConfig.focusLocking);
        List<View> shown = windows(app);
        assertEquals(1, shown.size());
        View window = shown.get(0);
        String hint = ((TextView) window.findViewById(R.id.FocusFloat_Hint)).getText().toString();
        assertTrue(hint, hint.startsWith("锁定中 "));
        assertEquals(View.GONE, window.findViewById(R.id.rl_dialog).getVisibility());
        String shownTime = ReflectionHelpers.getField(clock(window), "mTimeStr");
        // Less than two seconds remain, so the shown text is either 00:01 or 00:00, depending on
        // how much time has already passed.
        assertTrue(shownTime, shownTime.matches("00:0[01]"));
        long first = millisLeft(window);
        assertTrue(String.valueOf(first), first > 0 && first <= 2000);

        // The sleep moves the wall clock forward, and idleFor runs a second of looper time, so the
        // remaining time must have dropped.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long later = millisLeft(window);
        assertTrue(first + " -> " + later, later < first);

        // Sleeps until 100 ms past the planned end (begin + 2100), then runs the looper so the
        // finish is handled.
        Thread.sleep(Math.max(0, begin + 2100 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        // getFocusInfo returns the session stored above, which is now marked STATE_SUCCESS.
        assertEquals(FocusInfoData.STATE_SUCCESS, LockScreenDao.getInstance().getFocusInfo().getState());
        assertTrue(windows(app).isEmpty());
        assertFalse(AppConfig.focusLocking);
        service.destroy();
    }

    @Test
    public void leavingEarlyRecordsTheExit() {
        Application app = RuntimeEnvironment.getApplication();
        FocusInfoData session = new FocusInfoData();
        session.setBeginTime(System.currentTimeMillis());
        session.setEndTime(System.currentTimeMillis() + 600000);
        LockScreenDao.getInstance().insertFocusInfo(session);

        // No service is bound in this test, which only exercises the buttons, dialogs and stored
        // result.
        AppFocusFloatView view = AppFocusFloatView.newInstance(app);
        view.show();
        View window = windows(app).get(0);
        View appList = window.findViewById(R.id.view_app_list);
        // The white-list button shows the app-list panel, and its cancel button hides it again.
        window.findViewById(R.id.FocusFloat_WhiteList).performClick();
        assertEquals(View.VISIBLE, appList.getVisibility());
        appList.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, appList.getVisibility());

        View exitDialog = window.findViewById(R.id.rl_dialog);
        // The out button shows the exit dialog; cancel dismisses it, and on the second try submit
        // confirms the exit.
        window.findViewById(R.id.FocusFloat_Out).performClick();
        assertEquals(View.VISIBLE, exitDialog.getVisibility());
        exitDialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, exitDialog.getVisibility());

        window.findViewById(R.id.FocusFloat_Out).performClick();
        window.findViewById(R.id.btn_submit).performClick();
        // Confirming the exit stores the session as failed with the expected reason text and
        // removes the window.
        FocusInfoData ended = LockScreenDao.getInstance().getFocusInfo();
        assertEquals(FocusInfoData.STATE_FAILED, ended.getState());
        assertEquals("主动退出", ended.getReason());
        assertTrue(windows(app).isEmpty());
    }
}
