package com.elnedex.superclass.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.function.aboutset.model.WxPrePay;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.wxlogin.LoginCallback;
import com.elnedex.superclass.wxlogin.VipStatus;
import com.elnedex.superclass.wxlogin.WXLoginManager;
import com.elnedex.superclass.wxlogin.WXPayManager;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.LoginFailType;
import com.elnedex.superclass.wxlogin.model.WXUserModel;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat sign-in and pay through the real OpenSDK, which finds no WeChat app here: sign-in fails
 * at once, pay fails at once as the order cannot be sent, and a reply to the entry screens reaches
 * only an order that WeChat took.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginPayTest {
    private final List<String> results = new ArrayList<>();

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess(WXUserModel wxUserModel) {
            results.add("login");
        }

        @Override
        public void onBindSuccess(UserInfo userInfo) {
            results.add("bound");
        }

        @Override
        public void onFailed(LoginFailModel failModel) {
            results.add(failModel.failType + " " + failModel.myMsg);
        }
    };

    /** A reply as WeChat sends it to an entry screen (the SDK checks its origin and checksum). */
    private static Intent weChatReply(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void signInFailsWithoutWeChatAndAReplyBindsNothing() {
        UserManagerState.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicy.setAgree(true);
        WXLoginManager.getInstance().login(activity, loginCallback);
        // without consent the installed-apps check is not made, so the user is asked to open WeChat
        PrivacyPolicy.setAgree(false);
        WXLoginManager.getInstance().login(activity, loginCallback);
        assertEquals("[" + LoginFailType.WXNotInstalled + " 登录失败：未安装微信, "
                + LoginFailType.WXNeedStarted + " 登录失败：请先打开一下微信APP再操作]", results.toString());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.state = WXLoginManager.STATE_LOGIN;
        cancelled.code = "auth-code";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatReply(WXEntryActivity.class, cancelled)).setup().get();
        assertTrue(entry.isFinishing());
        assertNull(WXLoginManager.getInstance().getWxUserModel());
        assertFalse(UserManager.hasWeiXinOpenId());
        assertEquals(2, results.size());

        // a reply for another request (state) is left alone
        cancelled.state = "other";
        entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(WXEntryActivity.class, cancelled))
                .setup().get();
        assertFalse(entry.isFinishing());
    }

    @Test
    public void payEndsUnpaidWithWeChatsFailure() throws Exception {
        List<String> pay = new ArrayList<>();
        WXPayManager.PayCallback callback = new WXPayManager.PayCallback() {
            @Override
            public void onSuccess() {
                pay.add("paid");
            }

            @Override
            public void onError(String error) {
                pay.add("error " + error);
            }

            @Override
            public void onCancel() {
                pay.add("cancel");
            }
        };
        WXPayManager.getInstance().pay(new WxPrePay(), callback);
        // no WeChat to hand the order to: it fails at once, so a second order is not kept waiting
        WXPayManager.getInstance().pay(new WxPrePay(), callback);
        assertEquals("[error 支付失败，支付请求发送失败, error 支付失败，支付请求发送失败]", pay.toString());

        // an order that WeChat took hears its reply through the entry screen
        Field pending = WXPayManager.class.getDeclaredField("payCallback");
        pending.setAccessible(true);
        pending.set(WXPayManager.getInstance(), callback);
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        failed.errStr = "签名错误";
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatReply(WXPayEntryActivity.class, failed)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("error 签名错误", pay.get(2));
        assertFalse(VipStatus.isVip());

        // the order is over: a new one fails at once, and a stray reply reaches no one
        WXPayManager.getInstance().pay(new WxPrePay(), callback);
        assertEquals(4, pay.size());
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatReply(WXPayEntryActivity.class, cancelled)).setup();
        assertEquals(4, pay.size());
    }
}
