/*
 * Decides whether the lock screen applies, using the stored focus record. It locks only while that
 * record has state 0 and the current time is before its end time. A missing record means no lock.
 */
package com.elnedex.superclass.function.lockscreen.util;

import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;

public class LockScreenUtils {

    public static boolean shouldLockScreen() {
        boolean shouldLock = false;
        FocusInfoData focusInfo = LockScreenDao.getInstance().getFocusInfo();
        if (focusInfo != null) {
            int state = focusInfo.getState();
            long now = System.currentTimeMillis();
            if (state == 0) {
                shouldLock = now < focusInfo.getEndTime();
            }
        }
        return shouldLock;
    }
}
