/*
 * Reads VIP state from the UserInfo cached by UserManager, without any server call. isVip returns
 * the cached flag as is. getRemainingDays turns the cached end timestamp into fractional days,
 * using -1 for never-expiring and 0 for expired.
 */
package com.elnedex.superclass.wxlogin;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.userinfo.UserInfo;

import java.util.Date;

public class VipStatus {
    /**
     * A sentinel compared against getVipEndDay and passed back to callers as the -1 return value.
     */
    public final static long NEVER_EXPIRE = -1;
    private static final String LOG_TAG = "b";

    /**
     * 是否是vip
     *
     * @return true vip;
     * false 非vip
     */
    public static boolean isVip() {
        UserInfo userInfo = UserManager.getUserInfo();
        boolean cacheIsVip = userInfo.isVip();
        LogUtil.debug(LOG_TAG + "   cache isVip= " + cacheIsVip + "  cacheEndDate=" + userInfo.getVipEndDate() + "  now=" + System.currentTimeMillis());
        return cacheIsVip;
    }

    /**
     * VIP 剩余天数
     * 0 已过期
     * -1 永不过期
     */
    public static double getRemainingDays() {
        UserInfo userInfo = UserManager.getUserInfo();
        Long cacheEndDate = userInfo.getVipEndDate();
        Long vipEndDay = Long.valueOf(userInfo.getVipEndDay());
        if (vipEndDay == NEVER_EXPIRE) {//直接返回 小于0
            return -1;
        }
        // A negative end date skips this expiry check and goes on to the day calculation.
        if (cacheEndDate >= 0 && cacheEndDate < System.currentTimeMillis()) {
            LogUtil.debug(LOG_TAG + "   过期 cacheEndDate cacheEndDate= " + cacheEndDate);
            return 0;
        }
        Date endDate = new Date(cacheEndDate);
        Date nowDate = new Date(System.currentTimeMillis());
        // Dividing by 1000.00 makes the arithmetic floating-point. For example, an end date
        // 129600000 ms away gives 36.0 hours and then 1.5 days.
        double timeHours = (endDate.getTime() - nowDate.getTime()) / 1000.00 / 60 / 60;
        double day = timeHours / 24;
        LogUtil.debug(LOG_TAG + "  cacheEndDate cacheEndDate= " + cacheEndDate + " day=" + day + " timeHours=" + timeHours + " %=" + day);
        return day;
    }
}
