/*
 * Loads stored focus records on a worker thread and shows them as study sessions grouped under
 * date headers. The worker fills focusInfoDataList and posts a message to MyHandler, which runs on
 * the main thread and calls processFocusList to turn the records into StudyResult rows for the
 * adapter. If no rows come out, a hint text is shown in place of the list.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.CollectionUtils;
import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.adapter.StudyListAdapter;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.model.StudyResult;
import com.elnedex.superclass.function.lockscreen.util.TimeUtils;
import com.elnedex.superclass.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学习列表
 */
public class StudyListActivity extends AppBaseActivity {

    @BindView(viewId = R.id.lv_study_list)
    ListView lvStudyList;
    @BindView(viewId = R.id.tv_nodata)
    TextView tvNoData;
    private static final int WHAT_GET_FOCUS_DATA_LIST = 100;
    /**
     * Created with the activity on the main thread, so its messages are handled there, where views
     * may be touched.
     */
    private MyHandler myHandler = new MyHandler();
    private StudyListAdapter studyListAdapter;
    private List<FocusInfoData> focusInfoDataList;
    private List<StudyResult> studyResultList;


    @Override
    protected int getContentView() {
        return R.layout.activity_study_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();


    }

    private void initData() {
        studyListAdapter = new StudyListAdapter(activity, null);
        lvStudyList.setAdapter(studyListAdapter);
        getFocusInfoDataList();

    }

    private void getFocusInfoDataList() {
        ThreadUtil.execute(new Runnable() {
            public void run() {
                // Written on the worker thread and read only in processFocusList after the message
                // below arrives, so it sees the finished list.
                focusInfoDataList = LockScreenDao.getInstance().getFocusInfoList(200);
                Message message = new Message();
                message.what = WHAT_GET_FOCUS_DATA_LIST;
                myHandler.sendMessage(message);
            }
        });

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_GET_FOCUS_DATA_LIST) {
               processFocusList();
            }
        }
    }

    /**
     * 处理数据
     */
    private void processFocusList() {
        long currentTimeMillis = System.currentTimeMillis();
        // When the load returns nothing, studyResultList stays null, the adapter is left as
        // created, and the no-data text is shown below.
        if (!AppUtils.isListEmpty(focusInfoDataList)) {
            studyResultList = new ArrayList<>();
            // Starting from the empty string makes the first kept record always open a new date
            // header.
            String lastDate = "";
            for (FocusInfoData focusInfoData : focusInfoDataList) {
                int state = focusInfoData.getState();
                // A state 0 record is kept only while its end time is still in the future; once
                // that time has passed it is dropped.
                if (state == 0) {
                    long endTime = focusInfoData.getEndTime();
                    if (currentTimeMillis >= endTime) {
                        continue;
                    }
                }
                long beginTime = focusInfoData.getBeginTime();
                String timestamp2Date = TimeUtils
                    .getTimestamp2Date(beginTime);
                // A header is added whenever the date differs from the previous kept record, so
                // records of one day share a header only if they sit next to each other in the
                // list.
                if (!lastDate.equals(timestamp2Date)) {
                    lastDate = timestamp2Date;
                    StudyResult result = new StudyResult(lastDate);
                    studyResultList.add(result);
                }
                StudyResult result = new StudyResult();
                long endTime = focusInfoData.getEndTime();
                String start = TimeUtils.getDate2ShortHmStr(new Date(beginTime));
                String end = TimeUtils.getDate2ShortHmStr(new Date(endTime));
                result.setStartTime(start);
                result.setEndTime(end);
                // Integer division drops seconds: a record of 25 minutes 59 seconds counts as 25.
                long minute = (endTime - beginTime)
                    / 1000 / 60; // 毫秒转分钟
                result.setMinutes((int) minute);
                // States map to rows as 1 to 1 with the planned end, 2 to 2 with the real end
                // time, and 0 to 3 with the continued time; any other state adds a row with
                // neither set.
                if (state == 1) { //正常学习完成
                    String format = TimeUtils.getDate2ShortHmStr(
                        new Date(endTime));
                    result.setState(1);
                    result.setRealEndTime(format);
                } else if (state == 2) {//学习提前结束
                    String format = TimeUtils.getDate2ShortHmStr(
                        new Date(focusInfoData.getRealEndTime()));
                    result.setState(2);
                    result.setRealEndTime(format);
                } else if (state == 0) { // 已续时
                    String format = TimeUtils.getDate2ShortHmStr(
                        new Date(focusInfoData.getContinuedTime()));
                    result.setState(3);
                    result.setRealEndTime(format);
                }
                studyResultList.add(result);
            }

            studyListAdapter.setResults(studyResultList);
        }
        // Also covers the case where every record was skipped, which leaves an empty but non-null
        // list.
        if (CollectionUtils.isEmpty(studyResultList)) {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("暂无学习记录，请在首页点击锁屏学习开始吧");
        } else {
            tvNoData.setVisibility(View.GONE);
        }

    }

    private void initView() {
    }
}
