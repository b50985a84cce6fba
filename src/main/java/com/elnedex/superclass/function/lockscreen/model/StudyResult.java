/*
 * Row model for the study list. The one-argument constructor builds a header row, and the
 * no-argument constructor builds a session row that the setters then fill.
 */
package com.elnedex.superclass.function.lockscreen.model;

/**
 * 学习列表的一行：有 date 时是日期标题行，否则是一次专注记录
 * （state 1 完成，2 提前结束，3 已续时）
 */
public class StudyResult {

    private String date;

    private String startTime;

    private String endTime;

    private String realEndTime;

    private int minutes;

    private int state;

    public StudyResult() {
    }

    /**
     * Header rows set only date and leave the other fields null or 0, so a non-null getDate()
     * tells a header row apart from a session row.
     */
    public StudyResult(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
