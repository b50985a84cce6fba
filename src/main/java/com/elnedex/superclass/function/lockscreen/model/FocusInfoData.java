/*
 * Holds one focus-time record: its id, the begin and end times, the time it really ended, how long
 * it ran, whether it may be stopped, an outcome state and a reason text. The KEY_ constants name
 * one column of the focus_info table for each field, and the STATE_ constants are the codes kept
 * in state. No code here maps rows to objects, so whoever does must keep fields and columns in
 * step. Because it is Serializable, a whole record can be put in a Bundle or an Intent extra.
 */
package com.elnedex.superclass.function.lockscreen.model;

import java.io.Serializable;

/**
 * 专注时间  实体类
 */
public class FocusInfoData implements Serializable {

    private int id;

    private long beginTime;

    private long endTime;

    private long realEndTime;

    private long continuedTime;

    private boolean canStop;

    /**
     * Holds one of the codes STATE_INIT, STATE_SUCCESS, STATE_FAILED or STATE_INTERRUPT, though
     * nothing here checks the value.
     */
    private int state;

    private String reason;

    /////////////   table  ///////////////////////////////////////

    public static final String TABLE = "focus_info";

    public static final String KEY_ID = "id";

    public static final String KEY_BEGIN_TIME = "begin_time";

    public static final String KEY_END_TIME = "end_time";

    public static final String KEY_REAL_END_TIME = "real_end_time";

    public static final String KEY_CONTINUED_TIME = "continued_time";

    public static final String KEY_CAN_STOP = "can_stop";

    public static final String KEY_STATE = "state";

    public static final String KEY_REASON = "reason";

    /////////////   state  ///////////////////////////////////////

    public static final int STATE_INIT = 0;

    public static final int STATE_SUCCESS = 1;

    public static final int STATE_FAILED = 2;

    public static final int STATE_INTERRUPT = 3;

    /**
     * Leaves every number at 0, canStop false and reason null, so a fresh record starts with state
     * 0, which is STATE_INIT.
     */
    public FocusInfoData() {
    }

    /**
     * Takes the values in the same order as the fields and the KEY_ columns. It does not check
     * ranges or whether the times fit together.
     */
    public FocusInfoData(int id, long beginTime, long endTime, long realEndTime, long continuedTime, boolean canStop, int state, String reason) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.realEndTime = realEndTime;
        this.continuedTime = continuedTime;
        this.canStop = canStop;
        this.state = state;
        this.reason = reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(long realEndTime) {
        this.realEndTime = realEndTime;
    }

    public long getContinuedTime() {
        return continuedTime;
    }

    public void setContinuedTime(long continuedTime) {
        this.continuedTime = continuedTime;
    }

    public boolean isCanStop() {
        return canStop;
    }

    public void setCanStop(boolean canStop) {
        this.canStop = canStop;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Puts reason in single quotes, so a null reason prints as reason='null' and an empty one
        // as reason=''.
        return "FocusInfoData{" +
                "id=" + id +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", realEndTime=" + realEndTime +
                ", continuedTime=" + continuedTime +
                ", canStop=" + canStop +
                ", state=" + state +
                ", reason='" + reason + '\'' +
                '}';
    }
}
