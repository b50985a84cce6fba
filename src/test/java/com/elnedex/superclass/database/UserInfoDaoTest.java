/*
 * Checks that UserManager keeps the user in a single row of the UserInfoDao table. Saving the same
 * user twice overwrites the first save. After the static cache is dropped, the fields and the
 * gold, admin and registered getters are read back from storage. Game progress written through
 * saveGameLevel is read back per game, and a game that was never played reads as level 1.
 */
package com.elnedex.superclass.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.model.userinfo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user record lives in one row of user_info.db3, written and read back through UserManager.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {

    /**
     * Nulls cachedUserInfo so the next UserManager read goes to the database rather than returning
     * the object held in memory.
     */
    private static void dropCache() {
        ReflectionHelpers.setStaticField(UserManager.class, "cachedUserInfo", null);
    }

    @Test
    public void userRecordStaysOneRowAndKeepsGameProgress() {
        // Binds UserManager's storage to this test's application and clears any cached user left
        // by an earlier test.
        UserManagerState.reset();
        UserInfo info = new UserInfo();
        info.setUuid("u-1");
        info.setDeviceId("dev-1");
        info.setName("小明");
        info.setGold(10);
        info.setAdmin(true);
        assertTrue(UserManager.saveUserInfo(info));

        info.setName("小红");
        assertTrue(UserManager.saveUserInfoQuietly(info));
        dropCache();
        // The reload shows the name from the second save, so the quiet save overwrote the record.
        UserInfo loaded = UserManager.getUserInfo();
        assertEquals("u-1", loaded.getUuid());
        assertEquals("小红", loaded.getName());
        assertEquals(10, UserManager.getGold2());
        assertTrue(UserManager.isAdmin2());
        assertTrue(UserManager.isRegistered());

        UserInfoDao dao = new UserInfoDao(RuntimeEnvironment.getApplication());
        // Counts rows straight from the dao's helper, skipping UserManager, to show that two saves
        // still leave exactly one row.
        Cursor cursor = dao.getDbHelper().getReadableDatabase().rawQuery("select count(*) from userinfo", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();

        // big level 3, small level 4 of a game with 10 small levels per big level
        UserManager.saveUserInfo(UserManager.saveGameLevel(loaded, GameType.QABaiKe, 3, 4));
        dropCache();
        // After another cache drop, the level and sub level come back separately as 3 and 4.
        assertEquals(3, UserManager.getUserGameLevel(GameType.QABaiKe));
        assertEquals(4, UserManager.getUserGameSubLevel(GameType.QABaiKe));
        // A game that was never saved reports level 1.
        assertEquals(1, UserManager.getUserGameLevel(GameType.IdiomPPP));
    }
}
