/*
 * Serializable grade entry holding a display name and a number, plus constants numbering grades 1
 * to 12 and two semester codes.
 */
package com.elnedex.superclass.crazyqa.model.city;

import java.io.Serializable;

/**
 * Must stay Serializable, because CQCourseInfo is Serializable and holds a List of Grade, and
 * serializing that list fails on any non-serializable element.
 */
public class Grade implements Serializable {
    /**
     * Constants 1 to 6 carry the PRIM prefix, 7 to 9 MID and 10 to 12 HIG, each valued at its own
     * suffix.
     */
    public static final int GRADE_PRIM_1 = 1;
    public static final int GRADE_PRIM_2 = 2;
    public static final int GRADE_PRIM_3 = 3;
    public static final int GRADE_PRIM_4 = 4;
    public static final int GRADE_PRIM_5 = 5;
    public static final int GRADE_PRIM_6 = 6;
    public static final int GRADE_MID_7 = 7;
    public static final int GRADE_MID_8 = 8;
    public static final int GRADE_MID_9 = 9;
    public static final int GRADE_HIG_10 = 10;
    public static final int GRADE_HIG_11 = 11;
    public static final int GRADE_HIG_12 = 12;
    public static final int SEMESTER_UP = 1;
    public static final int SEMESTER_DOWN = 2;

    private String grade;
    private int gradeNum;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    @Override
    public String toString() {
        return "Grade{" +
                "grade='" + grade + '\'' +
                ", gradeNum=" + gradeNum +
                '}';
    }
}
