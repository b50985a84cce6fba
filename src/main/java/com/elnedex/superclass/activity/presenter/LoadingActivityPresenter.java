/*
 * Presenter for a loading screen, bound to an ILoadingActivityView whose only operation is
 * startToMain. It keeps progress flags (isUpdateOK, isInitDbOk, isAdClose) and four int wait codes
 * of the kind checkToMain takes. Every method body forwards to OmasStub, with the receiver and
 * arguments packed into an Object array. That includes the Handler, the nested callbacks and the
 * update thread. Each nested helper keeps the presenter passed to its constructor, so the
 * presenter is reachable from the helper.
 */
package com.elnedex.superclass.activity.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.callback.UpdateListener;
import com.google.gson.reflect.TypeToken;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.activity.presenter.base.BasePresenter;
import com.elnedex.superclass.activity.presenter.interfaces.ILoadingActivityView;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.response.start.StartResult;
import com.elnedex.superclass.model.response.start.UpdateInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;

import retrofit2.Call;

public class LoadingActivityPresenter extends BasePresenter<ILoadingActivityView> {

    /**
     * Distinct int codes from 11 to 14 that name a wait step; checkToMain accepts one as its int
     * argument.
     */
    public static final int WAIT_CHECK_UPDATE = 11;
    public static final int WAIT_AD_CLOSE = 14;
    public static final int WAIT_CHECK_INITDB = 12;
    public static final int WAIT_INIT_USERINFO = 13;

