/*
 * Formats a message timestamp for chat display as a full date, a weekday, yesterday or just the
 * clock, depending on age. It also reads a boolean preference under KEY_SHOW_RULE that defaults to
 * true when unset.
 */
package com.elnedex.superclass.util.chatquota;

import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.exp.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatTimeFormatter {

    public static final String KEY_SHOW_RULE = "key_is_showrull";

    public static boolean isShowRule() {
        return AppPrefs.getBooleanPref(MyApplication.getAppContext(), KEY_SHOW_RULE, true);
    }
    public static String formatMessageTime(long ts) {
        Date dt = new Date(ts);
        Date now = new Date();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTime(dt);

        LogUtil.debug(" getTimeString="+ DateUtil.formatDateTime(new Date(ts))+" MINUTE="+msgCal.get(Calendar.MINUTE));

        String result;
        // This uses elapsed milliseconds, not calendar days. Anything more than 604,800,000 ms (7
        // days) old gets the full year-month-day hour:minute form.
        if (System.currentTimeMillis() - ts > 7 * 24 * 3600 * 1000L) {
            result = new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                    .format(ts);
        } else {
            // This is midnight at the start of yesterday. A message sent at or after it is shown
            // as today or yesterday, and older messages within the week get a weekday name. For
            // example, at 10:00 a message from yesterday at 23:30 shows the yesterday prefix plus
            // "23:30".
            Calendar aboveCal = Calendar.getInstance();
            aboveCal.add(Calendar.DAY_OF_YEAR, -1);
            aboveCal.set(Calendar.SECOND, 0);
            aboveCal.set(Calendar.MINUTE, 0);
            aboveCal.set(Calendar.HOUR_OF_DAY, 0);
            aboveCal.set(Calendar.MILLISECOND, 0);
            if(ts>=aboveCal.getTimeInMillis()) {
                Calendar curCal = Calendar.getInstance();
                curCal.setTime(now);
                curCal.set(Calendar.SECOND, 0);
                curCal.set(Calendar.MINUTE, 0);
                curCal.set(Calendar.HOUR_OF_DAY, 0);
                curCal.set(Calendar.MILLISECOND, 0);
                // Timestamps at or after today's midnight, including future ones, show only the
                // clock.
                if(ts>=curCal.getTimeInMillis()){
                    result = formatClock(msgCal);
                }else{
                    result = "昨天 " + formatClock(msgCal);
                }
            }else {
                result = "星期"+weekdayName(msgCal.get(Calendar.DAY_OF_WEEK)) + " "+ formatClock(msgCal);
            }
        }
        return result;
    }


    /**
     * Maps Calendar weekday constants to the numeral placed after the weekday prefix, with Sunday
     * as seven. Any other value comes back as its digits.
     */
    private static String weekdayName(int dayOfWeek){
        switch(dayOfWeek){
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
            case Calendar.SUNDAY:
                return "七";
            default:
                return ""+dayOfWeek;
        }
    }


    public static String formatClock(Calendar cal) {
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Pads both fields to two digits from the 24-hour field, so 9:05 becomes "09:05".
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }
}
