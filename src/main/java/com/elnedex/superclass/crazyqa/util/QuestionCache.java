package com.elnedex.superclass.crazyqa.util;

import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.crazyqa.model.QAGroup;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the last question group of each course and question type as the server sent it, and which
 * of its questions were already shown, so a group is worked through before the next one is asked
 * for.
 */
public class QuestionCache {
    private static final String FILE = "file_qa_group";
    private static final String KEY_GROUP = "key_group_";
    private static final String KEY_SHOWN = "key_shown_";

    private static String key(String course, String type) {
        return course + "_" + type;
    }

    public static void saveGroup(String course, String type, String response) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, KEY_GROUP + key(course, type), response);
    }

    /**
     * The saved group, read through ServerUtil.desResultString like the other cached answers; null
     * when none is saved or it does not parse.
     */
    public static QAGroup getQaGroup(String course, String type) {
        String response = PrefsHelper.get(MyApplication.getAppContext(), FILE,
                KEY_GROUP + key(course, type), String.class, "");
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new Gson().fromJson(ServerUtil.desResultString(response), QAGroup.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void recordQuestionShown(String questionId, String course, String type) {
        List<String> shown = getShownIds(course, type);
        if (!shown.contains(questionId)) {
            shown.add(questionId);
            saveShownIds(course, type, shown);
        }
    }

    /**
     * The ids of the group not shown yet, joined with ","; "" for no group or when all were shown.
     * Shown ids that are not in this group are forgotten.
     */
    public static String getCachedQuestionIds(QAGroup group, String course, String type) {
        if (group == null || group.getQuestionIds() == null) {
            return "";
        }
        List<String> shown = getShownIds(course, type);
        shown.retainAll(group.getQuestionIds());
        saveShownIds(course, type, shown);
        List<String> left = new ArrayList<>();
        for (String id : group.getQuestionIds()) {
            if (!shown.contains(id)) {
                left.add(id);
            }
        }
        return TextUtils.join(",", left);
    }

    private static List<String> getShownIds(String course, String type) {
        String ids = PrefsHelper.get(MyApplication.getAppContext(), FILE,
                KEY_SHOWN + key(course, type), String.class, "");
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    private static void saveShownIds(String course, String type, List<String> ids) {
        PrefsHelper.put(MyApplication.getAppContext(), FILE, KEY_SHOWN + key(course, type),
                TextUtils.join(",", ids));
    }
}
