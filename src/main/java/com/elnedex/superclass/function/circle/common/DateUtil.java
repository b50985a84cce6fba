/*
 * Computes local day boundaries and turns a post timestamp into a short relative label, using the
 * device's default time zone and locale. The label moves through tiers: minutes, whole hours, two
 * day-based tiers with an HH:mm time, then a full date.
 */
package com.elnedex.superclass.function.circle.common;

import com.brinotia.base.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Returns today's local midnight in milliseconds.
     */
    public static long getDayStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String formatArticleTime(long articleTime) {
        long timeNow = System.currentTimeMillis();
        LogUtil.debug("getArticleParsedTime dateTime=" + articleTime + "  timeNow=" + timeNow);
        long timeSpace = timeNow - articleTime;
        // Whole elapsed minutes, truncated. A timestamp in the future gives a negative count and
        // falls into the minutes tier.
        long timeSpaceMin = (timeSpace / 1000) / 60;
        LogUtil.debug("getArticleParsedTime timeSpaceMin=" + timeSpaceMin);
        String resultTime = "";
        if (timeSpaceMin < 60) {
            resultTime = timeSpaceMin + "\u5206\u949f\u524d";
        } else if (timeSpaceMin < 60 * 24) {
            // Whole hours, truncated; for example, 150 minutes gives 2.
            resultTime = timeSpaceMin / 60 + "\u5c0f\u65f6\u524d";
        } else {
            Calendar parsedDateCal = Calendar.getInstance();
            parsedDateCal.setTime(new Date(articleTime));
            Calendar yesterdayDateCal = Calendar.getInstance();
            yesterdayDateCal.add(Calendar.DAY_OF_YEAR, -1);
            yesterdayDateCal.set(Calendar.SECOND, 0);
            yesterdayDateCal.set(Calendar.MINUTE, 0);
            yesterdayDateCal.set(Calendar.HOUR_OF_DAY, 0);
            yesterdayDateCal.set(Calendar.MILLISECOND, 0);
            long yesterdayStartTime = yesterdayDateCal.getTimeInMillis();
            Calendar theDayBKYesStartCal = Calendar.getInstance();
            theDayBKYesStartCal.add(Calendar.DAY_OF_YEAR, -2);
            theDayBKYesStartCal.set(Calendar.SECOND, 0);
            theDayBKYesStartCal.set(Calendar.MINUTE, 0);
            theDayBKYesStartCal.set(Calendar.HOUR_OF_DAY, 0);
            theDayBKYesStartCal.set(Calendar.MILLISECOND, 0);
            long theDayBKYesStart = theDayBKYesStartCal.getTimeInMillis();
            // The day tiers are reached only after 24 hours have passed. For example, at 23:00 a
            // post from 08:00 the previous day (39 hours) lands here, while a post from 23:30 the
            // previous day seen at 10:00 the next morning stays in the hours tier.
            if (articleTime >= yesterdayStartTime) {
                resultTime = "\u6628\u5929" + " " + formatTime(parsedDateCal);
            } else if (articleTime >= theDayBKYesStart) {
                resultTime = "\u524d\u5929" + " " + formatTime(parsedDateCal);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                resultTime = format.format(articleTime);
            }
        }
        return resultTime;
    }

    /**
     * Pads hour and minute to two digits each; for example, 9:05 becomes "09:05".
     */
    public static String formatTime(Calendar cal) {
        String timeStr = "";
        int timeNowD = cal.get(Calendar.HOUR_OF_DAY);
        int timeNowM = cal.get(Calendar.MINUTE);
        timeStr = ((timeNowD < 10) ? "0" + timeNowD : timeNowD) + "" +
                ":" + ((timeNowM < 10) ? "0" + timeNowM : timeNowM);
        return timeStr;
    }
}
