/*
 * Shows a narrowed window with hour and minute pickers for choosing a study length in minutes,
 * prefilled from the last saved choice. onCreate sizes the window to 80 percent of the screen
 * width, underlines the two text links, then fills both pickers and applies the stored minutes
 * through refreshTimeView. Preset buttons rewrite the pickers through the same method, and
 * confirming turns the picker values back into minutes, stores them and returns them to the
 * caller. Both directions rely on each picker value being one more than the index of the label it
 * shows.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.aboutset.dialog.LockMusicHelper;

public class ChooseTimeActivity extends AppBaseActivity {

    /**
     * Intent extra key under which the chosen total minutes are returned.
     */
    public static final String ARG_CHOOSE_TIME = "arg_choose_time";
    @BindView(viewId = R.id.np_hour)
    NumberPicker npHour;
    @BindView(viewId = R.id.np_minute)
    NumberPicker npMinute;
    @BindView(viewId = R.id.tv_set_end_music)
    TextView tvSetEndMusic;
    @BindView(viewId = R.id.tv_to_study_list)
    TextView tvToStudyList;
    private int lastStudyTime;
    private String[] hourNumbers;
    private String[] minuteNumbers;
    /**
     * The pickers offer labels 00 to 11 and 00 to 59, so the longest selectable time is 11 * 60 +
     * 59 = 719 minutes.
     */
    private static final int MAX_HOUR = 12;
    private static final int MAX_MINUTE = 60;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtil.getScreenWidth((Context) activity) * 80 / 100;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initView();
        initData();
    }

    private void initView() {
        //为 设置结束音乐(左) 添加下划线
        tvSetEndMusic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvSetEndMusic.getPaint().setAntiAlias(true);

        //为 列表(右) 添加下划线
        tvToStudyList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvToStudyList.getPaint().setAntiAlias(true);
    }

    private void initData() {
        hourNumbers = new String[MAX_HOUR];
        for (int i = 0; i < MAX_HOUR; i++) {
            hourNumbers[i] = String.format("%02d", i);  // 例如：00, 01, 02, 03,...
        }
        minuteNumbers = new String[MAX_MINUTE];
        for (int i = 0; i < MAX_MINUTE; i++) {
            minuteNumbers[i] = String.format("%02d", i);  // 例如：00, 01, 02, 03,...
        }

        npHour.setDisplayedValues(hourNumbers);    // 设置要显示的值
        npHour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);    // 设置它的子View是否可获取焦点，此处设置不能获取焦点
        // Values run 1 to 12 rather than 0 to 11, so value v shows hourNumbers[v - 1]; gotoStudy
        // and refreshTimeView both apply this offset of one.
        npHour.setMinValue(1);    // 设置其对应的最小值Index
        npHour.setMaxValue(hourNumbers.length);    // 设置其对应的最大值Index


        npMinute.setDisplayedValues(minuteNumbers);    // 设置要显示的值
        npMinute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);    // 设置它的子View是否可获取焦点，此处设置不能获取焦点
        npMinute.setMinValue(1);    // 设置其对应的最小值Index
        npMinute.setMaxValue(minuteNumbers.length);    // 设置其对应的最大值Index


        // Defaults to 0 when nothing has been saved yet, which puts both pickers on 00.
        lastStudyTime = AppPrefs.getPref(activity, "key_last_study_time",
            Integer.class, 0);
        refreshTimeView(lastStudyTime);
    }

    /**
     * 设置学习时间
     *
     * @param minutes
     */
    private void refreshTimeView(int minutes) {
        int hour = minutes / 60 + 1; // 选择器的值从1开始，对应显示值的下标0
        // Hours beyond the last label are clamped to it: 800 minutes gives 800 / 60 + 1 = 14,
        // clamped to 12 which shows 11, while the minute picker gets 800 % 60 + 1 = 21, showing
        // 20.
        hour = hour > hourNumbers.length ? hourNumbers.length : hour;
        int minute = minutes % 60 + 1;
        npHour.setValue(hour);
        npMinute.setValue(minute);
    }

    /**
     * 保存学习时间
     */
    private void gotoStudy() {
        int current_hour = (npHour.getValue() - 1);
        int current_minute = (npMinute.getValue() - 1);
        int minutes = current_hour * 60 + current_minute;
        // A total of zero, with both pickers on 00, is rejected with a toast; the screen stays
        // open and nothing is saved.
        if (minutes == 0) {
            ToastUtil.show(activity, "学习时间不能为0");
            return;
        }
        AppPrefs.savePref(activity, "key_last_study_time", minutes);
        lastStudyTime = minutes;
        Intent intent = new Intent();
        intent.putExtra(ARG_CHOOSE_TIME, minutes);
        // RESULT_FIRST_USER is 1, so the result code is 2002; the caller must compare against the
        // same value to read the extra.
        setResult(Activity.RESULT_FIRST_USER + 2001, intent);
        finish();
    }

    @OnClick({ R.id.tv_set_end_music, R.id.tv_to_study_list, R.id.btn_time_10,
               R.id.btn_ensure, R.id.btn_cancel, R.id.btn_time_30, R.id.btn_time_mine })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_set_end_music: // 设置结束音乐
                LockMusicHelper.showLockMusicDialog(activity, null);
                break;
            case R.id.tv_to_study_list: // 到学习列表
                Intent listIntent = new Intent(activity, StudyListActivity.class);
                startActivity(listIntent);
                break;
            case R.id.btn_time_10: // 10 分钟
                refreshTimeView(10);
                break;
            case R.id.btn_ensure: // 确定
                gotoStudy();
                break;
            case R.id.btn_cancel: // 取消
                finish();
                break;
            case R.id.btn_time_30: // 30 分钟
                refreshTimeView(30);
                break;
            case R.id.btn_time_mine: // 自定义
                // Sets both pickers to 00 and leaves the choice to the user; confirming without a
                // change hits the zero check in gotoStudy.
                refreshTimeView(0);
                break;
        }
    }
}
