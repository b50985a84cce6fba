/*
 * Two tests cover the lock services. The first checks that LockScreenService, once created, starts
 * LockScreenActivity in a new task when it receives START_LOCK_ACTION. The second checks that
 * TimeClockService, driven by a shared TestScheduler, reads the most recently used app from
 * UsageStatsManager on each advance. It starts an activity of this app with arg_check_lock_screen
 * set only while a session is running and that app's package is not in the DAO's white list. The
 * io and new-thread schedulers are trampolined, so every check runs inside advanceTimeBy on the
 * test thread.
 */
package com.elnedex.superclass.function.lockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.activity.LockScreenActivity;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.model.WhiteAppPkg;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The lock service opens the lock page on its broadcast; the timer service locks the phone when
 * the app in front is not white-listed during a running focus session.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServicesTest {

    /**
     * This one scheduler is shared by the test and the service, and its time moves only when
     * lockAfterTick advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @Before
    public void schedulers() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs each task at once on the calling thread, so DAO and usage work finishes
        // before advanceTimeBy returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        LockScreenDao.getInstance().close();
    }

    @Test
    public void lockServiceOpensTheLockPageOnItsAction() {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(LockScreenService.START_LOCK_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        service.destroy();
    }

    /**
     * Adds a daily usage record whose last-used time is now, which makes the given package the app
     * most recently in front.
     */
    private void inFront(String packageName) {
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName)
                        .setFirstTimeStamp(now - 60000)
                        .setLastTimeStamp(now)
                        .setLastTimeUsed(now)
                        .build());
    }

    private Intent lockAfterTick() {
        // Earlier starts are cleared first, so a null result means this tick started no lock. The
        // scheduler is then advanced by 3 seconds.
        shadowOf(app).clearNextStartedActivities();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void timerLocksForAnAppOffTheWhiteListOnly() throws Exception {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // The game gets only a MAIN filter, which is enough for it to appear as an installed app.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, new IntentFilter(Intent.ACTION_MAIN));
        LockScreenDao dao = LockScreenDao.getInstance();
        // At first the white list holds only the dict package.
        dao.saveWhiteAppPkgs(Collections.singletonList(new WhiteAppPkg("com.example.dict")));
        FocusInfoData session = new FocusInfoData();
        session.setBeginTime(System.currentTimeMillis());
        session.setEndTime(System.currentTimeMillis() + 600000);
        dao.insertFocusInfo(session);

        ServiceController<TimeClockService> service = Robolectric.buildService(TimeClockService.class).create();
        // isRunning is set by create and cleared again by destroy, as the last assertion shows.
        assertTrue(TimeClockService.isRunning);

        // Each 5 ms sleep gives the next usage record a later timestamp than the previous one, so
        // the newest record names the app in front.
        Thread.sleep(5);
        inFront("com.example.game");
        Intent lock = lockAfterTick();
        assertNotNull(lock);
        assertEquals(app.getPackageName(), lock.getComponent().getPackageName());
        assertTrue(lock.getBooleanExtra("arg_check_lock_screen", false));

        Thread.sleep(5);
        inFront("com.example.dict");
        assertNull(lockAfterTick());

        // a game added to the white list later is honoured after the update broadcast
        Thread.sleep(5);
        inFront("com.example.game");
        // The DAO changes first, and then the update broadcast is delivered by idle, so the
        // service rereads the list before the next tick.
        dao.saveWhiteAppPkgs(Collections.singletonList(new WhiteAppPkg("com.example.game")));
        app.sendBroadcast(new Intent(TimeClockService.ACTION_UPDATE_APP_WHITE_LIST));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lockAfterTick());

        // once the session is over nothing is locked
        FocusInfoData latest = dao.getFocusInfo();
        // Once the latest session is marked successful, it is no longer running, and even an
        // unlisted package is not locked.
        latest.setState(FocusInfoData.STATE_SUCCESS);
        dao.updateFocusInfo(latest);
        Thread.sleep(5);
        inFront("com.example.video");
        assertNull(lockAfterTick());

        service.destroy();
        assertTrue(!TimeClockService.isRunning);
    }
}
