package com.elnedex.superclass.crazyqa.util;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;

/**
 * The grade, school stage and semester the user chose (CQSelecteGradeDialog), kept in
 * preferences. Grades run 1-12; stage 1 is primary (grades 1-6), 2 junior (7-9), 3 senior (10-12);
 * semester 1 is the first term and 2 the second. Until chosen: grade 7, stage 2, semester 1.
 */
public class GradeUtil {
    private static final String FILE = "file_grade";
    private static final String KEY_GRADE = "key_grade";
    private static final String KEY_STAGE = "key_school_stage";
    private static final String KEY_SEMESTER = "key_semester";
    private static final String KEY_CATEGORY = "key_category_";

    private static final String[] GRADE_NAMES = {"", "一年级", "二年级", "三年级", "四年级", "五年级",
            "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};

    public static int getGrade() {
        return PrefsHelper.get(MyApplication.getAppContext(), FILE, KEY_GRADE, Integer.class, 7);
    }

    public static void setGrade(int grade) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, KEY_GRADE, grade);
    }

    public static int getCurrentGrade() {
        return getGrade();
    }

    public static int getGradeNum() {
        return getGrade();
    }

    public static int getGradeCode() {
        return getGrade();
    }

    public static int getSchoolStage() {
        return PrefsHelper.get(MyApplication.getAppContext(), FILE, KEY_STAGE, Integer.class, 2);
    }

    public static void setSchoolStage(int stage) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, KEY_STAGE, stage);
    }

    public static int getStage() {
        return getSchoolStage();
    }

    public static int getSemester() {
        return PrefsHelper.get(MyApplication.getAppContext(), FILE, KEY_SEMESTER, Integer.class, 1);
    }

    public static void setSemester(int semester) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, KEY_SEMESTER, semester);
    }

    public static int getTerm() {
        return getSemester();
    }

    public static int getSeason() {
        return getSemester();
    }

    /**
     * For example 7 gives "初一"; a grade outside 1-12 gives "".
     */
    public static String getGradeName(int grade) {
        return grade > 0 && grade < GRADE_NAMES.length ? GRADE_NAMES[grade] : "";
    }

    public static String formatGrade(int grade) {
        return getGradeName(grade);
    }

    public static void putString(String key, String value) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, key, value);
    }

    /**
     * Keeps the category list answer of one course, grade and semester as it came from the server.
     */
    public static void saveCategoryList(String course, String gradeNum, String season, String response) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE,
                KEY_CATEGORY + course + "_" + gradeNum + "_" + season, response);
    }
}
