package com.elnedex.superclass.crazyqa.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elnedex.superclass.crazyqa.model.city.Grade;
import com.elnedex.superclass.crazyqa.model.course.CQCourse;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.exp.JsonCache;
import com.elnedex.superclass.server.myrequst.HttpUrlConfig;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses of a grade: taken from the course list the server sent last (cached by
 * ServerUtil.getCourseList), else the usual subjects of the school stage.
 */
public class CourseHelper {

    public static List<CQCourseInfo> loadCourseList(int grade, int stage) {
        List<CQCourseInfo> courses = new ArrayList<>();
        CQCourse cached = readCachedCourses();
        List<CQCourseInfo> stageCourses = cached == null ? null
                : stage == 1 ? cached.getXiaoxue() : stage == 2 ? cached.getChuzhong() : cached.getGaozhong();
        if (stageCourses != null) {
            for (CQCourseInfo info : stageCourses) {
                if (teaches(info, grade)) {
                    courses.add(info);
                }
            }
        }
        if (courses.isEmpty()) {
            courses.add(new CQCourseInfo("yuwen", "语文"));
            courses.add(new CQCourseInfo("shuxue", "数学"));
            courses.add(new CQCourseInfo("yingyu", "英语"));
            if (stage > 1) {
                courses.add(new CQCourseInfo("wuli", "物理"));
                courses.add(new CQCourseInfo("huaxue", "化学"));
                courses.add(new CQCourseInfo("shengwu", "生物"));
                courses.add(new CQCourseInfo("lishi", "历史"));
                courses.add(new CQCourseInfo("dili", "地理"));
                courses.add(new CQCourseInfo("zhengzhi", "政治"));
            }
        }
        return courses;
    }

    /**
     * A course without grade information is taught in every grade of its stage.
     */
    private static boolean teaches(CQCourseInfo info, int grade) {
        if (info.getGradeInfos() == null || info.getGradeInfos().isEmpty()) {
            return true;
        }
        for (Grade each : info.getGradeInfos()) {
            if (each.getGradeNum() == grade) {
                return true;
            }
        }
        return false;
    }

    private static CQCourse readCachedCourses() {
        String response = JsonCache.getJson(HttpUrlConfig.KEY_QA_COURSELIST, "");
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new Gson().fromJson(ServerUtil.desResultString(response), CQCourse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
