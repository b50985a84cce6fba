/*
 * Sends the app's WeChat sign-in requests and fetches a WeChat user's profile. The two login
 * methods put the app key, device id and a WeChat credential into a JSON object. They AES-encrypt
 * it with a key derived from AppConfig.textThree and pass the cipher text as the single
 * "parameters" field to the inherited httpRequest. httpRequest parses the reply as
 * BaseResponseModel of LoginResponseModel. getWXUserInfo instead enqueues its own Retrofit call
 * and reports through callBackSuccess or callBackFail. Each method returns its Call so the caller
 * can cancel it.
 */
package com.elnedex.superclass.wxlogin;

import android.text.TextUtils;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.DeviceUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.server.ErrorMessages;
import com.elnedex.superclass.server.HttpRequestHelper;
import com.elnedex.superclass.server.myrequst.IRequest;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.wxlogin.model.LoginResponseModel;
import com.elnedex.superclass.wxlogin.model.WXUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXLoginApi extends ServerUtil {

    /**
     * Prepended to every debug message this class logs.
     */
    public static final String TAG = "d";

    /**
     * 微信code请求登录
     *
     * @param code
     * @param callback
     * @return
     */
    public static Call loginWithWXCode(String code, final RequestCallback<LoginResponseModel> callback) {

        JSONObject json = new JSONObject();
        String parameters = "";
        try {
            json.put("appKey", "YOUR_APP_KEY");
            json.put("code", code);
            json.put("deviceId", DeviceUtils.getDeviceId2(MyApplication.getAppContext()));
            parameters = CryptoUtils.encryptAes(json.toString(), KeyDerivation.getKey(AppConfig.textThree));

        } catch (JSONException e) {
            // On a JSONException the encryption step is skipped and parameters stays empty; the
            // request below is still sent with that empty value.
            e.printStackTrace();
        }
        // Only the encrypted text goes to the server; none of the plain fields are sent outside
        // it.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("parameters", parameters);

        // httpRequest receives this list in order: the endpoint URL first, then the form map.
        List<Object> paramsList = new ArrayList<>();
        paramsList.add("http://www.app-server.example:18080/appmanage/wx/user/login/v3");
        paramsList.add(dataMap);
        // The anonymous TypeToken subclass keeps the generic type
        // BaseResponseModel<LoginResponseModel> at runtime, so the reply can be parsed into it.
        return httpRequest("reqLoginWX", paramsList, new TypeToken<BaseResponseModel<LoginResponseModel>>() {
        }.getType(), callback, null);
    }


    /**
     * 授权微信token登录
     *
     * @param openId
     * @param token
     * @param callback
     * @return
     */
    public static Call authWithWXToken(String openId, String token, final RequestCallback<LoginResponseModel> callback) {

        // Builds the same encrypted envelope as loginWithWXCode, but the payload carries openId
        // and accessToken instead of a code and goes to the auth endpoint.
        JSONObject json = new JSONObject();
        String parameters = "";
        try {
            json.put("appKey", "YOUR_APP_KEY");
            json.put("openId", openId);
            json.put("deviceId", DeviceUtils.getDeviceId2(MyApplication.getAppContext()));
            json.put("accessToken", token);
            parameters = CryptoUtils.encryptAes(json.toString(), KeyDerivation.getKey(AppConfig.textThree));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("parameters", parameters);

        List<Object> paramsList = new ArrayList<>();
        paramsList.add("http://www.app-server.example:18080/appmanage/wx/user/auth/v3");
        paramsList.add(dataMap);
        return httpRequest("authWXLogin", paramsList, new TypeToken<BaseResponseModel<LoginResponseModel>>() {
        }.getType(), callback, null);
    }


    /**
     * 获取微信用户信息
     *
     * @param access_token
     * @param openid
     * @param callback
     */
    public static Call getWXUserInfo(String access_token, String openid, final RequestCallback<WXUserModel> callback) {

        // The map is used twice: it becomes the query parameters of the Retrofit call, and it is
        // rendered into allUrl, which only the error reports below use.
        Map<String, Object> partMap = new HashMap<>();
        partMap.put("access_token", access_token);
        partMap.put("openid", openid);
        String allUrl = "https://api.weixin.qq.com/sns/userinfo?" + mapToParamString(partMap);
        // the query carries the access token, so only the base address is logged
        LogUtil.debug(TAG + "getUserInfoFromWeiXin allUrl=" + "https://api.weixin.qq.com/sns/userinfo");
        // Unlike the login methods, this skips httpRequest and enqueues the call itself, so the
        // method returns before either callback runs.
        Call<ResponseBody> call = getIRequest(IRequest.class, false, "getUserInfoFromWeiXin").getUserInfoFromWeiXin(partMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString = "";
                try {
                    // A non-2xx reply leaves body() null, so this line throws and ends in the
                    // catch block with code 1202; malformed JSON ends there too.
                    responseString = response.body().string();
                    LogUtil.debug(TAG + " getUserInfoFromWeiXin responseString=" + responseString);
                    Gson gson = new Gson();
                    WXUserModel wxUserModel = gson.fromJson(responseString, new TypeToken<WXUserModel>() {
                    }.getType());
                    LogUtil.debug(TAG + "getUserInfoFromWeiXin wxUserModel=" + wxUserModel);
                    // Any parsed reply without an openid counts as failure even though the HTTP
                    // exchange succeeded; the raw body is then reported along with allUrl.
                    if (wxUserModel != null && !TextUtils.isEmpty(wxUserModel.getOpenid())) {
                        callBackSuccess(callback, wxUserModel);
                    } else {
                        callBackFail(callback, "1202", ErrorMessages.getErrorMessage("1202"));
                        HttpRequestHelper.postExceptionByOnSuccess(allUrl, responseString, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFail(callback, "1202", ErrorMessages.getErrorMessage("1202"));
                    HttpRequestHelper.postExceptionByOnSuccess(allUrl, responseString, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                LogUtil.debug(TAG + " getStart onFailure=" + t);
                // Only transport failures reach here, and they map to code 1002 rather than the
                // 1202 used for unusable replies.
                callBackFail(callback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
        return call;
    }


}
