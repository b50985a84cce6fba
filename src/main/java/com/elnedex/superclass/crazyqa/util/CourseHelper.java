/*
 * Reads the cached course list, decodes it with ServerUtil.desResultString and parses it with
 * Gson. It then takes the course list of the given school stage and keeps the courses taught in
 * the given grade. A missing cache, a parse failure or a missing stage list each give an empty
 * list, never null.
 */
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
 * The courses of a grade, from the course list the server sent last (cached by
 * ServerUtil.getCourseList); none when it can't be read.
 */
public class CourseHelper {

    public static List<CQCourseInfo> loadCourseList(int grade, int stage) {
        List<CQCourseInfo> courses = new ArrayList<>();
        CQCourse cached = readCachedCourses();
        // Stage 1 takes the primary list and 2 the junior list; any other value, not only 3, takes
        // the senior list.
        List<CQCourseInfo> stageCourses = cached == null ? null
                : stage == 1 ? cached.getXiaoxue() : stage == 2 ? cached.getChuzhong() : cached.getGaozhong();
        if (stageCourses != null) {
            for (CQCourseInfo info : stageCourses) {
                if (teaches(info, grade)) {
                    courses.add(info);
                }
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
            // For example, grade 8 keeps a course whose grade infos include gradeNum 8 and drops
            // one that lists only 7 and 9.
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
