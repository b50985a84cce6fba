/*
 * Carries the result of a clock-in request: the calendar days, the current day's id, the user's
 * data and whether the operation succeeded. It holds no logic of its own; each setter stores the
 * reference it is given, so the list and user object stay shared with the caller.
 */
package com.elnedex.superclass.model.clockin;

import com.elnedex.superclass.model.userinfo.UserInfo;

import java.util.List;

/**
 * 描述:  打卡结果信息
 */
public class ClockInInfo {

    // 打卡日历数据
    private List<ClockInDay> clockInfoList;

    // 当前日期
    private String currentDateId;

    // 用户信息
    private UserInfo userInfo;

    // 是否操作成功
    private boolean operationRst;

    public List<ClockInDay> getClockInfoList() {
        return clockInfoList;
    }

    public void setClockInfoList(List<ClockInDay> clockInfoList) {
        this.clockInfoList = clockInfoList;
    }

    public String getCurrentDateId() {
        return currentDateId;
    }

    public void setCurrentDateId(String currentDateId) {
        this.currentDateId = currentDateId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isOperationRst() {
        return operationRst;
    }

    public void setOperationRst(boolean operationRst) {
        this.operationRst = operationRst;
    }

    @Override
    public String toString() {
        // Calls toString on the list, and so on each ClockInDay in it, and on the UserInfo. A null
        // field prints as "null".
        return "ClockInInfo{" +
                "clockInfoList=" + clockInfoList +
                ", currentDateId='" + currentDateId + '\'' +
                ", userInfo=" + userInfo +
                ", operationRst=" + operationRst +
                '}';
    }
}
