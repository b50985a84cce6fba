/*
 * Runs WeChat login as a process-wide singleton. login checks the network and the WeChat install,
 * then sends a SendAuth request. WXEntryActivity later passes the returned code to requestLogin,
 * which exchanges it through WXLoginApi for a token and openId. It then fetches user info and ends
 * in onLoginResult. On success, the openId is bound on the server, with a dialog path when that
 * WeChat account already belongs to another user. The callback and activity fields mark one login
 * in flight, and onBindResult and onLoginFailed clear them.
 */
package com.elnedex.superclass.wxlogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.LoginFailType;
import com.elnedex.superclass.wxlogin.model.LoginResponseModel;
import com.elnedex.superclass.wxlogin.model.WXUserModel;

/**
 * 微信登陆流程
 *  1.调用该管理类登陆login
 *  2.打开WXEntryActivity，在WXEntryActivity中调用requestLogin()
 *  3.根据code获取accesstoken对象 {@link #requestLogin(String)}
 *  4.根据accesstoken获取微信用户信息 {@link #fetchWxUserInfo(String, String)}
 *  5.绑定微信openId
 */
public class WXLoginManager {
    public static final String LOG_TAG = "c";
    /** 登录成功通知广播名字 */
    public static final String ACTION_LOGIN_BROADCAST = "Action_LoginBroadCastReceiver";
    /**
     * A placeholder openId. logout binds it through UserManager, and onLoginResult treats it as
     * not logged in.
     */
    public static String DEFAULT_OPENID = "0123456789";
    private boolean isLogined = false;
    /**
     * Kept across calls until logout. onLoginResult only overwrites it when the user model has a
     * non-empty openid, so an earlier value can still satisfy the success check.
     */
    private String wxOpenId = "";   // 微信openId
    /**
     * While this is non-null, login treats a login as already in progress.
     */
    private LoginCallback callback;
    /**
     * Held only so the bind-conflict dialog has a host; it is cleared along with the callback.
     */
    private Activity activity;
    private static WXLoginManager instance;
    private WXUserModel wxUserModel;
    /**
     * Sent as req.state; WXEntryActivity handles only callback intents whose state equals this
     * value.
     */
    public static final String STATE_LOGIN = "idiom_login";

    private WXLoginManager() {
    }