    /**
     * Public and mutable, so any class holding the presenter can read or set these flags; each
     * starts false.
     */
    public boolean isUpdateOK = false;
    public boolean isInitDbOk = false;
    public boolean isAdClose = false;//是否已经点击关闭广告

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter, so that thread must have a Looper or construction throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Here this is the anonymous Handler, not the presenter, so OmasStub receives the
            // Handler and the Message.
            OmasStub.omasVoid(488, new Object[]{this, msg});
        }
    };

    /**
     * Raw retrofit2 Call, so the response type is not checked at compile time.
     */
    private Call callStart;

    public Activity activity;

    /**
     * Private request state: the flag starts false and curUpdateResult starts null.
     */
    private boolean isUpdateRequestOver = false;
    private StartResult curUpdateResult;

    /**
     * Stores only the activity; the view is attached separately through the inherited attachView.
     */
    public LoadingActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    private void beginUpdate(Activity activity, UpdateInfo updateInfo) {
        OmasStub.omasVoid(500, new Object[]{this, activity, updateInfo});
    }

    private void checkAndMoveDbFile() {
        OmasStub.omasVoid(501, new Object[]{this});
    }

    private void initUserInfo() {
        OmasStub.omasVoid(502, new Object[]{this});
    }

    /**
     * Static, so the presenter is passed explicitly and forwarded together with isSucc and
     * message.
     */
    public static void handleRegisterResult(LoadingActivityPresenter presenter, boolean isSucc, String message) {
        OmasStub.omasVoid(503, new Object[]{presenter, isSucc, message});
    }

    private void readyUpdate(StartResult startResult) {
        OmasStub.omasVoid(504, new Object[]{this, startResult});
    }

    private void registerUser() {
        OmasStub.omasVoid(505, new Object[]{this});
    }

    private void uploadCity() {
        OmasStub.omasVoid(506, new Object[]{this});
    }

    public void checkToMain(int waitType) {
        OmasStub.omasVoid(507, new Object[]{this, waitType});
    }

    public StartResult getCurUpdateResult() {
        // The unchecked cast throws ClassCastException on a value of another type; null passes
        // through unchanged.
        return (StartResult) OmasStub.omasObject(508, new Object[]{this});
    }

    public void initDbFile() {
        OmasStub.omasVoid(509, new Object[]{this});
    }

    public void netReqTimeOut() {
        OmasStub.omasVoid(510, new Object[]{this});
    }

    public void requestStart() {
        OmasStub.omasVoid(511, new Object[]{this});
    }

    /**
     * Registration callback that forwards itself rather than the presenter, with isSucc and
     * message, to OmasStub.
     */
    public static final class RegisterUserCallback implements UserManager.RegisterCallback {
        private final LoadingActivityPresenter presenter;

        public RegisterUserCallback(LoadingActivityPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onRegister(boolean isSucc, String message) {
            OmasStub.omasVoid(492, new Object[]{this, isSucc, message});
        }
    }

    /**
     * Gson reads the StartResult type argument from this subclass's generic superclass, so the
     * type survives erasure; the presenter field plays no part in the type.
     */
    static class StartResultTypeToken extends TypeToken<StartResult> {
        final LoadingActivityPresenter presenter;

        StartResultTypeToken(LoadingActivityPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Only onSuccess(Object) overrides RequestCallback. A call made through a RequestCallback
     * reference therefore always reaches it, and the StartResult overload runs only when invoked
     * on this concrete type.
     */
    static class StartResultCallback implements RequestCallback {
        final LoadingActivityPresenter presenter;

        StartResultCallback(LoadingActivityPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFailed(String code, String message) {
            OmasStub.omasVoid(483, new Object[]{this, code, message});
        }

        public void onSuccess(StartResult startResult) {
            OmasStub.omasVoid(484, new Object[]{this, startResult});
        }

        @Override
        public void onSuccess(Object response) {
            OmasStub.omasVoid(485, new Object[]{this, response});
        }
    }

    /**
     * An inner class rather than a static one, so it needs an enclosing presenter instance and
     * holds an implicit reference to it besides the explicit presenter field.
     */
    class UpdateCallback implements UpdateListener {
        final LoadingActivityPresenter presenter;
        final UpdateInfo updateInfo;
        final Activity activity;

        UpdateCallback(LoadingActivityPresenter presenter, UpdateInfo updateInfo, Activity activity) {
            this.presenter = presenter;
            this.updateInfo = updateInfo;
            this.activity = activity;
        }

        @Override
        public void updateOver() {
            OmasStub.omasVoid(487, new Object[]{this});
        }

        @Override
        public void updateCancel(boolean isForcedUpdate) {
            // isForcedUpdate is boxed into a Boolean inside the argument array.
            OmasStub.omasVoid(486, new Object[]{this, isForcedUpdate});
        }
    }

    /**
     * As in StartResultCallback, an interface call picks onSuccess(Object), not the UserInfo
     * overload.
     */
    static class UserInfoCallback implements RequestCallback {
        final LoadingActivityPresenter presenter;

        UserInfoCallback(LoadingActivityPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFailed(String code, String message) {
            OmasStub.omasVoid(473, new Object[]{this, code, message});
        }

        public void onSuccess(UserInfo userInfo) {
            OmasStub.omasVoid(474, new Object[]{this, userInfo});
        }

        @Override
        public void onSuccess(Object obj) {
            OmasStub.omasVoid(475, new Object[]{this, obj});
        }
    }

    /**
     * Same shape as UserInfoCallback; it forwards to OmasStub with its own codes.
     */
    static class UserInfoRetryCallback implements RequestCallback {
        final LoadingActivityPresenter presenter;

        UserInfoRetryCallback(LoadingActivityPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFailed(String code, String message) {
            OmasStub.omasVoid(489, new Object[]{this, code, message});
        }

        public void onSuccess(UserInfo userInfo) {
            OmasStub.omasVoid(490, new Object[]{this, userInfo});
        }

        @Override
        public void onSuccess(Object obj) {
            OmasStub.omasVoid(491, new Object[]{this, obj});
        }
    }

    /**
     * run executes on a new thread only when start() is called; calling run() directly executes it
     * on the caller's thread.
     */
    static class UpdateCheckThread extends Thread {
        final LoadingActivityPresenter presenter;

        UpdateCheckThread(LoadingActivityPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            OmasStub.omasVoid(472, new Object[]{this});
        }
    }
}
