/*
 * Checks when UserManager lets the stored user post. isMuted compares the mute end date with the
 * current time, and canPostWithNotice refuses a muted user or one whose status is cancelling.
 * refreshAndCheckPost answers its callback at once when the stored last-refresh time is recent.
 * Static user state is reset before each test.
 */
package com.elnedex.superclass.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnedex.superclass.model.userinfo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may post: muted users until their mute ends, and users cancelling their account, may not.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private Context context;

    /**
     * Resets storage and the cached user so each test saves its user against its own application.
     */
    @Before
    public void freshUser() {
        UserManagerState.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Each call replaces the stored user, keeping only the mute end date and the status as
     * variables.
     */
    private static void saveUser(long muteEndDate, int status) {
        UserInfo info = new UserInfo();
        info.setUuid("u-9");
        info.setDeviceId("dev-9");
        info.setMuteEndDate(muteEndDate);
        info.setUserStatus(status);
        UserManager.saveUserInfoQuietly(info);
    }

    @Test
    public void postingDependsOnMuteEndAndAccountState() {
        // A mute that ends one minute from now makes the user muted, and posting is refused.
        saveUser(System.currentTimeMillis() + 60000, UserInfo.STATUS_NORMAL);
        assertTrue(UserManager.isMuted());
        assertFalse(UserManager.canPostWithNotice(context, true, "无法提交文章"));

        // A mute that ended one minute ago no longer counts, and posting is allowed.
        saveUser(System.currentTimeMillis() - 60000, UserInfo.STATUS_NORMAL);
        assertFalse(UserManager.isMuted());
        assertTrue(UserManager.canPostWithNotice(context, true, "无法提交文章"));

        saveUser(0, UserInfo.STATUS_CANCELING);
        // A mute end of 0 does not mute the user, yet the cancelling status alone refuses posting.
        assertFalse(UserManager.canPostWithNotice(context, false, ""));
    }

    @Test
    public void aRecentRefreshAnswersThePublishCheckAtOnce() {
        saveUser(0, UserInfo.STATUS_NORMAL);
        // Storing the current time as the last refresh makes the callback run once, before
        // refreshAndCheckPost returns, with true.
        AppPrefs.savePref(context, "key_pre_operateupd_time", System.currentTimeMillis());
        List<Boolean> answers = new ArrayList<>();
        UserManager.refreshAndCheckPost(context, false, (canPublish, code, msg) -> answers.add(canPublish));
        assertEquals("[true]", answers.toString());
    }
}
