/*
 * Receives WeChat payment results. onCreate and onNewIntent both pass the current intent to the
 * SDK, with this activity as the handler. onResp sends only pay-type responses to the WXPayManager
 * singleton and finishes the activity after any response. Like the login entry activity, onCreate
 * refills the shared static config fields when they are missing, and it also sets
 * UtilConstants.tag.
 */
package com.elnedex.superclass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinotia.base.config.BaseConfig;
import com.brinotia.base.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.server.myrequst.HttpUrlConfig;
import com.elnedex.superclass.util.UtilConstants;
import com.elnedex.superclass.wxlogin.WXPayManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 静态配置未初始化时重新赋值
		if (!AppConfig.initialized || TextUtils.isEmpty(AppConfig.appKey) || TextUtils.isEmpty(AppConfig.signKey)) {
			AppConfig.appKey = "ldewoinddinewnojenbbzmlpqnwnerjsnjbhbkn";
			AppConfig.appSecret = "datodnxhsjitxgd561tm50o44rl89cdr97lgatnq37";
			BaseConfig.encryptKey = "fhwencwebcuwnecmiwehfiojewepomewniwi";
			HttpUrlConfig.URL_ZHILIAO_IMG = "http://img.example/static/pic";
			AppConfig.signKey = "dnkjcnwebciuwiudqw2129e23nj23nundmaklmanjn";
			UtilConstants.tag = "_zhenti_";
			AppConfig.initialized = true;
			LogUtil.error("base oncrate init**********");
		}
		// This is the two-argument factory call with an empty app id; the instance is kept in a
		// field so that onNewIntent can reuse it.
		api = WXAPIFactory.createWXAPI(this, "");
		api.handleIntent(getIntent(), this);
	}
 
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes a later getIntent return this newer intent when the existing activity is
		// reused instead of created again.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
 
	public void onReq(BaseReq req) {
		LogUtil.debug(TAG+"onReq  "+req.getType());
	}
 
	public void onResp(BaseResp resp) {
		LogUtil.debug(TAG+"onResp  "+resp.getType());
		// Other response types are only logged and never reach WXPayManager.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			LogUtil.debug(TAG+"onResp  "+resp.errCode);
			LogUtil.debug(TAG+"onResp  "+resp.errStr);
			WXPayManager.getInstance().onPayResponse(resp);
		}
		// Runs for pay and non-pay responses alike, so each delivered intent closes the activity.
		finishThis();
	}
	private void finishThis() {
		WXPayEntryActivity.this.finish();
	}
}
