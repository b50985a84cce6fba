/*
 * Routes an activity's lifecycle, click, key, activity-result and page-index calls to numbered
 * OmasStub routines, passing the activity as element 0 and each call's arguments after it. Where a
 * method has a result, it returns the routine's boolean, int or cast object. Its fragment fields,
 * fragment list and presenter are never assigned by Java code here, so they stay null until a
 * routine sets them. The inner Handler forwards messages the same way under its own identity.
 */
package com.elnedex.superclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.brinotia.base.inject.BindView;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.fragment.BaseTabFragment;
import com.elnedex.superclass.activity.presenter.MainActivityPresenter;
import com.elnedex.superclass.activity.presenter.base.PresenterBaseActivity;
import com.elnedex.superclass.activity.presenter.interfaces.IMainActivityView;
import com.viewpagerindicator.IconTabPageIndicator;

import java.util.List;

// Method bodies run inside the OmasStub runtime; the number selects the routine.
public class MainActivity extends PresenterBaseActivity
        implements View.OnClickListener, IMainActivityView {
    public static final String KEY_DEFAULT_PAGE = "key_default_page"; //默认打开的页面key

    /**
     * Five consecutive indexes, 0 to 4; which page each one selects is not decided by Java code
     * here.
     */
    public static final int INDEX_MAIN = 0;
    public static final int INDEX_MORE = 1;
    public static final int INDEX_MINE = 2;
    public static final int INDEX_VIDEO = 3;
    public static final int INDEX_ARTICLE = 4;

    private final static int START_SYNCINFO_SERVICE = 2002;
    @BindView(viewId = R.id.view_pager)
    ViewPager viewPager;

    @BindView(viewId = R.id.indicator)
    IconTabPageIndicator indicator;

    List<BaseTabFragment> fragments;

    private MainActivityPresenter presenter;

    @Override
    public Activity getActivity() {
        return (Activity) OmasStub.omasObject(273, new Object[]{this});
    }


    /**
     * Public, starts at 0, and is not changed by Java code in this class.
     */
    public long currentTime = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // this is the Handler here, so routine 230 gets the Handler and the Message, not the
            // activity.
            OmasStub.omasVoid(230, new Object[]{this, msg});
        }
    };

    /**
     * Six fragment slots, all null until a routine assigns them.
     */
    BaseTabFragment mainFragment;
    BaseTabFragment xueXiQuanFragment;
    BaseTabFragment learnDataFragment;
    BaseTabFragment videoFragment;
    BaseTabFragment qaFragment;
    BaseTabFragment mineFragment;

    /**
     * onActivityResult forwards requestCode and resultCode unchanged, so any comparison with these
     * two codes happens in routine 277.
     */
    public static final int REQUEST_CODE_CHOOSE_TIME = 2001;
    public static final int RESULT_CODE_CHOOSE_TIME = 2002;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(277, new Object[]{this, requestCode, resultCode, data});
    }

    @Override
    public void onClick(View v) {
        OmasStub.omasVoid(278, new Object[]{this, v});
    }

    @Override
    protected MainActivityPresenter createPresenter() {
        return (MainActivityPresenter) OmasStub.omasObject(270, new Object[]{this});
    }

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(274, new Object[]{this});
    }

    private List<BaseTabFragment> initFragments() {
        // Unchecked cast: only the List type is checked at runtime, so a wrong element type would
        // show up later, when an element is read as BaseTabFragment.
        return (List<BaseTabFragment>) OmasStub.omasObject(268, new Object[]{this});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(279, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onResume() {
        OmasStub.omasVoid(282, new Object[]{this});
    }

    @Override
    public void setCurrentItem(int itemAt) {
        // itemAt is boxed and forwarded with no range check in Java against the index constants.
        OmasStub.omasVoid(283, new Object[]{this, itemAt});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(280, new Object[]{this});
    }

    protected void initData() {
        OmasStub.omasVoid(275, new Object[]{this});
    }

    protected void initView() {
        OmasStub.omasVoid(276, new Object[]{this});
    }


    private void showExitDialog() {
        OmasStub.omasVoid(269, new Object[]{this});
    }

    private void checkExist() {
        OmasStub.omasVoid(266, new Object[]{this});
    }

    private void checkFocusData() {
        OmasStub.omasVoid(267, new Object[]{this});
    }

    public void doExist() {
        OmasStub.omasVoid(272, new Object[]{this});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The boolean from routine 281 is returned to Android and decides whether the key press
        // counts as consumed.
        return OmasStub.omasBoolean(281, new Object[]{this, keyCode, event});
    }

}