    /**
     * Created lazily on first use; every caller shares the same login state through this one
     * instance.
     */
    public static WXLoginManager getInstance() {
        if (instance == null) {
            synchronized (WXLoginManager.class) {
                if (instance == null) {
                    instance = new WXLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 此方法 应该是主程序调用入口
     * 打开微信
     *
     * @param activity
     * @param callback
     */
    public void login(Activity activity, LoginCallback callback) {
        // The activity is overwritten before the in-progress check, so even a refused call
        // replaces it.
        this.activity = activity;
        if (this.callback != null) {
            // This goes through onLoginFailed, so the earlier caller's callback gets HasLoginNow
            // and is cleared. The new callback is never notified, and the next login call can
            // proceed.
            onLoginResult(null, new LoginFailModel(LoginFailType.HasLoginNow, "", "", "登录取消：当前已有登录进行中"));
            return;
        }
        this.callback = callback;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "");

        // The network is checked before the WeChat install, so being offline is reported first.
        if (!NetworkUtil.isConnected(activity)) {
            onLoginResult(null, new LoginFailModel(LoginFailType.NetDisconnect, "", "", "登录失败：网络未连接"));
            return;
        }
        boolean isWtApp = iwxapi.isWXAppInstalled();
        if (!isWtApp) {
            // If the SDK reports WeChat missing, the package check runs only after the privacy
            // agreement. Not agreed, or package found, gives WXNeedStarted; agreed and package
            // absent gives WXNotInstalled.
            if (PrivacyPolicy.isAgree() && !AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                onLoginResult(null, new LoginFailModel(LoginFailType.WXNotInstalled, "", "", "登录失败：未安装微信"));
            } else {
                onLoginResult(null, new LoginFailModel(LoginFailType.WXNeedStarted, "", "", "登录失败：请先打开一下微信APP再操作"));
            }
            return;
        }


        // 拉取微信登陆code
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets fetchWxUserInfo read the user's profile later.
        req.scope = "snsapi_userinfo";
        req.state = STATE_LOGIN;
        // login returns right away; the result arrives later through WXEntryActivity.onResp.
        iwxapi.sendReq(req);
    }

    /**
     * Resets the local login state, rebinds the placeholder id and clears the stored access token.
     * It leaves callback and activity untouched.
     */
    public void logout(Context context) {
        isLogined = false;
        wxOpenId = "";
        wxUserModel = null;
        UserManager.bindWeiXinOpenId(DEFAULT_OPENID);
        AppPrefs.savePref(context, "key_wxlogin_accesstoken", "");
    }

    public WXUserModel getWxUserModel() {
        return wxUserModel;
    }

    /**
     * openid:用户在当前APP中的标识
     *
     * @param openId
     */
    public void setWxOpenId(String openId) {
        this.wxOpenId = openId;
    }

    /**
     * The single decision point for success or failure. Success needs no fail model plus a stored
     * openId that is neither empty nor DEFAULT_OPENID. For example, a null model with a null fail
     * model succeeds if fetchWxUserInfo already stored a real openId.
     */
    public void onLoginResult(WXUserModel wxUserModel, LoginFailModel failModel) {
        // The model is assigned even when it is null, so a failure clears any earlier user model.
        this.wxUserModel = wxUserModel;
        Context appContext = MyApplication.getAppContext();
        if (wxUserModel != null && !TextUtils.isEmpty(wxUserModel.getOpenid())) {
            wxOpenId = wxUserModel.getOpenid();
        }

        if (failModel == null && !TextUtils.isEmpty(wxOpenId) && !wxOpenId.equals(DEFAULT_OPENID)) {
            isLogined = true;
        } else {
            isLogined = false;
            // Failure also clears the stored access token saved by fetchWxUserInfo.
            AppPrefs.savePref(appContext, "key_wxlogin_accesstoken", "");
        }

        LogUtil.debug(LOG_TAG + " wxOpenId " + wxOpenId + " isLogined=" + isLogined);
        if (isLogined) {
            // onLoginSuccess fires before binding starts, so callers see success first and then
            // either onBindSuccess or onFailed.
            if (callback != null) callback.onLoginSuccess(wxUserModel);

            bindWxOpenId(wxOpenId);
        } else {
            onLoginFailed(failModel);
        }
    }

    /**
     * Binds the openId on the server. Success ends in onBindResult, and failCode 12004 opens a
     * choice to adopt the existing account's data. The other codes end in onLoginFailed, plus a
     * logout except for 12003.
     */
    private void bindWxOpenId(String openId) {
        ServerUtil.bindWxOpenId(openId, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleBind((OperateUserInfo) o);
            }
            public void handleBind(final OperateUserInfo userInfo) {
                // A successful call that returns no user data is still reported as BINDWX_ERROR.
                if (userInfo != null && userInfo.getUserInfo() != null) {
                    String beforeOpenId = UserManager.getUserInfo().getUuid();
                    String afterOpenId = userInfo.getUserInfo().getUuid();
                    beforeOpenId.equals(afterOpenId);
                    onBindResult(userInfo.getUserInfo());
                } else {
                    onLoginFailed(new LoginFailModel(LoginFailType.BINDWX_ERROR, "", "", "绑定成功但无用户数据"));
                }
            }

            @Override
            public void onFailed(final String failCode, String error) {
                if (failCode.equals("12003")) {//已经绑定过微信 不用再绑定，
                    // This path does not call logout, so the local openId and the logged-in flag
                    // stay set.
                    onLoginFailed(new LoginFailModel(LoginFailType.BINDWX_ERROR, failCode, error, "您已经绑定过微信了，不用再绑定了"));
                } else if (failCode.equals("12004")) {
                    ToastUtil.showToast(MyApplication.getAppContext(), "该微信号已经绑定过其他账号了。");
                    AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions("", "该微信号已有绑定用户信息，\n点击更新数据按钮更新为该微信用户数据。\n点击放弃按钮放弃绑定该微信", false, false, new DialogActionListener() {
                        @Override
                        public void onSubmit(DialogResult dialogResult) {
                            // Fetches the account already tied to this openId, uploads it through
                            // UserManager and then finishes the bind as usual.
                            ServerUtil.getUserByWxOpenId(openId, new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleUserInfo((UserInfo) o);
                                }

                                public void handleUserInfo(UserInfo userInfo) {
                                    UserManager.uploadUserInfo(userInfo, null);
                                    onBindResult(userInfo);
                                }

                                @Override
                                public void onFailed(String failCode, String error) {
                                    onLoginFailed(new LoginFailModel(LoginFailType.GETUSERINFO_BYOPENID_ERROR, failCode, error, "根据微信id获取用户信息失败"));
                                }
                            });
                        }

                        @Override
                        public void onCancel(DialogResult dialogResult) {
                            // The failure is reported first, which clears the callback; logout
                            // then resets only the openId, model and token.
                            onLoginFailed(new LoginFailModel(LoginFailType.REFUSE_GETINFO_BYOPENID, failCode, error, "该微信已有用户数据，拒绝更新数据"));
                            //退出
                            WXLoginManager.getInstance().logout(MyApplication.getAppContext());
                        }
                    });
                    options.negativeText = "放弃";
                    options.positiveText = "更新数据";
                    // A dialog is attempted only while a host activity is held, and showAlert may
                    // return null.
                    Dialog alertDialog = activity == null ? null : AlertDialogHelper.showAlert(activity, options);
                    // 弹窗未能显示时直接获取该微信用户数据
                    if (activity == null || alertDialog == null || !alertDialog.isShowing()) {
                        ServerUtil.getUserByWxOpenId(openId, new RequestCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handleUserInfo((UserInfo) o);
                            }

                            public void handleUserInfo(UserInfo userInfo) {
                                UserManager.uploadUserInfo(userInfo, null);
                                onBindResult(userInfo);
                            }

                            @Override
                            public void onFailed(String failCode, String error) {
                                onLoginFailed(new LoginFailModel(LoginFailType.GETUSERINFO_BYOPENID_ERROR, failCode, error, "根据微信id获取用户信息失败"));
                            }
                        });
                    }

                } else {
                    // Any other code fails the login and then logs out, which resets the openId
                    // and clears the stored token.
                    onLoginFailed(new LoginFailModel(LoginFailType.BINDWX_ERROR, failCode, error, "微信绑定失败"));
                    //退出
                    WXLoginManager.getInstance().logout(MyApplication.getAppContext());

                }
            }
        });
    }

    private void onBindResult(UserInfo userInfo) {
        // The openId is saved under key_wxlogin_openid before the caller hears of success.
        AppPrefs.savePref(MyApplication.getAppContext(), "key_wxlogin_openid", wxOpenId);
        if (callback != null) {
            callback.onBindSuccess(userInfo);
        }

        // 置空回调，允许发起新的登录
        callback = null;
        // The activity reference is released together with the callback, so no finished screen is
        // held afterward.
        activity = null;
    }

    private void onLoginFailed(LoginFailModel failModel) {
        // Without a callback the failure is not delivered, but the fields below are still cleared.
        if (callback != null) {
            callback.onFailed(failModel);
        }

        // 置空回调，允许发起新的登录
        callback = null;
        activity = null;
    }


    /**
     * 根据拿到的code请求accesstoken
     *
     * @param code
     */
    public void requestLogin(String code) {
        //用户同意授权后，在 WXEntryActivity中onResp方法code,
        //向后台传递CODE 请求登录
        WXLoginApi.loginWithWXCode(code, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginResponse((LoginResponseModel) o);
            }

            public void handleLoginResponse(LoginResponseModel loginResponseModel) {
                if (loginResponseModel != null) {
                    // Both a false result and a null model are reported as WXLoginReqExcep, told
                    // apart only by the message.
                    if (loginResponseModel.isResult()) {
                        fetchWxUserInfo(loginResponseModel.getAccessToken(), loginResponseModel.getOpenId());
                    } else {
                        onLoginResult(null, new LoginFailModel(LoginFailType.WXLoginReqExcep, "", "", "登录失败，返回false"));
                    }
                } else {
                    onLoginResult(null, new LoginFailModel(LoginFailType.WXLoginReqExcep, "", "", "登录失败，数据为空"));
                }
            }

            @Override
            public void onFailed(String failCode, String error) {
                // A transport failure also uses WXLoginReqExcep but keeps the server's failCode
                // and error.
                onLoginResult(null, new LoginFailModel(LoginFailType.WXLoginReqExcep, failCode, error, "登录失败，请检查网络"));
                LogUtil.error(LOG_TAG + " requestLogin onWrong failCode=" + failCode);
            }
        });
    }

    /**
     * 请求accesstoken之后 请求获取用户信息
     *
     * @param accessToken
     * @param openId
     */
    public void fetchWxUserInfo(String accessToken, String openId) {
        // The token is saved before the user-info request; if onLoginResult then fails, it clears
        // the token again.
        AppPrefs.savePref(MyApplication.getAppContext(), "key_wxlogin_accesstoken", accessToken);
        // A DEFAULT_OPENID reply leaves wxOpenId at its previous value, so onLoginResult decides
        // from that earlier id.
        if (!openId.equals(DEFAULT_OPENID)) {
            setWxOpenId(openId);
        }
        WXLoginApi.getWXUserInfo(accessToken, openId, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                handleWxUserModel((WXUserModel) o);
            }

            public void handleWxUserModel(WXUserModel wxUserModel) {
                LogUtil.debug(LOG_TAG + " getWXUserInfo onSuccess wxUserModel=" + wxUserModel);
                // On success, the model's openid, if non-empty, replaces wxOpenId inside
                // onLoginResult.
                onLoginResult(wxUserModel, null);
            }

            @Override
            public void onFailed(String failCode, String error) {
                // No fail model is passed, so the result depends on wxOpenId. If it holds a real
                // id, this counts as success with a null user model, and binding proceeds.
                onLoginResult((WXUserModel) null, (LoginFailModel) null);
                LogUtil.error(LOG_TAG + " getWXUserInfo onWrong failCode=" + failCode);
            }

        });
    }


}
