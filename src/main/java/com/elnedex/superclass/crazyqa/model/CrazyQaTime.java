/*
 * Mutable record of one question's timing in a quiz run: its index, its begin and end times, and
 * flags for whether it was answered and whether its answer detail was opened.
 */
package com.elnedex.superclass.crazyqa.model;

public class CrazyQaTime {
    // 题目index
    public int index;
    // 开始时间
    public long beginTime;
    // 结束时间
    public long endTime;
    // 是否回答过
    public boolean isAnswerd;
    // 是否点击查看过答案
    public boolean isClickDetail;

    /**
     * Duration is endTime minus beginTime in whatever unit the caller stored, e.g. begin 1000 and
     * end 4500 give 3500; it reflects the constructor's endTime until setEndTime replaces it.
     */
    public long getQaTime(){
        return endTime-beginTime;
    }

    public CrazyQaTime(int index, long beginTime, long endTime) {
        this.index = index;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public boolean isAnswerd() {
        return isAnswerd;
    }

    public void setAnswerd(boolean answerd) {
        isAnswerd = answerd;
    }

    public boolean isClickDetail() {
        return isClickDetail;
    }

    public void setClickDetail(boolean clickDetail) {
        isClickDetail = clickDetail;
    }

    @Override
    public String toString() {
        return "CrazyQaTime{" +
                "index=" + index +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", isAnswerd=" + isAnswerd +
                ", isClickDetail=" + isClickDetail +
                '}';
    }
}
