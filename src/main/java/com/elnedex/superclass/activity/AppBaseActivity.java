/*
 * Abstract activity base on top of BaseActivity; each method here, lifecycle overrides included,
 * makes one OmasStub call with an id and an Object array holding the receiver first and then the
 * parameters in order, returning whatever that call returns. Static members are shared by every
 * subclass.
 */
package com.elnedex.superclass.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.omes.scorpion.OmasStub;

/**
 * 继承自BaseActivity的基类
 */

abstract public class AppBaseActivity extends BaseActivity {

    TextView mNightView;

    /**
     * Codes 10002 to 10009, one apart and all distinct; a new code must not reuse any of them, so
     * a Handler switching on msg.what can still tell them apart.
     */
    public static final int WHAT_PLAY_MONEY = 10002;
    public static final int WHAT_PLAY_ANSWERRIGHT = 10003;
    public static final int WHAT_PLAY_ANSWERCLICK = 10004;
    public static final int WHAT_SHOW_FREE_VIEW = 10005;
    public static final int WHAT_CLOSE_FREE_VIEW = 10006;
    public static final int WHAT_SHOW_DOUBLE = 10007;
    public static final int WHAT_HIDE_DOUBLE = 10008;
    public static final int WHAT_CHECK_ADLOAD = 10009;
    /**
     * Static, so one Activity reference is shared by all subclass instances and outlives any
     * single activity.
     */
    public static Activity homeActivity;


    /**
     * Sets the inherited useTextStyle flag to false at construction, before any lifecycle callback
     * runs.
     */
    public AppBaseActivity() {
        this.useTextStyle = false;
    }


    /**
     * 判断是否需要显示音量条
     */
    protected boolean showVolumeTipView() {
        return OmasStub.omasBoolean(348, new Object[]{this});
    }

    @Override
    protected void setTheme(){
        OmasStub.omasVoid(346, new Object[]{this});
    }

    @Override
    protected void setStatusBarLight() {
        OmasStub.omasVoid(345, new Object[]{this});
    }

    /**
     * Static, so the target activity comes in as an argument; darkmode is boxed to Boolean inside
     * the argument array.
     */
    protected static boolean setStatusBarLightMode(Activity activity, boolean darkmode) {
        return OmasStub.omasBoolean(335, new Object[]{activity, darkmode});
    }


    //权限管理
    private void checkPermissions() {
        OmasStub.omasVoid(334, new Object[]{this});
    }


    /**
     * The annotation only silences lint for API 23 calls; it adds no runtime version check.
     */
    @TargetApi(23)
    public void checkReqPhonePermission(String info) {
        OmasStub.omasVoid(336, new Object[]{this, info});
    }

    @Override
    protected void onPause() {
        OmasStub.omasVoid(342, new Object[]{this});
    }

    @Override
    protected void onResume() {
        OmasStub.omasVoid(343, new Object[]{this});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(341, new Object[]{this});
    }

    /**
     * * 免费页点击立即提现，赚钱
     */
    public void startToEarnGold(View view) {
        OmasStub.omasVoid(349, new Object[]{this, view});
    }

    /**
     * 点击不做了；界面消失动画
     */
    public void clickUnDo(View view) {
        OmasStub.omasVoid(337, new Object[]{this, view});
    }

    public void showFreePayAnima(View llfreePay, boolean b) {
        OmasStub.omasVoid(347, new Object[]{this, llfreePay, b});
    }

    public void setDayOrNight() {
        OmasStub.omasVoid(344, new Object[]{this});
    }

    protected void dayNight() {
        OmasStub.omasVoid(338, new Object[]{this});
    }

    protected void dayTime() {
        OmasStub.omasVoid(339, new Object[]{this});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(340, new Object[]{this, savedInstanceState});
    }

}
