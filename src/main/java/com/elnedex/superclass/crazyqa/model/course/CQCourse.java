/*
 * Groups CQCourseInfo entries under a title into three separate lists named xiaoxue, chuzhong and
 * gaozhong.
 */
package com.elnedex.superclass.crazyqa.model.course;

import java.util.List;

public class CQCourse {

    private String title;
    /**
     * Each list is null until set, and each getter hands back the stored list itself, so changes a
     * caller makes to it show up here.
     */
    private List<CQCourseInfo> xiaoxue;
    private List<CQCourseInfo> chuzhong;
    private List<CQCourseInfo> gaozhong;

    public List<CQCourseInfo> getXiaoxue() {
        return xiaoxue;
    }

    public void setXiaoxue(List<CQCourseInfo> xiaoxue) {
        this.xiaoxue = xiaoxue;
    }

    public List<CQCourseInfo> getChuzhong() {
        return chuzhong;
    }

    public void setChuzhong(List<CQCourseInfo> chuzhong) {
        this.chuzhong = chuzhong;
    }

    public List<CQCourseInfo> getGaozhong() {
        return gaozhong;
    }

    public void setGaozhong(List<CQCourseInfo> gaozhong) {
        this.gaozhong = gaozhong;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Concatenates the lists' own toString output, so a list that was never set appears as
        // "null".
        return "CQCourse{" +
                "title='" + title + '\'' +
                ", xiaoxue=" + xiaoxue +
                ", chuzhong=" + chuzhong +
                ", gaozhong=" + gaozhong +
                '}';
    }
}
