/*
 * Launches WeChat Pay for a prepay order and relays the outcome to one caller-supplied callback.
 * The shared instance keeps at most one pending payCallback. pay stores it before sending the
 * PayReq, and onPayResponse, which must be given the result WeChat returns, invokes it and clears
 * it. Until it is cleared, further pay calls send no request.
 */
package com.elnedex.superclass.wxlogin;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.aboutset.model.WxPrePay;

public class WXPayManager {
    private IWXAPI wxApi;
    private static WXPayManager instance;
    /**
     * Non-null while a payment awaits its result; pay treats it as the busy flag.
     */
    private PayCallback payCallback;

    private WXPayManager() {
    }

    public static WXPayManager getInstance() {
        if (instance == null) {
            synchronized (WXPayManager.class) {
                if (instance == null)
                    instance = new WXPayManager();
            }
        }
        return instance;
    }

    private IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), "");
        }
        return wxApi;
    }

    public void pay(WxPrePay wxPrePay, PayCallback callback) {
        // A pending payment blocks this one: no request is sent and the new callback is not
        // stored.
        if (payCallback != null) {
            payCallback.onError("支付失败，有支付正在进行中，请等待或者退出后重试");
        } else {
            payCallback = callback;
            PayReq payReq = new PayReq();
            payReq.appId = wxPrePay.getAppId();
            payReq.partnerId = wxPrePay.getPartnerId();
            payReq.prepayId = wxPrePay.getPrePayId();
            payReq.nonceStr = wxPrePay.getNonceStr();
            payReq.timeStamp = wxPrePay.getTimeStamp();
            payReq.packageValue = wxPrePay.getPackageValue();
            payReq.sign = wxPrePay.getSign();
            payReq.extData = "com.elnedex.superclass";
            // If sendReq returns false no result will arrive, so the slot is released here;
            // otherwise every later pay would be rejected.
            if (!getWxApi().sendReq(payReq)) {
                payCallback = null;
                callback.onError("支付失败，支付请求发送失败");
            }
        }
    }

    /**
     * 处理微信返回的支付结果
     */
    public void onPayResponse(BaseResp resp) {
        // Codes other than these three fire no callback, but the slot is still cleared below.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (payCallback != null)
                payCallback.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (payCallback != null)
                payCallback.onCancel();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
            if (payCallback != null)
                payCallback.onError(resp.errStr);
        }
        payCallback = null;
    }

    public interface PayCallback {
        void onSuccess();

        void onError(String error);

        void onCancel();
    }
}
