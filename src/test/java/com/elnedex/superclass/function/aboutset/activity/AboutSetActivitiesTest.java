/*
 * Drives the settings, about, feedback, VIP purchase and block-list screens, built by Robolectric,
 * while LocalServerRule answers their network calls. Each test starts from a stored user that has
 * only a uuid and a name. server.await is used wherever a screen fills in later or a toast arrives
 * after a request. Screens are checked through their view texts, visibilities, dialogs, toasts and
 * the intents they start.
 */
package com.elnedex.superclass.function.aboutset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.database.BlackUserDao;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.wxlogin.VipStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServerRule;

/** Settings, about, feedback, VIP purchase and the local block list. */
@RunWith(RobolectricTestRunner.class)
public class AboutSetActivitiesTest {
    /**
     * Serves the screens' requests locally and provides await, which waits until a condition
     * holds.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Kept as a field so the VIP test can add a WeChat open id and save the same user again.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        // a user as registration at start leaves one
        UserManagerState.reset();
        user = new UserInfo();
        user.setUuid("u-aboutset");
        user.setName("小明");
        UserManager.saveUserInfoQuietly(user);
        // nothing waiting for upload (a pending upload goes through the blanked request key)
        UserInfoService.setDataChanged(false);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheStoredUserAndToggleTheTipSound() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        server.await(() -> true);
        // With a stored user the settings screen stays open.
        assertFalse(activity.isFinishing());
        assertEquals("小明", text(activity, R.id.tv_cur_name));
        // Sex and area were never set on the user, so the screen shows its placeholder texts for
        // them.
        assertEquals("保密", text(activity, R.id.tv_cur_sex));
        assertEquals("待设置", text(activity, R.id.tv_cur_area));

        String before = text(activity, R.id.tv_state_tipmusic);
        activity.findViewById(R.id.rl_item_tipmusic).performClick();
        // A tap on the tip-sound row flips its label to the other state, whichever state it
        // started in.
        assertEquals("已开启".equals(before) ? "已关闭" : "已开启", text(activity, R.id.tv_state_tipmusic));
    }

    @Test
    public void aboutUsShowsContactsGroupsAndPolicy() {
        // clickCount is static, so it is reset to make the five-tap count start at zero whatever
        // earlier tests did.
        AboutUsActivity.clickCount = 0;
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(text(activity, R.id.tv_version).startsWith("版本："));
        ListView groups = activity.findViewById(R.id.lv_qq_group);
        // The group list holds one row, and its join label is read from a row built by the
        // adapter.
        assertEquals(1, groups.getAdapter().getCount());
        View row = groups.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("进入群聊", ((TextView) row.findViewById(R.id.tv_join_qqgroup)).getText().toString());
        // the withdraw link shows only after consent
        assertEquals(View.GONE, activity.findViewById(R.id.tv_disagree_privacy).getVisibility());

        activity.findViewById(R.id.tv_yinsizhengce).performClick();
        // The policy link opens a dialog, and that dialog is the latest one ShadowDialog recorded.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());

        // the fifth tap on the version shows the masked ids
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.tv_version).performClick();
        }
        // After four taps the id text is still empty.
        assertEquals("", text(activity, R.id.tv_openid));
        activity.findViewById(R.id.tv_version).performClick();
        assertTrue(text(activity, R.id.tv_openid).startsWith("id1:"));
    }

    @Test
    public void feedbackNeedsADescriptionAndStopsAtTheRequestKey() {
        // A description of only spaces is passed in, so a submit with it gets the "description is
        // empty" toast: blank input counts as empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra(FeedBackActivity.DEF_MSG_KEY, "  ");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals(activity.getString(R.string.description_is_not_null), ShadowToast.getTextOfLatestToast());

        // no contact: asks first; cancel sends nothing and keeps the text
        EditText description = activity.findViewById(R.id.et_description);
        description.setText("第3题答案有误");
        submit.performClick();
        // With a description but no contact, submit asks in a dialog before sending.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.commondialog_cancel).performClick();
        assertEquals("第3题答案有误", description.getText().toString());

        // with a contact it is sent at once; the request's AES key is derived through a blanked
        // digest (hidden content), so the post stops there and nothing reaches the server
        ((EditText) activity.findViewById(R.id.et_contact)).setText("qq 12345");
        assertThrows(NullPointerException.class, submit::performClick);
        // The description survives the failed send, so nothing cleared it before the exception.
        assertEquals("第3题答案有误", description.getText().toString());
    }

    @Test
    public void feedbackPrefillsTheMessageItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra(FeedBackActivity.DEF_MSG_KEY, "成语题目报错");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // The message passed under DEF_MSG_KEY fills the description field.
        assertEquals("成语题目报错", text(activity, R.id.et_description));
    }

    @Test
    public void vipPageStaysUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPayActivity.class)
                .putExtra(VipPayActivity.FROM_PLACE_NAME, "锁屏提示音");
        VipPayActivity activity = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
        assertEquals("VIP会员购买", text(activity, R.id.tv_title));
        // For a non-VIP user the VIP icon is hidden and the bind-WeChat button is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bindwx).getVisibility());
        // the goods come back through the app's encrypted result, which is not served here
        server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("商品列表获取失败"));
        // The goods request fails, so a toast reports it and the first order row stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_pay_order1).getVisibility());

        activity.findViewById(R.id.rl_btn_wx_pay).performClick();
        // Without a WeChat open id the pay button only asks the user to bind WeChat.
        assertEquals("您还没绑定微信，请先绑定微信", ShadowToast.getTextOfLatestToast());
        user.setWeiXinOpenID("wx-open-1");
        UserManager.saveUserInfoQuietly(user);
        // Once the open id is saved, the pay tap gets past the bind check and fails at fetching
        // the order list.
        activity.findViewById(R.id.rl_btn_wx_pay).performClick();
        assertEquals("会员订单列表获取失败，请退出检查网络后重新进入该页面尝试", ShadowToast.getTextOfLatestToast());
        // No payment went through, so the user is still not a VIP and the title is unchanged.
        assertFalse(VipStatus.isVip());
        assertEquals("VIP会员购买", text(activity, R.id.tv_title));
    }

    @Test
    public void blockListListsOpensAndUnblocks() {
        // Clears the static dao instance so getInstance builds one on this test's application.
        ReflectionHelpers.setStaticField(BlackUserDao.class, "sInstance", null);
        BlackUserDao dao = BlackUserDao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveOrUpdate("u-1", "小红", "爱读诗", "");
        dao.saveOrUpdate("u-2", "小刚", "", "");
        BlackUserListActivity activity = Robolectric.buildActivity(BlackUserListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());

        // A row click starts AuthorCenterActivity and passes the row's user id as search_user_id.
        list.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorCenterActivity.class.getName(), opened.getComponent().getClassName());
        String first = opened.getStringExtra("search_user_id");

        View row = list.getAdapter().getView(0, null, list);
        // The delete icon on a row removes that user from the dao and the list, and shows a toast.
        row.findViewById(R.id.iv_delete).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已从黑名单中移除"));
        assertFalse(dao.isBlackUser(first));
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, dao.getAllBlackUsers().size());
        // When the last user is removed, the empty-list text becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals("暂无黑名单用户", text(activity, R.id.tv_nodata));
    }
}
