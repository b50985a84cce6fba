/*
 * Describes one day in the clock-in calendar: the day's id as yyyy-MM-dd text, the experience tied
 * to that day, and whether the user has clocked in. The calendar view and the weekday are derived
 * from the id text on each call, not stored.
 */
package com.elnedex.superclass.model.clockin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockInDay {

    // 年月日 ： yyyy-MM-dd
    private String dateId;
    // 当天赠送给自动重置的经验
    private int exp;

    // 是否已经打卡
    private boolean hasClockIn;

    public ClockInDay(String dateId, int exp, boolean hasClockIn) {
        this.dateId = dateId;
        this.exp = exp;
        this.hasClockIn = hasClockIn;
    }

    /**
     * Parses dateId with a new formatter on every call. The result is midnight of that day in the
     * default time zone. If the text does not match yyyy-MM-dd, the stack trace is printed and the
     * calendar keeps the current time instead.
     */
    public Calendar getCalendar() {
        Calendar dateCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateId);
            dateCal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateCal;
    }

    /**
     * Calendar numbers the days from 1 for Sunday to 7 for Saturday. A bad dateId gives today's
     * weekday, because getCalendar falls back to the current time.
     */
    public int getDayOfWeek() {
        return getCalendar().get(Calendar.DAY_OF_WEEK);
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public boolean isHasClockIn() {
        return hasClockIn;
    }

    public void setHasClockIn(boolean hasClockIn) {
        this.hasClockIn = hasClockIn;
    }

    @Override
    public String toString() {
        return "ClockInDay{" +
                "dateId='" + dateId + '\'' +
                ", exp=" + exp +
                ", hasClockIn=" + hasClockIn +
                '}';
    }
}
