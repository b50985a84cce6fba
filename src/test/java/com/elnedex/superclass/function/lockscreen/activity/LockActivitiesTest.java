/*
 * Robolectric tests drive each lock-study screen through its views and check what it shows,
 * starts, finishes, toasts or stores through the LockScreenDao singleton, which test code and
 * activities share. The install helper puts fake launcher apps into the shadow package manager so
 * the white-list screens have something to offer. The idle helper drains the main looper, which
 * the polling loops need because the study list fills in after its activity is set up. The DAO is
 * closed after every test.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.model.WhiteApp;
import com.elnedex.superclass.function.lockscreen.service.TimeClockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The lock-study screens: permissions, choosing a time, the study list, the lock page and the
 * app white list (add, show, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class LockActivitiesTest {

    /**
     * Runs after every test, so the DAO database that the activities and the test code both used
     * is closed before the next test begins.
     */
    @After
    public void closeDb() {
        LockScreenDao.getInstance().close();
    }

    /**
     * Registers an activity named packageName + ".Main" and gives it a MAIN/LAUNCHER filter, so
     * package-manager queries for launchable apps return it; for example, "com.example.dict"
     * becomes the component com.example.dict.Main with the given label.
     */
    private static void install(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The label is set as a plain nonLocalizedLabel, so it loads without any string resource.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * Runs every task already posted to the main looper. The polling loops below need this to
     * deliver results that were posted back to the main thread.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionScreenShowsMissingOverlayAndOpensItsSettings() {
        // The overlay permission is reported as missing, so the status icon must be built from the
        // "false" drawable.
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = Robolectric.buildActivity(LockPermissionActivity.class).setup().get();
        View floatStatus = activity.findViewById(R.id.iv_float_status);
        assertEquals(R.drawable.ic_ls_action_false, shadowOf(floatStatus.getBackground()).getCreatedFromResId());

        // The row opens the system overlay-permission settings for this app, and the data URI is
        // "package:" followed by the package name.
        activity.findViewById(R.id.permission_float_window).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooseTimeReturnsTheMinutesAndRefusesZero() {
        ActivityController<ChooseTimeActivity> controller = Robolectric.buildActivity(ChooseTimeActivity.class).setup();
        ChooseTimeActivity activity = controller.get();

        // Picking btn_time_mine and confirming must keep the screen open and show the expected
        // toast, with no result returned.
        activity.findViewById(R.id.btn_time_mine).performClick();
        activity.findViewById(R.id.btn_ensure).performClick();
        assertEquals("学习时间不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_time_30).performClick();
        activity.findViewById(R.id.btn_ensure).performClick();
        assertTrue(activity.isFinishing());
        // RESULT_FIRST_USER is 1, so the expected result code is 1 + 2001 = 2002.
        assertEquals(Activity.RESULT_FIRST_USER + 2001, shadowOf(activity).getResultCode());
        assertEquals(30, shadowOf(activity).getResultIntent().getIntExtra(ChooseTimeActivity.ARG_CHOOSE_TIME, 0));

        // the last choice is offered again next time
        ChooseTimeActivity again = Robolectric.buildActivity(ChooseTimeActivity.class).setup().get();
        // The new instance is confirmed without any pick and still returns 30, which shows that
        // the previous choice outlives the activity that made it.
        again.findViewById(R.id.btn_ensure).performClick();
        assertEquals(30, shadowOf(again).getResultIntent().getIntExtra(ChooseTimeActivity.ARG_CHOOSE_TIME, 0));
    }

    @Test
    public void studyListShowsFinishedAndAbandonedSessionsUnderTheirDate() throws Exception {
        // Both sessions are placed on the same local day: the first starts at 08:00:00 and the
        // second at 09:00:00.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 8, 8, 0, 0);
        long begin = day.getTimeInMillis();
        FocusInfoData done = new FocusInfoData();
        done.setBeginTime(begin);
        done.setEndTime(begin + 30 * 60000L);
        LockScreenDao dao = LockScreenDao.getInstance();
        dao.insertFocusInfo(done);
        // The row is read back from the DAO before its state changes, and that read-back object is
        // the one passed to updateFocusInfo.
        done = dao.getFocusInfo();
        done.setState(1);
        dao.updateFocusInfo(done);
        FocusInfoData quit = new FocusInfoData();
        // The second session starts one hour later at 09:00 and is planned for 90 minutes, ending
        // at 10:30. It is abandoned after 20 minutes, so its real end is 09:20 and its state is 2.
        quit.setBeginTime(begin + 3600000L);
        quit.setEndTime(begin + 3600000L + 90 * 60000L);
        dao.insertFocusInfo(quit);
        quit = dao.getFocusInfo();
        quit.setState(2);
        quit.setRealEndTime(begin + 3600000L + 20 * 60000L);
        dao.updateFocusInfo(quit);

        Activity activity = Robolectric.buildActivity(StudyListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_study_list);
        // Polls for up to 5 seconds. The sleep lets the list's loading work run, and idle delivers
        // whatever it posted to the main looper.
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // Three rows are expected: one date header and the two sessions, with the later session
        // first (row 1 is the 09:00 one and row 2 the 08:00 one).
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(begin);
        assertEquals(date, text(list, 0, R.id.tv_date));
        // The 09:00 begin plus the 90-minute plan gives "09:00~10:30", and 90 minutes is shown as
        // 1 hour 30 minutes.
        assertEquals("09:00~10:30（计划1小时30分钟）", text(list, 1, R.id.tv_time));
        assertEquals("09:20时放弃", text(list, 1, R.id.tv_status));
        assertEquals("08:00~08:30（计划30分钟）", text(list, 2, R.id.tv_time));
        // The finished session at row 2 hides its status line; only the abandoned one shows a time
        // in it.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void emptyStudyListSaysSo() throws Exception {
        Activity activity = Robolectric.buildActivity(StudyListActivity.class).setup().get();
        TextView noData = activity.findViewById(R.id.tv_nodata);
        long end = System.currentTimeMillis() + 5000;
        // Uses the same bounded polling as above, this time waiting for the no-data text to become
        // visible before reading it.
        while (noData.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("暂无学习记录，请在首页点击锁屏学习开始吧", noData.getText().toString());
    }

    private static String text(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter for the given position and reads the TextView
        // with the given id from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void lockPageClosesOnExit() {
        Activity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedAppsAreAddedToAndRemovedFromTheWhiteList() {
        // Exactly two launchable apps are installed, so the add screen must offer exactly 2
        // options.
        install("com.example.dict", "词典");
        install("com.example.game", "游戏");

        WhiteListAddActivity add = Robolectric.buildActivity(WhiteListAddActivity.class).setup().get();
        ListView options = add.findViewById(R.id.lv_appinfo);
        assertEquals(2, options.getAdapter().getCount());
        // The test does not fix the order of the two options, so the index of the dict app is
        // looked up before it is clicked.
        int dict = "com.example.dict".equals(((WhiteApp) options.getAdapter().getItem(0)).getPackageName()) ? 0 : 1;
        // Selects that one position; confirming then stores only the dict package, and the game
        // package stays out.
        options.performItemClick(null, dict, dict);
        add.findViewById(R.id.btn_conform).performClick();
        assertTrue(add.isFinishing());
        assertTrue(LockScreenDao.getInstance().getWhitePackageNames().contains("com.example.dict"));
        assertFalse(LockScreenDao.getInstance().getWhitePackageNames().contains("com.example.game"));
        boolean told = false;
        // Scans every broadcast the app sent for the white-list update action that
        // TimeClockService listens for.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= TimeClockService.ACTION_UPDATE_APP_WHITE_LIST.equals(sent.getAction());
        }
        assertTrue(told);

        // the list shows the white-listed app, then the add and delete tiles
        ActivityController<WhiteListActivity> listController = Robolectric.buildActivity(WhiteListActivity.class).setup();
        GridView grid = listController.get().findViewById(R.id.gv_appinfo);
        // The grid holds the single white-listed app followed by the add and delete tiles, 3 items
        // in all, so position 2 is the delete tile.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("词典", ((WhiteApp) grid.getAdapter().getItem(0)).getAppName());
        grid.performItemClick(null, 2, 2);
        assertEquals(WhiteListDeleteActivity.class.getName(),
                shadowOf(listController.get()).getNextStartedActivity().getComponent().getClassName());

        WhiteListDeleteActivity delete = Robolectric.buildActivity(WhiteListDeleteActivity.class).setup().get();
        ListView listed = delete.findViewById(R.id.lv_appinfo);
        assertEquals(1, listed.getAdapter().getCount());
        // The delete icon is clicked on a row view built fresh from the adapter. The entry leaves
        // both the adapter and the DAO.
        listed.getAdapter().getView(0, null, listed).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, listed.getAdapter().getCount());
        assertFalse(LockScreenDao.getInstance().getWhitePackageNames().contains("com.example.dict"));

        // Pausing and resuming the still-open list screen makes it reload, which leaves only the
        // two tiles.
        listController.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
    }
}
