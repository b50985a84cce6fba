/*
 * Handles the WeChat authorization callback. onCreate passes the incoming intent to the SDK only
 * when its extras carry the login state and a token. The SDK then calls eventHandler.onResp, which
 * sends the result to the WXLoginManager singleton. Before that, onCreate fills shared static
 * config fields with fixed values if the initialized flag is false or either key is empty. Every
 * onResp branch finishes the activity, so it lasts for one callback.
 */
package com.elnedex.superclass.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.brinotia.base.config.BaseConfig;
import com.brinotia.base.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.server.myrequst.HttpUrlConfig;
import com.elnedex.superclass.wxlogin.WXLoginManager;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.LoginFailType;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = WXEntryActivity.class.getSimpleName() + "11";
    private IWXAPI iwxapi; //微信Api接口
    /**
     * Set once in onCreate from the intent extras; when false, the intent is never handed to the
     * SDK and the activity stays open.
     */
    boolean isLogin = false; //是否登录
    private String unionid;//unionid:用户在微信平台的唯一id
    private String openid;//openid:用户在当前APP中的微信标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 静态配置未初始化时重新赋值
        if (!AppConfig.initialized || TextUtils.isEmpty(AppConfig.appKey) || TextUtils.isEmpty(AppConfig.signKey)) {
            AppConfig.appKey = "ldewoinddinewnojenbbzmlpqnwnerjsnjbhbkn";
            AppConfig.appSecret = "datodnxhsjitxgd561tm50o44rl89cdr97lgatnq37";
            BaseConfig.encryptKey = "fhwencwebcuwnecmiwehfiojewepomewniwi";
            HttpUrlConfig.URL_ZHILIAO_IMG = "http://img.example/static/pic";
            AppConfig.signKey = "dnkjcnwebciuwiudqw2129e23nj23nundmaklmanjn";
            AppConfig.initialized = true;
            LogUtil.error("base oncrate init**********");
        }
        //判断若不是登录状态则不处理Intent
        isLogin = isLoginByIntent();
        logD(" onCreate isLogin=" + isLogin);
        // The API instance is created with an empty app id, even when isLogin is false, but it is
        // used only on the login path below.
        iwxapi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "", false);
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        if (isLogin) {
            // The SDK parses the intent and reports back through eventHandler, not through this
            // activity.
            iwxapi.handleIntent(getIntent(), eventHandler);
        }
    }
    //判断若不是登录状态则不执行多余代码
    private boolean isLoginByIntent() {
        // Getting no extras at all counts as not a login callback.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String state = extras.getString("_wxapi_sendauth_resp_state");
            String token = extras.getString("_wxapi_sendauth_resp_token");
            // True only when the state equals WXLoginManager.STATE_LOGIN and the token is
            // non-empty; for example, the right state with an empty token returns false.
            return !TextUtils.isEmpty(state) && state.equals(WXLoginManager.STATE_LOGIN) && !TextUtils.isEmpty(token);
        }
        return false;
    }
    //逻辑处理区
    private IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {

        @Override
        public void onReq(BaseReq arg0) {
        }

        @Override
        public void onResp(BaseResp resp) {
            //解析返回调的值，resp为返回值
            logD(" onResp errCode=" + resp.errCode);
            // Every response is cast to SendAuth.Resp, because this handler is only attached to
            // intents that passed isLoginByIntent.
            logD(" onResp code=" + ((SendAuth.Resp) resp).code);
            logD(" onResp state=" + ((SendAuth.Resp) resp).state);
            logD(" onResp lang=" + ((SendAuth.Resp) resp).lang);
            logD(" onResp country=" + ((SendAuth.Resp) resp).country);
            // errCode 检查
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // onLoginResult with a null user and a fail model clears the stored access
                    // token and passes the failure to the manager's pending callback.
                    WXLoginManager.getInstance().onLoginResult(null, new LoginFailModel(LoginFailType.UserFefuse, "", "", "登录失败：用户拒绝授权"));
                    finishThis();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    WXLoginManager.getInstance().onLoginResult(null, new LoginFailModel(LoginFailType.UserCancel, "", "", "登录失败：用户取消登录"));
                    finishThis();
                    break;
                // 进行后续请求
                case BaseResp.ErrCode.ERR_OK:
                    // 获取返回码，用于请求登录
                    String code = ((SendAuth.Resp) resp).code;
                    // The code exchange runs asynchronously after this activity finishes; the
                    // manager holds the caller's callback, so the result does not need this
                    // activity.
                    WXLoginManager.getInstance().requestLogin(code);
                    finishThis();
                    break;
                default:
                    // Other error codes finish without telling the manager, so its pending
                    // callback stays set.
                    finishThis();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        //取消activity切换动画
        overridePendingTransition(0, 0);
        super.onPause();
    }

    private void finishThis() {
        finish();
    }

    private void logD(String msg) {
        LogUtil.debug(TAG + " " + msg);
    }
}
