/*
 * Tracks per-task done counts and per-level experience in its own preference file, and turns
 * completed tasks into experience submissions to the server. createTask builds each task
 * definition fresh on every call, filling in today's done count from storage, and getTaskList
 * orders those tasks for display. addTaskDone checks the count against the task's total, clamps
 * it, computes the experience, and then either stores the new count at once or submits through
 * addExp and stores it only after the server confirms. Stored counts go back to zero only through
 * resetDailyTasks.
 */
package com.elnedex.superclass.exp;

import android.content.Context;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.model.level.ExpTask;
import com.elnedex.superclass.model.level.ExpTaskType;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.OtherInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.appstore.FullStudyPolicy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpTaskManager {

    /**
     * Each prefix is joined with a task type key or a level number, giving keys such as
     * level_exp_3.
     */
    public static final String LEVEL_EXP_KEY_PREFIX = "level_exp_";//当前等级达到的经验值
    public static final String TASK_DONE_KEY_PREFIX = "task_done_";//任务完成记录
    public static final String DAILY_TASK_RESET_TIME_KEY = "daily_task_reset_time";//任务刷新重置时间
    public static final String HAS_COMMENT_POST_FAILED_KEY = "key_hascomment_postfailed";
    public static final int MAX_LEVEL_NUM = 5;
    public static final int MAX_EXP = 10000;
    public static final int DEFAULT_EXP_LIMIT = 20;

    private static final String LOG_TAG = "d";
    private static final String PREFS_FILE_NAME = "shared_file_level";

    /**
     * Builds a new ExpTask on each call; the done count comes from getTaskDoneNum except for
     * good_comment, whose count is 1 or 0 from the user's isGoodRecommend flag, and any type
     * without a case returns null.
     */
    public static ExpTask createTask(ExpTaskType expType) {
        ExpTask expTask;
        String taskType = expType.getTypeKey();
        switch (expType) {
            case clock_in:
                expTask = new ExpTask(taskType, "每日打卡", 1, 0, 0, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript("每日打卡赠得经验");
                break;

            case good_comment:
                OtherInfo otherInfo = UserManager.getOtherInfo();
                expTask = new ExpTask(taskType, "给我们五星好评", 1, 50, 0, 0, false, otherInfo.isGoodRecommend ? 1 : 0);
                expTask.setDescript("五星好评可获得" + (expTask.getExpOnce() * expTask.getTotalNum()) + "点经验");
                break;

            case share_friend:
                expTask = new ExpTask(taskType, "分享给微信或QQ好友", 5, 2, 1, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            case share_zoom:
                expTask = new ExpTask(taskType, "分享到朋友圈或QQ空间", 2, 5, 3, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            case ad_video:
                expTask = new ExpTask(taskType, "看小视频广告增加经验", 3, 10, 5, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            case lock_study:
                expTask = new ExpTask(taskType, "开始一次学习监督", 1, 10, 5, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            case qa_crazy:
                expTask = new ExpTask(taskType, "答题练习", 1, 0, DEFAULT_EXP_LIMIT, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript("答题获取得经验");
                break;
            case start_juniorchinese:
                expTask = new ExpTask(taskType, "每日去“初中语文”APP学习一下", 1, 3, 2, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            case start_juniormath:
                expTask = new ExpTask(taskType, "每日去“初中数学助手”APP学习一下", 1, 3, 2, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            case start_juniorenglish:
                // The displayed app name depends on the build channel string; equals is called on
                // getChannel's result, so the channel must be non-null here.
                ChannelManager juniormviePolicy = ChannelManager.getInstance();
                String i18Name = juniormviePolicy.getChannel().equals("huawei") ? "初中英语" : "初中英语助手";
                expTask = new ExpTask(taskType, "每日去“" + i18Name + "”APP学习一下", 1, 3, 2, 0, true, getTaskDoneNum(taskType));
                expTask.setDescript(describeTask(expTask));
                break;
            default:
                expTask = null;
                break;
        }
        return expTask;
    }

    /**
     * Uses the single-time wording when the total is 1 and the per-day wording otherwise. With
     * VIP, the single form shows the bonus alone while the multi form shows the summed value, e.g.
     * total 3, expOnce 10, vipAddExp 5 gives EXP：每日3次,每次10点  (VIP每次15点).
     */
    private static String describeTask(ExpTask expTask) {
        String descript;
        if (expTask.getTotalNum() == 1) {
            descript = "EXP：每次" + expTask.getExpOnce() + "点";
            if (expTask.getVipAddExp() > 0) {
                descript += "  (VIP+" + expTask.getVipAddExp() + ")";
            }
        } else {
            descript = "EXP：每日" + expTask.getTotalNum() + "次,每次" + expTask.getExpOnce() + "点";
            if (expTask.getVipAddExp() > 0) {
                descript += "  (VIP每次" + (expTask.getExpOnce() + expTask.getVipAddExp()) + "点)";
            }
        }
        return descript;
    }

    public static List<ExpTask> getTaskList(boolean isDaily) {
        Context context = MyApplication.getAppContext();
        List<ExpTask> originList = new ArrayList<>();
        // qa_crazy is listed only when FullStudyPolicy.isShowFullStudy is true; clock_in is always
        // listed.
        if (FullStudyPolicy.isShowFullStudy(context)) {
            originList.add(createTask(ExpTaskType.qa_crazy));
        }
        originList.add(createTask(ExpTaskType.clock_in));

        List<ExpTask> taskList = new ArrayList<>();
        // Walking backwards, unfinished tasks are inserted at the front and finished ones
        // appended, so unfinished tasks keep their order ahead of finished ones, which end up
        // reversed: [qa, clock] stays [qa, clock] when neither is finished and becomes [clock, qa]
        // when both are.
        for (int i = originList.size() - 1; i >= 0; i--) {
            ExpTask expTask = originList.get(i);
            if (expTask.getDoneNum() >= expTask.getTotalNum()) {
                taskList.add(expTask);
            } else {
                taskList.add(0, expTask);
            }
        }
        return taskList;
    }

    /**
     * The server call is asynchronous, so the outcome reaches the caller only through callback,
     * which may be null.
     */
    public static void addExp(final Context context, final int addExp, final ExpTaskType expType, final ExpRefreshCallback callback) {
        ServerUtil.addExp(addExp, new RequestCallback() {
            @Override
            public void onSuccess(Object t) {
                OperateUserInfo operateUserInfo = (OperateUserInfo) t;
                handleResult(operateUserInfo);
            }

            public void handleResult(OperateUserInfo operateUserInfo) {
                if (operateUserInfo != null) {
                    // User info is refreshed whenever a payload arrives, even when isOperationRst
                    // reports that the operation failed.
                    UserManager.updateOperateUserInfo(operateUserInfo.getUserInfo());
                }

                if (operateUserInfo != null && operateUserInfo.isOperationRst()) {
                    String expTaskName = createTask(expType).getTaskName();
                    String expToast = "完成" + expTaskName + "任务获得 " + addExp + " 点经验值\n在我的等级页面可以查看任务明细。";
                    // qa_crazy awards get no toast, but the callback still fires.
                    if (expType != ExpTaskType.qa_crazy) {
                        ToastUtil.showToast(context, expToast);
                    }

                    if (null != callback) {
                        callback.refreshExp(true, addExp, null);
                    }
                } else {
                    ToastUtil.showToast(context, "经验提交失败，请检查网络");
                    if (null != callback) {
                        callback.refreshExp(false, 0, null);
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errorMsg) {
                // Unlike a rejected result, a request failure passes its error code to both the
                // toast and the callback.
                ToastUtil.showToast(context, "经验提交异常，请检查网络，错误码：" + errCode);
                if (null != callback) {
                    callback.refreshExp(false, 0, errCode);
                }
            }
        });
    }

    public static boolean addTaskDone(ExpTaskType expType, boolean addExp) {
        return addTaskDone(expType, addExp, null);
    }

    public static boolean addTaskDone(ExpTaskType expType, boolean addExp, ExpTaskCallback callback) {
        return addTaskDone(expType, addExp, 1, callback);
    }

    /**
     * Calls taskAllDone and returns false without changes when today's count has already reached
     * the total; otherwise it returns true at once, even if the experience submission later fails.
     */
    public static boolean addTaskDone(ExpTaskType expType, boolean addExp, int doneNum, ExpTaskCallback callback) {
        String taskType = expType.getTypeKey();
        final String taskKey = TASK_DONE_KEY_PREFIX + taskType;

        ExpTask expTask = createTask(expType);

        int alreadyDownNum = getTaskDoneNum(taskType);
        LogUtil.debug(LOG_TAG + " addTaskDone alreadyDownNum curNum=" + alreadyDownNum + "  doneNum=" + doneNum);

        if (alreadyDownNum >= expTask.getTotalNum()) {
            if (null != callback) {
                callback.taskAllDone();
            }
            return false;
        }

        // Clamp example: total 2, already 1, doneNum 3 gives newDoneNum 4, so thisMaxDoneNum
        // becomes 2 - 1 = 1 and newDoneNum becomes 2; only the completions that fit earn
        // experience.
        int newDoneNum = alreadyDownNum + doneNum;
        int thisMaxDoneNum = doneNum;
        //最终不能超过当天的限制数量
        if (newDoneNum > expTask.getTotalNum()) {
            thisMaxDoneNum = expTask.getTotalNum() - getTaskDoneNum(taskType);
            newDoneNum = expTask.getTotalNum();
        }
        LogUtil.debug(LOG_TAG + " addTaskDone alreadyDownNum=" + alreadyDownNum + "  thisMaxDoneNum=" + thisMaxDoneNum);

        if (addExp) {
            //经验值 = 默认的经验值 + VIP的经验累加
            int expVal = expTask.getExpOnce() * thisMaxDoneNum;
            // The bonus per completion is added only when UserManager.isCheckDisabled is true;
            // e.g. expOnce 10, vipAddExp 5, thisMaxDoneNum 2 gives 20 + 10 = 30.
            if (UserManager.isCheckDisabled() && expTask.getVipAddExp() > 0) {
                expVal += expTask.getVipAddExp() * thisMaxDoneNum;
            }
            LogUtil.debug(LOG_TAG + " addTaskDone  expTask.getExpOnce()=" + expTask.getExpOnce() + "  thisMaxDoneNum=" + thisMaxDoneNum + "  addExp=" + expVal);

            // A zero value skips the server: the count is saved at once and success is reported
            // with 0 experience.
            if (expVal <= 0) {
                setSharedValue(taskKey, newDoneNum);
                if (null != callback) {
                    callback.refreshExp(true, 0, null);
                }
            } else {
                // Copied into a final local so the lambda can capture it; the count is written
                // only in onAddTaskDone after the server answers, so a failed submission leaves
                // the task open to retry.
                final int finalNewDoneNum = newDoneNum;
                addExp(MyApplication.getAppContext(), expVal, expType, (isSuccess, addExpVal, errMsg) -> onAddTaskDone(taskKey, finalNewDoneNum, callback, isSuccess, addExpVal, errMsg));
            }
        } else {
            setSharedValue(taskKey, newDoneNum);
            if (null != callback) {
                callback.refreshExp(true, 0, null);
            }
        }

        return true;
    }

    /**
     * Persists the new count only on success, then forwards the server outcome unchanged.
     */
    private static void onAddTaskDone(String taskKey, int finalNewDoneNum, ExpTaskCallback callback, boolean isSuccess, int addExp, String errMsg) {
        if (isSuccess) {
            setSharedValue(taskKey, finalNewDoneNum);
        }

        if (null != callback) {
            callback.refreshExp(isSuccess, addExp, errMsg);
        }
    }

    /**
     * Takes a type key and adds the prefix itself. For qa_crazy, a stored 0 falls back to today's
     * answered count held in the user's OtherInfo.
     */
    public static int getTaskDoneNum(String taskKey) {
        int doneNum = getSharedValue(TASK_DONE_KEY_PREFIX + taskKey, Integer.class, 0);
        if (doneNum == 0 && taskKey.equals(ExpTaskType.qa_crazy.getTypeKey())) {
            doneNum = getCrazyQaUsedNum();
        }
        LogUtil.debug("getTaskDoneNum doneNum=" + doneNum + " key=" + taskKey);
        return doneNum;
    }

    public static int getCrazyQaUsedNum() {
        OtherInfo otherInfo = UserManager.getOtherInfo();
        // A count from an earlier day reads as 0 because it is used only when DateUtil.isToday
        // accepts taskCrazyQaTime.
        boolean isSameDay = DateUtil.isToday(otherInfo.taskCrazyQaTime);
        LogUtil.debug(LOG_TAG + " getUsedTestNum isSameDay=" + isSameDay + " taskCrazyQaTime=" + otherInfo.taskCrazyQaTime + "  taskCrazyQaNum=" + otherInfo.taskCrazyQaNum);
        int alreadyDownNum = 0;
        if (isSameDay) {
            alreadyDownNum = otherInfo.taskCrazyQaNum;
        }
        return alreadyDownNum;
    }

    /**
     * Stores the total experience reached for a level under level_exp_ plus the level number;
     * getLevelExp gives 0 for a level never stored.
     */
    public static void setLevelExp(int level, int totalExp) {
        setSharedValue(LEVEL_EXP_KEY_PREFIX + level, totalExp);
    }

    public static int getLevelExp(int level) {
        int val = getSharedValue(LEVEL_EXP_KEY_PREFIX + level, Integer.class, 0);
        return val;
    }

    /**
     * Clears the done counts of daily tasks when the stored year or day of year differs from today's,
     * or when nothing was stored yet. Only tasks returned by getTaskList are cleared.
     */
    public static void resetDailyTasks() {
        Calendar curCalendar = Calendar.getInstance();
        Long lastTime = getSharedValue(DAILY_TASK_RESET_TIME_KEY, Long.class, 0L);
        Calendar lastCalendar = Calendar.getInstance();
        // Compares calendar fields in the device's current time zone, so the day changes at local
        // midnight, not 24 hours after the last reset.
        lastCalendar.setTimeInMillis(lastTime);
        boolean isSameDay = lastCalendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR)
                && lastCalendar.get(Calendar.DAY_OF_YEAR) == curCalendar.get(Calendar.DAY_OF_YEAR);
        LogUtil.debug("isSameDay==" + isSameDay);
        if (lastTime == 0 || !isSameDay) {
            List<ExpTask> taskList = getTaskList(true);
            for (ExpTask expTask : taskList) {
                if (expTask.isDaily()) {
                    setSharedValue(TASK_DONE_KEY_PREFIX + expTask.getTaskKey(), 0);
                }
            }
            // Saved after clearing, so a later call on the same day finds isSameDay true and
            // leaves the counts alone.
            setSharedValue(DAILY_TASK_RESET_TIME_KEY, curCalendar.getTimeInMillis());
        }
    }

    public static <T> void setSharedValue(String key, T value) {
        PrefsHelper.put(MyApplication.getAppContext(), PREFS_FILE_NAME, key, value);
    }

    public static <T> T getSharedValue(String key, Class type, T defVal) {
        return PrefsHelper.get(MyApplication.getAppContext(), PREFS_FILE_NAME, key, type, defVal);
    }

    /**
     * ExpRefreshCallback receives the server outcome from addExp; ExpTaskCallback adds taskAllDone
     * for when the total is already reached.
     */
    public interface ExpRefreshCallback {
        void refreshExp(boolean isSuccess, int addExpVal, String errMsg);
    }

    public interface ExpTaskCallback {
        void refreshExp(boolean isSuccess, int addExpVal, String errMsg);

        void taskAllDone();
    }
}
