/*
 * Builds key/value maps describing feature usage, city type, study mode, video display and used
 * functions, and sends each through the inherited reportEventWithMap under one of the parent's
 * event-name constants. reportFunctionUseByClass narrows page classes to a fixed set and forwards
 * to reportFunctionUse, which buckets the usage duration. reportFullStudy and reportShowVideo each
 * keep a static per-process flag, so only their first call also sends a start value, and each
 * reuses one map across several reports, overwriting keys between sends.
 */
package com.elnedex.superclass.util.aumeng;

import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.function.circle.activity.ArticleDetailActivity;
import com.elnedex.superclass.function.circle.activity.FriendCircleActivity;
import com.elnedex.superclass.function.novel.activity.NovReadingActivity2;
import com.elnedex.superclass.function.otherapp.activity.OtherAppActivity;
import com.elnedex.superclass.util.AppUtils;

import java.util.HashMap;

public class FunctionUsageReporter extends UmengEvents {

    /**
     * Only the four listed activity classes are reported, by simple class name. Matching uses ==,
     * so subclasses, other classes and null are all ignored.
     */
    public static void reportFunctionUseByClass(Class clz, int timeSecond) {
        Class[] pageList = {
                OtherAppActivity.class,
                ArticleDetailActivity.class,
                NovReadingActivity2.class,
                FriendCircleActivity.class
        };
        for (Class aClass : pageList) {
            if (clz == aClass) {
                reportFunctionUse(clz.getSimpleName(), timeSecond);
                return;
            }
        }
    }

    public static void reportFunctionUseNoop(Class clz, int timeSecond) {
    }

    public static void reportFunctionUse(String funcName, int timeSecond) {
        LogUtil.debug("pushFunctionUse  funtionName=" + funcName + " timeSecond=" + timeSecond);
        // The "use" key is always present. Duration keys are added only for a positive timeSecond,
        // so 0 or a negative value sends just the function name.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("use", funcName);
        // 按使用时长分段统计
        if (timeSecond > 0) {
            if (timeSecond <= 5) {
                map.put("use_S(0-5]", funcName);
                map.put(funcName, "use_S(0-5]");
            } else if (timeSecond <= 10) {
                map.put("use_S(5-10]", funcName);
                map.put(funcName, "use_S(5-10]");
            } else if (timeSecond <= 20) {
                map.put("use_S(10-20]", funcName);
                map.put(funcName, "use_S(10-20]");
            } else if (timeSecond <= 30) {
                map.put("use_S(20-30]", funcName);
                map.put(funcName, "use_S(20-30]");
            } else if (timeSecond <= 45) {
                map.put("use_S(30-45]", funcName);
                map.put(funcName, "use_S(30-45]");
            } else if (timeSecond <= 60) {
                map.put("use_S(30-60]", funcName);
                map.put(funcName, "use_S(30-60]");
            } else if (timeSecond <= 2 * 60) {
                map.put(funcName, "use_M(1-2]");
            } else if (timeSecond <= 3 * 60) {
                map.put(funcName, "use_M(2-3]");
            } else if (timeSecond <= 5 * 60) {
                map.put("use_M(3-5]", funcName);
                map.put(funcName, "use_M(3-5]");
            } else if (timeSecond <= 10 * 60) {
                map.put("use_M(5-10]", funcName);
                map.put(funcName, "use_M(5-10]");
            } else if (timeSecond <= 15 * 60) {
                map.put("use_M(10-15]", funcName);
                map.put(funcName, "use_M(10-15]");
            } else if (timeSecond <= 20 * 60) {
                map.put("use_M(15-20]", funcName);
                map.put(funcName, "use_M(15-20]");
            } else if (timeSecond <= 30 * 60) {
                map.put("use_M(20-30]", funcName);
                map.put(funcName, "use_M(20-30]");
            } else {
                map.put("use>M30", funcName);
                map.put(funcName, "use>M30");
            }
        }
        reportEventWithMap(map, EVENT_FUNCTION_USE);
    }

    public static void reportCityType(String cityType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityType", cityType);
        // cityTypeToday is added only when the stored first-use time falls on the current day.
        if (DateUtil.isToday(AppUtils.getFirstUseTime())) {
            map.put("cityTypeToday", cityType);
        }
        reportEventWithMap(map, EVENT_AS_CITY_TYPE);
    }

    /**
     * Held only in memory and cleared by the first call, so the start value goes out once per
     * process, not once per install.
     */
    static boolean fullStudyStartSent = true;

    public static void reportFullStudy(boolean isFullStudy, String isFullStudyReason){
        HashMap<String, String> map = new HashMap<String, String>();
        // For isFullStudy=true and reason "r", the first call sends
        // {isFullStudy=isFullStudyStart}, then {isFullStudy=isFullStudy}, then
        // {isFullStudy=Full_r, FullStudyReason=r}. Later calls send only the last two.
        if (fullStudyStartSent) {
            map.put("isFullStudy", isFullStudy ? "isFullStudyStart" : "notFullStudyStart");
            reportEventWithMap(map, EVENT_FULL_STUDY);
            fullStudyStartSent = false;
        }
        map.put("isFullStudy", isFullStudy?"isFullStudy":"notFullStudy");
        reportEventWithMap(map,EVENT_FULL_STUDY);
        // The reason is appended by string concatenation, so a null reason becomes the text
        // "null". The reason key is chosen by the flag, so true and false reasons are grouped
        // apart.
        map.put("isFullStudy", (isFullStudy?"Full_":"notFull_")+isFullStudyReason);
        if(isFullStudy){
            map.put("FullStudyReason",isFullStudyReason);
        }else{
            map.put("NotFullStudyReason",isFullStudyReason);
        }
        reportEventWithMap(map,EVENT_FULL_STUDY);
    }

    static boolean showVideoStartSent = true;

    public static void reportShowVideo(boolean isShowVideo,String isShowVideoReason){
        HashMap<String, String> map = new HashMap<String, String>();

        // Follows the reportFullStudy sequence: a start value on the first call only, then the
        // plain status, then prefix plus reason with a ShowVideoReason or NotShowVideoReason key.
        if (showVideoStartSent) {
            map.put("isShowVideo", isShowVideo ? "isShowVideoStart" : "notShowVideoStart");
            reportEventWithMap(map, EVENT_AS_SHOW_VIDEO);
            showVideoStartSent = false;
        }

        map.put("isShowVideo", isShowVideo?"isShowVideo":"notShowVideo");
        reportEventWithMap(map,EVENT_AS_SHOW_VIDEO);
        map.put("isShowVideo", (isShowVideo?"Show_":"notShow_")+isShowVideoReason);
        if(isShowVideo){
            map.put("ShowVideoReason",isShowVideoReason);
        }else{
            map.put("NotShowVideoReason",isShowVideoReason);
        }
        reportEventWithMap(map,EVENT_AS_SHOW_VIDEO);
    }

    public static void reportUsedAppFunction(String functionName){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("functionName",functionName);
        reportEventWithMap(map,EVENT_AS_HAS_USED_APP_FUNC);
    }
}
