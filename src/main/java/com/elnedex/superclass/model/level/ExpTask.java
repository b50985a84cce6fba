/*
 * Describes one task that earns experience: its target count, how many are done, and the
 * experience it pays. The target grows by vipAddNum when UserManager.isCheckDisabled() is true.
 * Nothing here adds experience or counts completions; fields are only stored and read.
 */
package com.elnedex.superclass.model.level;

import com.elnedex.superclass.exp.UserManager;

/**
 * 获取经验的任务描述类
 */
public class ExpTask {

    // 任务的类型key
    private String taskKey;

    // 任务名称
    private String taskName;

    // 基础任务目标
    private int baseNum;

    // 已经完成数量
    private int doneNum;

    /**
     * Extra target count that getTotalNum adds on top of baseNum, but only while
     * UserManager.isCheckDisabled() returns true.
     */
    private int vipAddNum;

    // 普通用户单次任务获得经验数量
    private int expOnce;

    // 高级会员领取的经验
    private int vipAddExp;

    // 是否为每日任务
    private boolean isDaily;

    // 说明
    private String descript;

    /**
     * Reads the global flag on every call, so the result can change without this object changing.
     * Example: baseNum 3 and vipAddNum 2 give 5 when the flag is true and 3 when it is false.
     */
    public int getTotalNum() {
        return baseNum + (UserManager.isCheckDisabled() ? vipAddNum : 0);
    }


    /**
     * doneNum comes last in the parameter list, after isDaily, not next to baseNum. descript is
     * not set here, so it stays null until setDescript is called.
     */
    public ExpTask(String taskKey, String taskName, int baseNum, int vipAddNum, int expOnce, int vipAddExp, boolean isDaily, int doneNum) {
        this.taskKey = taskKey;
        this.taskName = taskName;
        this.baseNum = baseNum;
        this.vipAddNum = vipAddNum;
        this.expOnce = expOnce;
        this.vipAddExp = vipAddExp;
        this.isDaily = isDaily;
        this.doneNum = doneNum;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getBaseNum() {
        return baseNum;
    }

    public void setBaseNum(int baseNum) {
        this.baseNum = baseNum;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public int getExpOnce() {
        return expOnce;
    }

    public void setExpOnce(int expOnce) {
        this.expOnce = expOnce;
    }

    public boolean isDaily() {
        return isDaily;
    }

    public void setDaily(boolean daily) {
        isDaily = daily;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public int getVipAddExp() {
        return vipAddExp;
    }

    public void setVipAddExp(int vipAddExp) {
        this.vipAddExp = vipAddExp;
    }

    public int getVipAddNum() {
        return vipAddNum;
    }

    public void setVipAddNum(int vipAddNum) {
        this.vipAddNum = vipAddNum;
    }

    @Override
    public String toString() {
        return "ExpTask{" +
                ", taskKey='" + taskKey + '\'' +
                ", taskName='" + taskName + '\'' +
                ", baseNum=" + baseNum +
                ", doneNum=" + doneNum +
                ", vipAddNum=" + vipAddNum +
                ", expOnce=" + expOnce +
                ", vipAddExp=" + vipAddExp +
                ", isDaily=" + isDaily +
                ", descript=" + descript +
                '}';
    }
}
