/*
 * Passes the hour count to AppUtils.isFirstUseOverHours and returns its answer unchanged.
 */
package com.elnedex.superclass.util;

/**
 * 使用时长判断
 */
public class UseTimeUtil {

    /**
     * 首次使用至今是否已超过指定小时数（首次使用时间见 AppUtils.getFirstUseTime）
     */
    public static boolean isFirstUseOverHours(int hours) {
        return AppUtils.isFirstUseOverHours(hours);
    }
}
