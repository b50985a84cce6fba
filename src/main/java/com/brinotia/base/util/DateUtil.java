/*
 * Formats and parses dates with SimpleDateFormat patterns and answers calendar questions (same
 * day, same month, elapsed hours or minutes, days between) using the default time zone and the
 * current clock. Parse failures are printed and return null rather than throwing.
 */
package com.brinotia.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String format2(Date date, String pater) {
        // A new formatter is made on each call, so calls share no SimpleDateFormat state.
        return new SimpleDateFormat(pater).format(date);
    }


    /**
     * Returns null when the text does not match the pattern, so callers must check before use.
     */
    public static Date parse(String date, String pater) {
        SimpleDateFormat sdf = new SimpleDateFormat(pater);
        try {
            Date d =  sdf.parse(date);
            return d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatDate(Date date) {
        return format2(date, "yyyy-MM-dd");
    }

    public static Date parseDate(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    public static String formatDateTime(Date date) {
        return format2(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseDateTime(String dateTime) {
        return parse(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Formatting to yyyy-MM-dd and parsing back drops the time of day, so the result is midnight n
     * days before today; n of 0 gives today's midnight and a negative n a future day.
     */
    public static Date getDateDaysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        return parseDate(formatDate(c.getTime()));
    }

    public static String formatChineseDate(long timeStamp) {
        // The long is boxed to a Number, which SimpleDateFormat reads as epoch milliseconds.
        return new SimpleDateFormat("yyyy年MM月dd日HH:mm").format(timeStamp);
    }

    /**
     * Compares calendar days in the default zone, not whether the stamp lies within the last 24
     * hours.
     */
    public static boolean isToday(long timeStamp) {
        long timeNow = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        Date now = new Date(timeNow);
        return isSameDay(date, now);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // A null on either side counts as different days.
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        LogUtil.debug("isSameDay nowCalendar date: " + calendar2.get(Calendar.DATE));
        LogUtil.debug("isSameDay dateCalendar date: " + calendar1.get(Calendar.DATE));
        // Year, month and day of month must all match, so the same date in different years is not
        // the same day.
        return calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                && calendar2.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)
                && calendar2.get(Calendar.DATE) == calendar1.get(Calendar.DATE);
    }


    public static boolean isSameMonth(long lastTimeStamp) {
        // A zero or negative stamp is treated as never, so it is never in the current month.
        if (lastTimeStamp <= 0)
            return false;
        long timeNowStamp = System.currentTimeMillis();
        Date date = new Date(lastTimeStamp);
        Date now = new Date(timeNowStamp);
        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(date);
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(now);
        boolean isSameMounth = (calendarNow.get(Calendar.YEAR) == calendarLast.get(Calendar.YEAR)
                && calendarNow.get(Calendar.MONTH) == calendarLast.get(Calendar.MONTH))
                ;
        LogUtil.debug("BaseDateUtil isSameMounth  " + isSameMounth);
        return isSameMounth;
    }

    public static boolean isTimeOutHours(long lastTimeStamp, int maxDelayHours) {

        long timeNowStamp = System.currentTimeMillis();

        Date date = new Date(timeNowStamp);
        Date dateLast = new Date(lastTimeStamp);
        long timeNow = date.getTime();
        long timeLast = dateLast.getTime();
        // Integer division truncates, so an 89-minute gap counts as 1 hour; with maxDelayHours 2
        // that is not a timeout, and a future lastTimeStamp gives a negative count.
        int timeHours = (int) ((timeNow - timeLast) / 1000 / 60 / 60);
        boolean isTimeOut = (timeHours >= maxDelayHours);
        LogUtil.debug("isTimeOut timeHours=" + (timeHours) + " maxDelayHours=" + maxDelayHours
                + " timeNow=" + timeNow + " timeLast=" + timeLast);
        return isTimeOut;
    }
    /**
     * Passing DAILY as the timeout switches isTimeOutMinutes from an elapsed-minutes check to a
     * calendar-day check.
     */
    public static final int DAILY = -1;

    public static boolean isTimeOutMinutes(int timeOutMinute,long lastTimeSeconds) {
        long timeDistence = 0;
        boolean isDaily = timeOutMinute == DAILY;
        boolean isTimeOut = true;
        if(isDaily) {
            // In daily mode a zero stamp, or one from any other calendar day, times out, so the
            // check clears once per day.
            if(lastTimeSeconds==0||!DateUtil.isToday(lastTimeSeconds)) {
                isTimeOut = true;
            }else {
                isTimeOut = false;
            }
        }else {
            long currentTimeSeconds = System.currentTimeMillis();

            // The stamp is subtracted from System.currentTimeMillis(), so it is used as
            // milliseconds and divided by 60000 into whole minutes; the test is strictly greater,
            // so with a 30-minute timeout exactly 30 elapsed minutes is not yet a timeout.
            timeDistence = (currentTimeSeconds - lastTimeSeconds) / 1000/60;
            isTimeOut = (timeDistence)>timeOutMinute;
        }
        LogUtil.debug(" isTimeOutMinute"
                + " isTimeOut=" + isTimeOut
                + "isDaily=" + isDaily
                + "  timeDistence="+timeDistence
                + "  timeOutMinute=" + timeOutMinute);
        return isTimeOut;
    }

    public static String formatDuration(long time){
        // Treats time as seconds; zero or negative gives 00:00.
        if(time<=0)return "00:00";
        String h = "";
        int m = 0;
        int s = 0;
        String t = "";
        // From one hour on, hours are printed unpadded before padded minutes and seconds: 3725
        // gives 1:02:05, while 65 gives 01:05.
        if(time >= 3600L){
            h += time / 3600L;
            m = (int)(time % 3600L);
            t = h+":"+(m/60 <10?"0"+(m/60):m/60)+":"+(m%60<10?"0"+(m%60):m%60)+"";
        }else{
            m = (int)time;
            t = (m/60 < 10?"0"+(m/60):m/60)+":"+(m%60<10?"0"+(m%60):m%60)+"";
        }
        return t;
    }
    public static int daysBetween(Calendar early, Calendar late) {
        int diffDays = 0;
        int yearEarly = early.get(Calendar.DAY_OF_YEAR);
        int yearLate = late.get(Calendar.DAY_OF_YEAR);
        int earlyYear = early.get(Calendar.YEAR);
        int lateYear = late.get(Calendar.YEAR);
        // Across years, the lengths of the whole years from earlyYear up to but not including
        // lateYear are summed, then the day-of-year difference corrects for both end years; early
        // on day 365 of a common year and late on day 1 of the next gives 365 + (1 - 365) = 1.
        if (earlyYear != lateYear) {
            for (int year = earlyYear; year < lateYear; year++) {
                // Gregorian leap rule: a century year only when divisible by 400, other years when
                // divisible by 4.
                if ((year%100 == 0&&year%400 == 0)||(year%100!=0&&year%4==0)) {
                    diffDays += 366;
                }else {
                    diffDays += 365;
                }
            }
            diffDays += yearLate - yearEarly;
            System.out.println(diffDays);
        }else {
            // Within one year the result is the day-of-year difference, negative if late is
            // actually earlier.
            diffDays = yearLate - yearEarly;
        }
        return diffDays;
    }
}
