/*
 * Check-in screen on top of AppBaseActivity, with view-bound buttons, two text views and a
 * wrap-content view pager, plus a day-click callback, a video ad listener and a Handler. Each
 * method and inner callback forwards to OmasStub with an id and an argument array led by its
 * receiver. Shared state lives in fields: page views and adapter, the ClockInInfo, two ClockInDay
 * entries and the static adLoaded flag.
 */
package com.elnedex.superclass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.adapter.ViewPageAdapter;
import com.elnedex.superclass.model.clockin.ClockInDay;
import com.elnedex.superclass.model.clockin.ClockInInfo;
import com.elnedex.superclass.view.ClockInPageView;
import com.elnedex.superclass.view.widget.HWrapContentViewPager;

import java.util.List;

/*签到*/
public class ClockInActivity extends AppBaseActivity {
    /**
     * Each BindView field names, through viewId, the layout view it stands for.
     */
    @BindView(viewId = R.id.btn_pre_mounth)
    Button btnPreMounth;
    @BindView(viewId = R.id.btn_clockin)
    Button btnClockin;
    @BindView(viewId = R.id.btn_next_mounth)
    Button btnNextMounth;
    @BindView(viewId = R.id.view_pager)
    HWrapContentViewPager viewPager;

    @BindView(viewId = R.id.tv_notice)
    TextView tvNotice;
    @BindView(viewId = R.id.tv_mounth)
    TextView tvMounth;
    private ClockInPageView curMounthPageView;
    private ViewPageAdapter adapter;
    private List<View> clockInPageViews;
    private ClockInInfo clockInInfo;
    /**
     * Package-private, so the helper listener classes in this package can read it directly, unlike
     * the private fields above.
     */
    ClockInDay clockInToday;
    public ClockInDay curRelockInDay;

    /**
     * Local message code 103, well below the inherited 10002 to 10009 range, so it cannot collide
     * with those codes.
     */
    private static final int WHAT_UPDATE_ADSTATE = 103;
    /**
     * Static and public, so one value is shared across activity instances and lasts as long as the
     * process.
     */
    public static boolean adLoaded = false;
    /**
     * Redeclares the inherited constant with the same value 10009; inside this class the name
     * resolves to this field, which hides the base one.
     */
    final public static int WHAT_CHECK_ADLOAD = 10009;
    /**
     * Inside this anonymous callback, this means the callback rather than the activity, so the
     * array passed on holds the callback, the type and the clicked day.
     */
    private ClockInPageView.IViewCallBack iViewCallBack = new ClockInPageView.IViewCallBack() {

        /**
         * 选择某天
         */
        @Override
        public void onDayClick(int type, ClockInDay clickItem) {
            OmasStub.omasVoid(228, new Object[]{this, type, clickItem});
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(386, new Object[]{this, savedInstanceState});
    }

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(385, new Object[]{this});
    }


    @Override
    protected void onResume() {
        OmasStub.omasVoid(389, new Object[]{this});
    }

    @Override
    protected void onPause() {
        OmasStub.omasVoid(388, new Object[]{this});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(387, new Object[]{this});
    }

    @Override
    protected void onStart() {
        OmasStub.omasVoid(390, new Object[]{this});
    }

    @Override
    protected void onStop() {
        OmasStub.omasVoid(391, new Object[]{this});
    }

    private void initView() {
        OmasStub.omasVoid(380, new Object[]{this});
    }




    private void doDayClick(ClockInDay clickItem) {
        OmasStub.omasVoid(377, new Object[]{this, clickItem});
    }

    private void doReClockIn(ClockInDay clickItem) {
        OmasStub.omasVoid(378, new Object[]{this, clickItem});
    }

    /**
     * One handler for the three button ids listed; the view argument tells which of them was
     * pressed.
     */
    @OnClick({R.id.btn_pre_mounth, R.id.btn_next_mounth, R.id.btn_clockin})
    public void onViewClicked(View view) {
        OmasStub.omasVoid(392, new Object[]{this, view});
    }


    private void setBtnClockin() {
        OmasStub.omasVoid(383, new Object[]{this});
    }

    private void doAdClose() {
        OmasStub.omasVoid(376, new Object[]{this});
    }


    private void showShareAddExp() {
        OmasStub.omasVoid(384, new Object[]{this});
    }


    private void initData() {
        OmasStub.omasVoid(379, new Object[]{this});
    }

    private boolean isAdLoaded() {
        return OmasStub.omasBoolean(381, new Object[]{this});
    }



    //视频广告回调
    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {


        // As with the day callback, each method here passes the anonymous listener itself as
        // receiver, not the activity.
        @Override
        public void onAdShow() {
            OmasStub.omasVoid(530, new Object[]{this});
        }


        @Override
        public void onAdShowReady() {
            OmasStub.omasVoid(531, new Object[]{this});
        }

        @Override
        public void onAdClick() {
            OmasStub.omasVoid(528, new Object[]{this});
        }

        @Override
        public void onAdClose() {
            OmasStub.omasVoid(529, new Object[]{this});
        }
    };

    /*
     * Handler:消息处理器
     */
    Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread running this field
        // initializer, normally the main thread for an activity, so handleMessage runs on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            OmasStub.omasVoid(512, new Object[]{this, msg});
        }
    };
    /**
     * Static, so the activity is passed in explicitly and sits first in the argument array,
     * followed by the success flag and adList.
     */
    public static void _lambda$initData$0(ClockInActivity clockInActivity, boolean success, String adList) {
        OmasStub.omasVoid(382, new Object[]{clockInActivity, success, adList});
    }
}
