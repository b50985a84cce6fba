/*
 * Describes one course by a code and a Chinese name, with its grade entries, a remaining count, an
 * error count and a selection flag; getIconRes turns the code into a drawable id. The string codes
 * are separate from the KeMu enum, which has its own icon mapping keyed by constant. Some codes
 * here, such as "kexue", have no KeMu constant.
 */
package com.elnedex.superclass.crazyqa.model.course;

import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.city.Grade;

import java.io.Serializable;
import java.util.List;

public class CQCourseInfo implements Serializable {
    private String course;          //课程名称
    private String courseCn;        //课程中文名
    private List<Grade> gradeInfos; //课程的年级信息
    /**
     * Zero until setCount is called, since the constructor sets only course and courseCn;
     * gradeInfos likewise stays null until set.
     */
    private int count;      //还剩的疯狂测试的次数
    /**
     * Readable and writable both directly and through getErrorCount and setErrorCount.
     */
    public int errorCount;  //本月错题总数
    /**
     * Also exposed through isSelect and setSelect, which read and write this same field.
     */
    public boolean isSelect;

    public CQCourseInfo(String course, String courseCn) {
        this.course = course;
        this.courseCn = courseCn;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * Exact, case-sensitive match on the code: "shuxue" gives icon_kemu_shuxue, while "ShuXue" or
     * any unlisted code gives 0. A null course throws NullPointerException because equals is
     * called on it.
     */
    public int getIconRes(){
        return course.equals("yuwen") ? R.drawable.icon_kemu_yuwen :
                course.equals("shuxue") ? R.drawable.icon_kemu_shuxue :
                        course.equals("yingyu") ? R.drawable.icon_kemu_yingyu :
                                course.equals("wuli") ? R.drawable.icon_kemu_wuli :
                                        course.equals("huaxue") ? R.drawable.icon_kemu_huaxue :
                                                course.equals("shengwu") ? R.drawable.icon_kemu_shengwu :
                                                        course.equals("lishi") ? R.drawable.icon_kemu_lishi :
                                                                course.equals("dili") ? R.drawable.icon_kemu_dili :
                                                                        course.equals("zhengzhi") ? R.drawable.icon_kemu_zhengzhi :
                                                                                course.equals("kexue") ? R.drawable.icon_kemu_kexue :
                                                                                        course.equals("xinxi") ? R.drawable.icon_kemu_xinxi :
                                                                                                course.equals("tongyong") ? R.drawable.icon_kemu_tongyong :
                                                                                                        0;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourseCn() {
        return courseCn;
    }

    public void setCourseCn(String courseCn) {
        this.courseCn = courseCn;
    }

    public List<Grade> getGradeInfos() {
        return gradeInfos;
    }

    public void setGradeInfos(List<Grade> gradeInfos) {
        this.gradeInfos = gradeInfos;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "CQCourseInfo{" +
                "course='" + course + '\'' +
                ", courseCn='" + courseCn + '\'' +
                ", gradeInfos=" + gradeInfos +
                ", count=" + count +
                ", errorCount=" + errorCount +
                ", isSelect=" + isSelect +
                '}';
    }
}
