/*
 * Keeps one boolean per course and question in a preferences file of its own, under a key that
 * joins the two. addCorrection sets the flag, cancelCorrection clears it, and both check methods
 * read it, returning false when it was never set.
 */
package com.elnedex.superclass.crazyqa.util;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;

/**
 * Remembers which questions of which course the user already reported as wrong, so one question
 * is reported once.
 */
public class CorrectionUtil {
    private static final String FILE = "file_crazyqa_correction";

    /**
     * For example, course "math" and question "12" give the key "math_12".
     */
    private static String key(String course, String questionId) {
        return course + "_" + questionId;
    }

    public static void addCorrection(String course, String questionId) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, key(course, questionId), true);
    }

    public static void cancelCorrection(String course, String questionId) {
        // Writes false instead of removing the key, which reads the same as never reported.
        PrefsHelper.put(MyApplication.getAppContext(), FILE, key(course, questionId), false);
    }

    public static boolean isCorrectionSubmitted(String course, String questionId) {
        return PrefsHelper.get(MyApplication.getAppContext(), FILE, key(course, questionId),
                Boolean.class, false);
    }

    public static boolean hasCorrected(String course, String questionId) {
        return isCorrectionSubmitted(course, questionId);
    }
}
