/*
 * Checks LockScreenDao on a Robolectric application through two tables. Focus records are
 * inserted, the newest one is read back, updated with how it ended, and listed newest first up to
 * a limit. White-listed packages are saved in batches and deleted one at a time, and the name set
 * always adds the app's own package. Both tests use the instance getInstance returns, which is
 * closed after every test.
 */
package com.elnedex.superclass.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.model.WhiteAppPkg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Focus records and white-listed apps, both in local_info.database.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenDaoTest {

    /**
     * Runs after each test so the instance both tests share is not left open for the next test.
     */
    @After
    public void close() {
        LockScreenDao.getInstance().close();
    }

    @Test
    public void focusRecordsAreStoredAndTheLatestEndsWithItsState() {
        LockScreenDao dao = LockScreenDao.getInstance();
        // With nothing stored, getFocusInfo still returns a record rather than null, and its id of
        // 0 shows that no row was found.
        assertEquals(0, dao.getFocusInfo().getId());

        FocusInfoData first = new FocusInfoData();
        first.setBeginTime(1000L);
        first.setEndTime(2000L);
        // A successful insert returns a positive value, like a new row id.
        assertTrue(dao.insertFocusInfo(first) > 0);
        FocusInfoData second = new FocusInfoData();
        second.setBeginTime(3000L);
        second.setEndTime(4000L);
        dao.insertFocusInfo(second);

        // The second record (begin 3000) comes back, not the first (begin 1000), and a record that
        // was never updated is still in STATE_INIT.
        FocusInfoData latest = dao.getFocusInfo();
        assertEquals(3000L, latest.getBeginTime());
        assertEquals(FocusInfoData.STATE_INIT, latest.getState());
        latest.setRealEndTime(3500L);
        latest.setContinuedTime(500L);
        latest.setState(FocusInfoData.STATE_INTERRUPT);
        latest.setReason("home");
        assertTrue(dao.updateFocusInfo(latest));

        // getFocusInfoList(n) returns at most n records, newest first: with 5, both come back and
        // the updated one is at index 0; with 1, only one comes back.
        List<FocusInfoData> recent = dao.getFocusInfoList(5);
        assertEquals(2, recent.size());
        assertEquals(FocusInfoData.STATE_INTERRUPT, recent.get(0).getState());
        assertEquals("home", recent.get(0).getReason());
        assertEquals(3500L, recent.get(0).getRealEndTime());
        assertEquals(1000L, recent.get(1).getBeginTime());
        assertEquals(1, dao.getFocusInfoList(1).size());
    }

    @Test
    public void whiteAppsAreSavedAndDeletedAndTheAppItselfIsAlwaysAllowed() {
        LockScreenDao dao = LockScreenDao.getInstance();
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // The app's own package is in the name set before anything is saved, and it stays there
        // after the saves below.
        assertTrue(dao.getWhitePackageNames().contains(own));

        assertTrue(dao.saveWhiteAppPkgs(Arrays.asList(new WhiteAppPkg("com.example.dict"), new WhiteAppPkg("com.example.music"))));
        // getWhiteAppPkgs lists only the saved rows (2), while getWhitePackageNames also holds the
        // app itself.
        assertEquals(2, dao.getWhiteAppPkgs().size());
        Set<String> names = dao.getWhitePackageNames();
        assertTrue(names.contains("com.example.dict"));
        assertTrue(names.contains(own));

        assertTrue(dao.deleteWhiteAppPkg(new WhiteAppPkg("com.example.dict")));
        // The second delete of the same package returns false because no row matches any more.
        assertFalse(dao.deleteWhiteAppPkg(new WhiteAppPkg("com.example.dict")));
        assertEquals(1, dao.getWhiteAppPkgs().size());
        assertEquals("com.example.music", dao.getWhiteAppPkgs().get(0).getPackageName());

        // a batch holding an app already listed is not saved, and says so
        assertFalse(dao.saveWhiteAppPkgs(Arrays.asList(new WhiteAppPkg("com.example.dict"), new WhiteAppPkg("com.example.music"))));
        // The count stays at 1, so the package in the batch that was not listed (dict) is not
        // stored either: the whole batch is refused.
        assertEquals(1, dao.getWhiteAppPkgs().size());
    }
}
