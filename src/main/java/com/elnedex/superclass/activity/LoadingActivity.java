/*
 * Routes an activity's lifecycle, key, permission-result and presenter hooks to numbered OmasStub
 * routines. Each call passes the activity as element 0 and the call's arguments after it, then
 * returns the routine's boolean, int or cast object where the method has a result. Its private
 * flags and fields are never written by Java code here, so their values come from those routines.
 * An anonymous Handler and an anonymous SplashListener forward their callbacks the same way, but
 * pass themselves, not the activity, as element 0.
 */
package com.elnedex.superclass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.brinotia.base.inject.BindView;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.presenter.LoadingActivityPresenter;
import com.elnedex.superclass.activity.presenter.base.PresenterBaseActivity;
import com.elnedex.superclass.activity.presenter.interfaces.ILoadingActivityView;
import com.elnedex.superclass.ad.interfaces.SplashListener;

// Method bodies run inside the OmasStub runtime; the number selects the routine.
public class LoadingActivity extends PresenterBaseActivity implements ILoadingActivityView {
    /**
     * Public so other classes can share the same string as a key; no Java code in this class reads
     * it.
     */
    public final static String ARG_CHECK_LOCK_SCREEN = "arg_check_lock_screen";

    /**
     * Stays null until something assigns it; the annotation names R.id.rl_ad as its view.
     */
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout rlAd;

    private static final int WHAT_STOP_SERVERREQUEST = 101;
    /**
     * Read as milliseconds, 7000 is seven seconds.
     */
    private static final int REQUEST_MAXSTAY_MILLIS = 7000;

    private static final int WHAT_EXIST_APP = 199;

    public boolean canJumpImmediately = false;    //是否立即跳转
    /**
     * Built during field initialisation, so the no-argument Handler constructor ties it to the
     * looper of the thread creating the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Here this is the Handler, not LoadingActivity, so routine 224 receives the Handler
            // and the Message.
            OmasStub.omasVoid(224, new Object[]{this, msg});
        }
    };

    /**
     * These start at false, false, null and null; no Java code here writes them.
     */
    private boolean isStartedToMain = false;
    private boolean isAdShowOver = false;
    private String advertiserName;
    private LoadingActivityPresenter presenter;


    private void beginInitData() {
        OmasStub.omasVoid(241, new Object[]{this});
    }

    private boolean checkSignAndRootOk() {
        return OmasStub.omasBoolean(242, new Object[]{this});
    }

    private boolean processShouldLockScreen() {
        return OmasStub.omasBoolean(245, new Object[]{this});
    }

    private void showPrivaceDialog() {
        OmasStub.omasVoid(246, new Object[]{this});
    }

    private void jumpWhenCanClick() {
        OmasStub.omasVoid(244, new Object[]{this});
    }

    private void doExist() {
        OmasStub.omasVoid(243, new Object[]{this});
    }

    public void finishLoadingActivity() {
        OmasStub.omasVoid(249, new Object[]{this});
    }

    private void adJumpToMain() {
        OmasStub.omasVoid(240, new Object[]{this});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The boolean from routine 254 goes straight back to Android and decides whether the key
        // press counts as handled; keyCode is boxed to Integer.
        return OmasStub.omasBoolean(254, new Object[]{this, keyCode, event});
    }

    public void showTiShiDialog(String message) {
        OmasStub.omasVoid(259, new Object[]{this, message});
    }

    @Override
    public void startToMain() {
        OmasStub.omasVoid(260, new Object[]{this});
    }

    /**
     * Its five callbacks pass the listener itself, not the activity, as element 0; in onError the
     * int errorCode is boxed to Integer.
     */
    private SplashListener splashListener = new SplashListener() {
        @Override
        public void onAdShow(String placeId) {
            OmasStub.omasVoid(12, new Object[]{this, placeId});
        }

        @Override
        public void onAdClicked(String placeId) {
            OmasStub.omasVoid(10, new Object[]{this, placeId});
        }

        @Override
        public void onTimeout(String placeId) {
            OmasStub.omasVoid(14, new Object[]{this, placeId});
        }

        @Override
        public void onError(String placeId, int errorCode, String errorMsg) {
            OmasStub.omasVoid(13, new Object[]{this, placeId, errorCode, errorMsg});
        }

        @Override
        public void onAdDismissed(String placeId) {
            OmasStub.omasVoid(11, new Object[]{this, placeId});
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(253, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onStop() {
        OmasStub.omasVoid(258, new Object[]{this});
    }

    @Override
    protected void onPause() {
        OmasStub.omasVoid(255, new Object[]{this});
    }

    @Override
    protected void onResume() {
        OmasStub.omasVoid(257, new Object[]{this});
    }

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(250, new Object[]{this});
    }

    protected void initData() {
        OmasStub.omasVoid(251, new Object[]{this});
    }

    protected void initView() {
        OmasStub.omasVoid(252, new Object[]{this});
    }

    @Override
    protected LoadingActivityPresenter createPresenter() {
        // A result of another type fails this cast with ClassCastException, while null passes
        // through.
        return (LoadingActivityPresenter) OmasStub.omasObject(247, new Object[]{this});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // requestCode is boxed; both arrays go in as the same references, not copies.
        OmasStub.omasVoid(256, new Object[]{this, requestCode, permissions, grantResults});
    }
}
