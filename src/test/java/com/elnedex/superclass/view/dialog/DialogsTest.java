/*
 * Each test opens one dialog on a LockScreenActivity, started after a user named 小明 with sex 2 has
 * been saved. The test presses the dialog's views by id and reads toasts, whether it is still
 * showing, stored preferences or LocalServer records. The calls list collects what each dialog's
 * callback delivers, so its size and contents show whether and with what the dialog reported back.
 * Only the report test reaches the network: LocalServerRule points the app at the local server,
 * and await spins the main looper until the reply callback has run.
 */
package com.elnedex.superclass.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.function.lockscreen.activity.LockScreenActivity;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.util.preferences.CountdownStorage;
import com.elnedex.superclass.util.preferences.ThemeColor;
import com.google.gson.JsonObject;

import localserver.LocalServer;
import localserver.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The dialogs with rules, each opened on a started activity and driven through its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Activity activity;
    /**
     * Holds callback arguments, or a marker string, in call order; JUnit creates a new test object
     * per method, so each test starts with it empty.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Resetting first keeps a user saved by another test from changing the name and sex the
        // dialogs prefill.
        UserManagerState.reset();
        UserInfo info = new UserInfo();
        info.setUuid("u-dialogs");
        info.setDeviceId("dev-dialogs");
        info.setName("小明");
        info.setSex(2);
        UserManager.saveUserInfoQuietly(info);
        activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    /**
     * The helpers look views up on the dialog, so a wrong id yields null and the call fails with a
     * NullPointerException.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void reportNeedsAReasonAndIsSentForTheArticle() {
        // The article id comes from the server's own seed data, so the recorded report can be
        // matched against it.
        String oid = LocalServer.articles().get(0).get("oid").getAsString();
        Dialog dialog = ReportDialogs.showReportDialog(activity, oid, ReportDialogs.TYPE_ARTICLE, calls::add);
        assertEquals("举报", text(dialog, R.id.tv_dialog_title));
        assertEquals("输入举报原因", text(dialog, R.id.tv_input_name));
        assertEquals("提交", text(dialog, R.id.btn_submit));
        assertEquals("取消", text(dialog, R.id.btn_cancel));
        click(dialog, R.id.btn_submit);
        // Submitting with the reason field empty is answered with a toast.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.edt_reason, "  内容抄袭  ");
        click(dialog, R.id.btn_submit);
        // The reply arrives through a callback on the main looper, so await must keep idling it
        // until calls fills.
        server.await(() -> !calls.isEmpty());
        // The callback receives true for an accepted report, and the dialog has closed by then.
        assertEquals(true, calls.get(0));
        assertFalse(dialog.isShowing());
        JsonObject report = LocalServer.records("report").get(0);
        assertEquals(oid, report.get("articleOid").getAsString());
        // The leading and trailing spaces were trimmed before sending.
        assertEquals("内容抄袭", report.get("reason").getAsString());
        // The user id sent is the saved uuid, not the device id.
        assertEquals("u-dialogs", report.get("userId").getAsString());
    }

    @Test
    public void editNameRefusesReservedWordsTheSameNameAndMasks() {
        // With true the dialog edits the name: it is titled 修改名称 and prefilled with the current
        // name.
        Dialog dialog = EditUserInfoDialogs.showEditUserInfoDialog(activity, true, () -> calls.add("saved"));
        assertEquals("修改名称", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("提交", text(dialog, R.id.btn_submit));
        EditText input = dialog.findViewById(R.id.edt_name);
        assertEquals("小明", input.getText().toString());

        type(dialog, R.id.edt_name, "客服小红");
        click(dialog, R.id.btn_submit);
        assertEquals("请重新提交，请不要有管理、客服等字样", ShadowToast.getTextOfLatestToast());
        // The reserved word 客服 is refused and also stripped from the field, leaving 小红 to
        // resubmit.
        assertEquals("小红", input.getText().toString());

        // The surrounding space and newline are trimmed before comparing, so this counts as the
        // unchanged current name.
        type(dialog, R.id.edt_name, " 小明\n");
        click(dialog, R.id.btn_submit);
        assertEquals("输入名称和当前名称一致，不用修改", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.edt_name, "小****");
        click(dialog, R.id.btn_submit);
        // A name containing the mask string is refused, so a masked name cannot be saved.
        assertEquals("请将****修改成文字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // None of the three refusals closes the dialog or fires the saved callback.
        assertTrue(calls.isEmpty());
    }

    // Saving a changed sex or the final logoff go on to ServerUtil.updateUserInfo, whose key
    // derivation uses the blanked digest (hidden content) and stops there; not driven here.
    @Test
    public void sexDialogShowsTheStoredSexAndKeepsOneChoice() {
        // The stored sex 2 from setUp preselects the woman option.
        Dialog dialog = SexDialog.createSexDialog(activity, () -> calls.add("saved"));
        RadioButton woman = dialog.findViewById(R.id.radio_woman);
        assertTrue(woman.isChecked());
        assertEquals("修改性别", text(dialog, R.id.tv_dialog_title));
        assertEquals("女", woman.getText().toString());
        assertEquals("保密", text(dialog, R.id.radio_none));
        ((RadioButton) dialog.findViewById(R.id.radio_man)).setChecked(true);
        // The options share one group, so checking man clears woman.
        assertFalse(woman.isChecked());
        // Switching back makes the choice equal the stored sex again.
        woman.setChecked(true);

        // unchanged: done at once without asking the server
        click(dialog, R.id.btn_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The callback still runs once, and the stored sex below stays 2.
        assertEquals(1, calls.size());
        assertFalse(dialog.isShowing());
        assertEquals(2, UserManager.getUserInfo().getSex());
    }

    @Test
    public void logoffWaitsTenSecondsAndNeedsTheAgreement() {
        // The confirm button counts down ten seconds from opening, and presses before then only
        // toast the seconds left.
        Dialog dialog = LogoffDialog.createLogoffDialog(activity, calls::add);
        Button confirm = dialog.findViewById(R.id.btn_submit);
        assertEquals("取消", text(dialog, R.id.btn_cancel));
        assertEquals("同意注意事项", text(dialog, R.id.cb_isagred));
        click(dialog, R.id.btn_submit);
        assertEquals("请仔细阅读注意事项10秒后再提交", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(dialog, R.id.btn_submit);
        // After 5 of the 10 seconds the toast says 5 remain, so the countdown ticks on the main
        // looper clock.
        assertEquals("请仔细阅读注意事项5秒后再提交", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // 5 + 6 = 11 seconds passes the end of the count, and the button then reads 确定.
        assertEquals("确定", confirm.getText().toString());
        click(dialog, R.id.btn_submit);
        // The agreement box is still unchecked, so even after the wait the submit is refused and
        // the user's name is unchanged.
        assertEquals("请勾选同意注意事项", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("小明", UserManager.getUserInfo().getName());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void countdownNeedsANameAndAFutureDay() {
        Dialog dialog = CountdownDialogs.show(activity, () -> calls.add("saved"));
        assertEquals("确定", text(dialog, R.id.btn_submit));
        click(dialog, R.id.btn_submit);
        // With the name empty, that is what the first submit reports.
        assertEquals("请输入要倒计时名称如：高考", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.edt_name, "高考");
        NumberPicker year = dialog.findViewById(R.id.np_year);
        NumberPicker month = dialog.findViewById(R.id.np_month);
        NumberPicker day = dialog.findViewById(R.id.np_day);
        Calendar today = Calendar.getInstance();
        // The month picker counts from 1 while Calendar.MONTH counts from 0, so setting today's
        // MONTH value picks last month: in May MONTH is 4, which means April. In January there is
        // no earlier month this year, so the case is skipped.
        if (today.get(Calendar.MONTH) > 0) {
            month.setValue(today.get(Calendar.MONTH)); // last month of this year
            click(dialog, R.id.btn_submit);
            assertEquals("选择今天以后的日期才能提交哟", ShadowToast.getTextOfLatestToast());
            // A refused date saves nothing, so the stored name stays empty.
            assertEquals("", CountdownStorage.getName(activity));
        }

        // As the assertions below check, year value 2 means next year, month 6 means June and day
        // 7 the seventh.
        year.setValue(2);
        month.setValue(6);
        day.setValue(7);
        click(dialog, R.id.btn_submit);
        assertEquals("倒计时保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls.size());
        assertFalse(dialog.isShowing());
        assertEquals("高考", CountdownStorage.getName(activity));
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(CountdownStorage.getTime(activity));
        assertEquals(today.get(Calendar.YEAR) + 1, saved.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, saved.get(Calendar.MONTH));
        assertEquals(7, saved.get(Calendar.DAY_OF_MONTH));
        // The stored time is midnight at the start of the chosen day.
        assertEquals(0, saved.get(Calendar.HOUR_OF_DAY));

        // Reopening prefills from CountdownStorage, and a null callback is accepted.
        Dialog reopened = CountdownDialogs.show(activity, null);
        assertEquals("高考", ((EditText) reopened.findViewById(R.id.edt_name)).getText().toString());
        assertEquals(6, ((NumberPicker) reopened.findViewById(R.id.np_month)).getValue());
    }

    @Test
    public void reopenedCountdownOffersTheDaysOfTheSavedMonth() {
        Calendar saved = Calendar.getInstance();
        // a month of next year whose length differs from this month's
        int month = saved.getActualMaximum(Calendar.DAY_OF_MONTH) == 31 ? Calendar.FEBRUARY : Calendar.JANUARY;
        saved.set(saved.get(Calendar.YEAR) + 1, month, 1, 0, 0, 0);
        CountdownStorage.saveTime(activity, saved.getTimeInMillis());
        Dialog dialog = CountdownDialogs.show(activity, null);
        NumberPicker day = dialog.findViewById(R.id.np_day);
        assertEquals(saved.getActualMaximum(Calendar.DAY_OF_MONTH), day.getMaxValue());
    }

    @Test
    public void themeColourIsStoredOnlyOnSubmit() {
        int before = ThemeColor.getThemeColor();
        Dialog dialog = ThemeColorsDialogUtil.showThemeColorsDialog(activity, () -> calls.add("saved"));
        GridView grid = dialog.findViewById(R.id.gv_colors);
        assertEquals("确定", text(dialog, R.id.btn_submit));
        // The grid offers 14 colours, one adapter item each.
        assertEquals(14, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        // Tapping a colour only marks it; nothing is stored until submit.
        assertEquals(before, ThemeColor.getThemeColor());

        click(dialog, R.id.btn_submit);
        // Submit stores the colour at the tapped position 2 of the ThemeColor list.
        assertEquals(ThemeColor.getThemeColors().get(2).intValue(), ThemeColor.getThemeColor());
        assertEquals(1, calls.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void postTypeTellsWhichCircleWasChosen() {
        // The callback gets a boolean for the chosen circle.
        Dialog dialog = PostTypeDialogs.createPostTypeDialog(activity, calls::add);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString().startsWith("学习圈只能发学习相关内容"));
        click(dialog, R.id.rl_type_friend);
        // Picking an option closes the dialog by itself.
        assertFalse(dialog.isShowing());
        click(PostTypeDialogs.createPostTypeDialog(activity, calls::add), R.id.rl_type_study);
        // The friend choice is reported as false and the study choice as true.
        assertEquals("[false, true]", calls.toString());
    }
}
