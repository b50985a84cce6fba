package com.elnedex.superclass.function.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.model.userinfo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The background sync of changed user info. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoServiceTest {

    /**
     * A change marks the info for upload; the next tick hands the stored info to the shared layer
     * (whose request key derivation uses the blanked digest, so it goes no further) and, as nothing
     * was sent, keeps the mark. Stopping the service with a new change tries once more and keeps
     * the mark.
     */
    @Test
    public void changedInfoIsHandedOnAtTheNextTick() throws InterruptedException {
        UserManagerState.reset();
        UserInfo user = new UserInfo();
        user.setUuid("u-sync");
        user.setName("小明");
        UserManager.saveUserInfo(user);
        assertTrue(UserInfoService.isDataChanged());

        // a short tick (the setting's floor is 10 s)
        int interval = ReflectionHelpers.getStaticField(UserInfoService.class, "syncIntervalMs");
        ReflectionHelpers.setStaticField(UserInfoService.class, "syncIntervalMs", 50);
        ServiceController<UserInfoService> service = Robolectric.buildService(UserInfoService.class).create();
        long end = System.currentTimeMillis() + 5000;
        while (ReflectionHelpers.getField(service.get(), "cachedUserInfo") == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // the thread's next sleep takes the usual interval again, so no tick races the stop below
        ReflectionHelpers.setStaticField(UserInfoService.class, "syncIntervalMs", interval);
        Thread.sleep(300);
        assertTrue(UserInfoService.isDataChanged());
        assertTrue(AppPrefs.getPref(MyApplication.getAppContext(), "key_has_userinfo_unupload", Boolean.class, false));
        UserInfo handedOn = ReflectionHelpers.getField(service.get(), "cachedUserInfo");
        assertEquals("u-sync", handedOn.getUuid());

        UserManager.addGold(5);
        service.destroy();
        assertTrue(UserInfoService.isDataChanged());
        assertEquals(5, ((UserInfo) ReflectionHelpers.getField(service.get(), "cachedUserInfo")).getGold());
    }
}
