/*
 * Static request helpers that build each server call, send it through Retrofit and hand the parsed
 * model to a RequestCallback. Most methods build a form map, either plain fields plus a hashed
 * sign or one AES-encrypted parameters field. They resolve the URL through
 * HttpUrlConfig.getNewUrlByDefUrl, enqueue the call with getCallBackByCheck, and in onCheckedOk
 * decrypt the reply's result field through a desResultString overload before Gson parsing. The
 * one-argument overload uses the key derived from AppConfig.textTwo, while getStart reads its
 * reply with the textThree-derived key through the two-argument overload. Simpler calls instead
 * give httpRequest an IRequest method name, its argument list and a response Type. The class keeps
 * no mutable state: the current user and device are read from UserManager and DeviceUtils on every
 * call, and most enqueued requests also pass a lambda that repeats the same call.
 */
package com.elnedex.superclass.server.myrequst;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.DeviceUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.brinotia.base.util.net.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.model.AdProperty;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.crazyqa.util.QuestionCache;
import com.elnedex.superclass.crazyqa.model.OtherQuestionInfo;
import com.elnedex.superclass.crazyqa.model.QAGroup;
import com.elnedex.superclass.crazyqa.model.QaCategory;
import com.elnedex.superclass.crazyqa.model.QuestionInfoResult;
import com.elnedex.superclass.crazyqa.model.city.ProvinceList;
import com.elnedex.superclass.crazyqa.model.course.CQCourse;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.JsonCache;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.aboutset.model.VipGood;
import com.elnedex.superclass.function.aboutset.model.WxPrePay;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfoResult;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.ArticleInfoResult;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.function.circle.model.AuthorCenterInfo;
import com.elnedex.superclass.function.circle.model.ImgNewNameResult;
import com.elnedex.superclass.function.circle.model.MessageCount;
import com.elnedex.superclass.function.circle.model.MessageResult;
import com.elnedex.superclass.function.circle.model.SearchType;
import com.elnedex.superclass.function.circle.model.UserListResult;
import com.elnedex.superclass.function.makeMoney.model.EGInstall;
import com.elnedex.superclass.function.makeMoney.model.EGRecomment;
import com.elnedex.superclass.function.makeMoney.model.EGShare;
import com.elnedex.superclass.function.makeMoney.model.EarnGoldTasks;
import com.elnedex.superclass.function.novel.model.Category;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.function.novel.reader.NovelCache;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.games.ogbaikeQA.model.QaBaiKe;
import com.elnedex.superclass.games.ogchoiceGame.database.QuestionDatabase;
import com.elnedex.superclass.games.ogchoiceGame.database.QuestionRepository;
import com.elnedex.superclass.games.ogchoiceGame.model.ChoiceQuestion;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.dao.IdiomSolareDao;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareLevel;
import com.elnedex.superclass.model.clockin.ClockInInfo;
import com.elnedex.superclass.model.rank.RankListResponse;
import com.elnedex.superclass.model.response.BQuestionList;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.response.PermissionTime;
import com.elnedex.superclass.model.response.start.StartResult;
import com.elnedex.superclass.model.userinfo.UserAward;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.CheckedResponseListener;
import com.elnedex.superclass.server.ErrorMessages;
import com.elnedex.superclass.server.HttpRequestHelper;
import com.elnedex.superclass.server.json.JsonUtil;
import com.elnedex.superclass.util.UtilConstants;
import com.elnedex.superclass.util.appstore.ASUserValidFunction;
import com.elnedex.superclass.util.appstore.AppStoreUtils;
import com.elnedex.superclass.util.preferences.AwardUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 向服务器请求数据的工具类。见名知意。
 */
public class ServerUtil extends HttpRequestHelper {

    public static final int OGQALISTSIZE = 10;

    // desString 转换成功 没有错误码 直接给result 里面的数据
    public static String desResultString(String responseString, String keyTrans) {
        // Unlike the one-argument overload there is no empty check: the reply is parsed straight
        // into BaseResponseModel<String>, its result field is AES-decrypted with the key the
        // caller supplies, and the plain text is returned for the caller to parse. Only getStart
        // uses this form. It passes the key derived from AppConfig.textThree, so the reply is read
        // with the same key that encrypted its request.
        LogUtil.debug("desResultString  responseString=" + responseString);
        Gson gson = new Gson();
        BaseResponseModel<String> model = gson.fromJson(responseString, new TypeToken<BaseResponseModel<String>>() {
        }.getType());
        LogUtil.debug("desResultString  " + model);
        // model.getResult() holds the encrypted payload as a string; a malformed reply throws out
        // of this method and into the onCheckedOk that called it.
        String desResult = CryptoUtils.decryptAes(model.getResult(), keyTrans);
        LogUtil.debug("desResultString  desResult=" + desResult);
        return desResult;
    }

    /**
     * 首次加载，约定好加密参数传过去
     */
    public static Call getStart(final Context context, final RequestCallback<StartResult> httpCallback) {
        // The device description is serialized to JSON, AES-encrypted with the textThree-derived
        // key and sent as the single form field parameters. If building the JSON throws,
        // parameters stays empty and the request is still sent with that empty value.
        JSONObject keys = new JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("device", DeviceUtils.getBrand());
            keys.put("deviceId", DeviceUtils.getDeviceId2(context));
            // The version code is looked up for this app's own package name, taken from the
            // context.
            keys.put("versionCode", AppUtils.getAppVersionCode(context,
                    context.getPackageName()));
            keys.put("systemVersion", DeviceUtils.getSdkVersion());
            keys.put("channel", ChannelManager.getInstance().getChannel());
            // telNumber is always sent, and always as an empty string.
            keys.put("telNumber", "");
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/appmanage/start/v2");
        Call call = getIRequest(IRequest.class, false, "getStart").postByUrlAndMap(url, params);
        // getStart 特殊处理
        call.enqueue(getCallBackByCheck(url, "getStart", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                // The reply is decrypted with the same textThree-derived key that encrypted the
                // request, not the textTwo-derived key of the one-argument desResultString, and
                // the plain text is parsed as a StartResult.
                String desResult = desResultString(responseString, KeyDerivation.getKey(AppConfig.textThree));
                Gson gson = new Gson();
                final StartResult info = gson.fromJson(desResult, new TypeToken<StartResult>() {
                }.getType());
                LogUtil.debug("getStart info===" + desResult);
                callBackSuccess(httpCallback, info);
            }
        }, () -> getStart(context, httpCallback)));
        // The returned Call is already enqueued; results arrive only through httpCallback, never
        // through the return value.
        return call;
    }

  /**
   * Sends user feedback as one encrypted parameters field. A null context or an empty description
   * fails at once with code 1101 and sends nothing; contact may be empty and is sent as given. The
   * reply is read by httpRequest as BaseResponseModel<Boolean>, and the trailing lambda repeats
   * the whole call with the same inputs.
   */
  public static void postFeedBack(final Context context, String contact, String description, final RequestCallback<Boolean> httpCallback) {
        if (context == null || TextUtils.isEmpty(description)) {
            callBackFail(httpCallback, "1101", ErrorMessages.getErrorMessage("1101"));
            return;
        }
        JSONObject keys = new JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", DeviceUtils.getDeviceId2(context));
            // The brand comes from Build.BRAND directly here, while getStart takes it from
            // DeviceUtils.getBrand().
            keys.put("device", Build.BRAND);
            keys.put("contact", contact);
            keys.put("channel", ChannelManager.getInstance().getChannel());
            keys.put("description", description);
            keys.put("versionCode", AppUtils.getAppVersionCode(context, context.getPackageName()));

            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        // paramsList carries the arguments for the IRequest method that httpRequest is told to
        // call, in the order postByUrlAndMap takes them in the enqueued methods of this class: URL
        // first, then the form map.
        List<Object> paramsList = new ArrayList<>();
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/appmanage/feedBack/v2");
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postFeedBack(context, contact, description, httpCallback));
    }

    /**
     * 请求 VIP 权限有效时间
     */
    public static Call getPermissionTime(final RequestCallback<PermissionTime> httpCallback) {
        // Builds the payload with org.json rather than fastjson and encrypts it with the
        // textThree-derived key, as getStart does. The device id comes from
        // DeviceUtils.getDeviceIdWithFallback with false as its flag, not the getDeviceId2 used by
        // most other device-keyed calls here.
        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", DeviceUtils.getDeviceIdWithFallback(MyApplication.getAppContext(), false));
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/appmanage/permission");
        Call call = getIRequest(IRequest.class, true, "getPermissionTime").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getPermissionTime", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                Gson gson = new Gson();
                // The reply is parsed directly as BaseResponseModel<PermissionTime> with no
                // decryption step, unlike getStart, so the result field must already be a JSON
                // object for Gson to map.
                BaseResponseModel<PermissionTime> model = gson.fromJson(responseString, new TypeToken<BaseResponseModel<PermissionTime>>() {
                }.getType());
                LogUtil.debug("getPermissionTime info===" + model.getResult());
                callBackSuccess(httpCallback, model.getResult());
            }
        }, () -> getPermissionTime(httpCallback)));
        return call;
    }

    /**
     * 获取广告位信息
     */
    public static Call getAdProperty(final Context context, final RequestCallback<List<AdProperty>> requestCallback) {
        // The map is filled before the network check. Offline, the method reports 1001 and returns
        // null instead of a Call, so callers have to accept a null return. These are plain form
        // fields, with no encryption and no sign.
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("channel", ChannelManager.getInstance().getChannel());
        params.put("versionCode", AppUtils.getAppVersionCode(context, context.getPackageName()));
        if (!NetworkUtil.isConnected(MyApplication.getAppContext())) {
            callBackFail(requestCallback, "1001", ErrorMessages.getErrorMessage("1001"));
            return null;
        }
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/appmanage/adProperty");
        // allUrl, the URL with the map appended as a query string, is only logged and passed as
        // the URL argument to getCallBackByCheck; the request itself posts params as a form to
        // url.
        String allUrl = url + "?" + mapToParamString(params);
        LogUtil.debug(TAG + " getAdProperty allUrl=" + allUrl);

        Call call = getIRequest(IRequest.class, false, "getAdProperty").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(allUrl, "getAdProperty", requestCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                // The raw reply is saved under key_ad_property before parsing, so the stored copy
                // is written even when the parse below then throws.
                AppPrefs.savePref(context, "key_ad_property", responseString);
                // JsonUtil.parseResponse reads the unencrypted wrapper with the given Type; its
                // result list is what reaches the callback.
                BaseResponseModel<List<AdProperty>> responseModel = JsonUtil.parseResponse(responseString, new TypeToken<BaseResponseModel<List<AdProperty>>>() {
                }.getType());
                callBackSuccess(requestCallback, responseModel.getResult());
            }
        }, () -> getAdProperty(context, requestCallback)));
        return call;
    }

    /**
     * Fetches the goods list through a hand-written Retrofit Callback instead of
     * getCallBackByCheck, so no repeat lambda is involved. A reply that fails checkResponseRight
     * is reported with its own code and message. Any exception while reading, decrypting or
     * parsing is reported with postExceptionByOnSuccess under the goods-info URL label and
     * surfaces as 1202, and a transport failure surfaces as 1002.
     */
    public static Call getVipGoods(final RequestCallback<List<VipGood>> httpCallback) {
        Call<ResponseBody> call = getIRequest(IRequest.class, false, "getVipGoods").getVipGoods();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                String responseString = "";
                try {
                    // The body can be read only once, so the text is kept in responseString for
                    // the error report below; a null body throws here and ends in the catch as a
                    // 1202 failure.
                    responseString = response.body().string();
                    if (checkResponseRight(responseString)) {
                        // The one-argument desResultString decrypts the result field with the
                        // textTwo-derived key; the decrypted text must be a JSON array, since it
                        // is parsed straight into List<VipGood>.
                        String desResult = desResultString(responseString);
                        Gson gson = new Gson();
                        List<VipGood> list = gson.fromJson(desResult, new TypeToken<List<VipGood>>() {
                        }.getType());
                        callBackSuccess(httpCallback, list);
                    } else {
                        callBackFail(httpCallback, getResponseCode(responseString), getMsgDetail(responseString));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading the body itself failed, responseString is still empty, so the
                    // report then carries no body.
                    postExceptionByOnSuccess("https://xueba.studyapp.example/xueba/pay/goodsInfo", responseString, e);
                    callBackFail(httpCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                }
            }
            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                t.printStackTrace();
                callBackFail(httpCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
        return call;
    }

    /**
     * 请求微信支付参数，获取用于微信支付的数据。
     */
    public static Call getVipPrePay(int goodId, final RequestCallback<WxPrePay> httpCallback) {
        // goodId is sent as a number in goodsId and as its decimal text inside the sign; for
        // goodId 3 and uuid u the sign hashes the joined pair (u, "3"). The payload is encrypted
        // with the textTwo-derived key, the same key desResultString(String) uses to read the
        // reply.
        JSONObject keys = new JSONObject();
        String parameters = "";
        try {
            keys.put("userId", UserManager.getUuidOrEmpty());
            keys.put("goodsId", goodId);
            keys.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), goodId + ""})));
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textTwo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        // This uses the dedicated IRequest.getVipPrePay method rather than postByUrlAndMap, so no
        // URL is built or passed here.
        Call<ResponseBody> call = getIRequest(IRequest.class, true, "getVipPrePay").getVipPrePay(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                String responseString = "";
                try {
                    responseString = response.body().string();
                    if (checkResponseRight(responseString)) {
                        // The decrypted result is a single WxPrePay object; as in getVipGoods,
                        // failures go to the callback once and are not repeated.
                        String desResult = desResultString(responseString);
                        Gson gson = new Gson();
                        WxPrePay info = gson.fromJson(desResult, new TypeToken<WxPrePay>() {
                        }.getType());
                        callBackSuccess(httpCallback, info);
                    } else {
                        callBackFail(httpCallback, getResponseCode(responseString), getMsgDetail(responseString));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postExceptionByOnSuccess("https://xueba.studyapp.example/xueba/pay/prePay", responseString, e);
                    callBackFail(httpCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                t.printStackTrace();
                callBackFail(httpCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
        return call;
    }

    // desString Json 转换成功， 给result 里面的数据
    public static String desResultString(String responseString) {
        String desResult = responseString;
        // A null or empty reply is returned unchanged without parsing. Otherwise the result field
        // of the BaseResponseModel<String> wrapper is decrypted with the key derived from
        // AppConfig.textTwo, and most onCheckedOk bodies in this class pass their reply through
        // here before Gson parsing.
        if (TextUtils.isEmpty(responseString)) {
            return desResult;
        }
        LogUtil.debug("desResultString  responseString=" + responseString);

        BaseResponseModel<String> model = new Gson().fromJson(responseString, new TypeToken<BaseResponseModel<String>>() {
        }.getType());
        desResult = CryptoUtils.decryptAes(model.getResult(), KeyDerivation.getKey(AppConfig.textTwo));
        return desResult;
    }

    /**
     * 通过设备Id获取唯一用户信息
     */
    public static Call getUserByDeviceId(final RequestCallback<UserInfo> httpCallback) {
        // Looks the user up by device id: the id from DeviceUtils.getDeviceId2 is wrapped in JSON,
        // encrypted with the textTwo-derived key and posted, and the decrypted reply is parsed
        // into a UserInfo. Unlike getUserByUserId, the result is not written to UserManager here.
        String deviceId = DeviceUtils.getDeviceId2(MyApplication.getAppContext());
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/info/otherId");
        JSONObject keys = new JSONObject();
        String parameters = "";
        try {
            keys.put("deviceId", deviceId);
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textTwo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);
        Call call = getIRequest(IRequest.class, true, "getUserByDeviceId").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getUserByDeviceId", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);

                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(desResult, new TypeToken<UserInfo>() {
                }.getType());
                LogUtil.debug("getUserByDeviceId desResult=" + desResult);
                LogUtil.debug("getUserByDeviceId userInfo=" + userInfo);
                callBackSuccess(httpCallback, userInfo);
            }
        }, () -> getUserByDeviceId(httpCallback)));
        return call;
    }

    /**
     * Shortcut that always asks getUserByUserId to replace the local user with the fetched one.
     */
    public static Call getUserByUserId(final RequestCallback<UserInfo> httpCallback) {
        return getUserByUserId(true, httpCallback);
    }

    /**
     * 通过用户id获取用户信息
     */
    public static Call getUserByUserId(boolean isUpdateLocalUser, final RequestCallback<UserInfo> httpCallback) {
        // The current user's uuid is appended to the path as it is, so a local user must already
        // be present in UserManager; the repeat lambda calls this method again and so rereads the
        // uuid on each attempt.
        String userId = UserManager.getUserInfo().getUuid();
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/info/id/");
        url += userId;
        Call call = getIRequest(IRequest.class, true, "getUserByUserId").getByUrl(url);
        call.enqueue(getCallBackByCheck(url, "getUserByUserId", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(desResult, new TypeToken<UserInfo>() {
                }.getType());

                // The local copy is replaced through UserManager.updateOperateUserInfo only when
                // the caller asked for it and Gson produced a user; the callback receives the
                // parsed value, null included, either way.
                if (isUpdateLocalUser && userInfo != null) {
                    UserManager.updateOperateUserInfo(userInfo);
                }

                LogUtil.debug("getUserByUserId desResult=" + desResult);
                callBackSuccess(httpCallback, userInfo);
            }
        }, () -> getUserByUserId(isUpdateLocalUser, httpCallback)));

        return call;
    }

    /**
     * 通过小程序微信的openId号获取用户信息
     */
    public static Call getUserByWxOpenId(String openId, final RequestCallback<UserInfo> httpCallback) {
        // openId is appended to the path unencoded and the GET carries no other parameters; the
        // decrypted UserInfo is passed on without touching the local user.
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/info/openId/");
        url += openId;
        Call call = getIRequest(IRequest.class, true, "getUserByWxOpenId").getByUrl(url);
        call.enqueue(getCallBackByCheck(url, "getUserByWxOpenId", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(desResult, new TypeToken<UserInfo>() {
                }.getType());

                LogUtil.debug("getUserByWxOpenId desResult=" + desResult);
                callBackSuccess(httpCallback, userInfo);
            }
        }, () -> getUserByWxOpenId(openId, httpCallback)));

        return call;
    }

    /**
     * Registers by device id and display name. An empty or null name becomes 游客 before both the
     * body and the sign are built, so the two always agree, and only deviceId then name are hashed
     * into the sign. The payload is encrypted with the textTwo-derived key; the decrypted
     * OperateUserInfo is handed back without updating UserManager here.
     */
    public static Call registerUser(final UserInfo info, final RequestCallback<OperateUserInfo> httpCallback) {
        String deviceId = DeviceUtils.getDeviceId2(MyApplication.getAppContext());
        String name = TextUtils.isEmpty(info.getName()) ? "游客" : info.getName();

        JSONObject keys = new JSONObject();
        String parameters = "";
        try {
            keys.put("deviceId", deviceId);
            keys.put("name", name);
            keys.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{deviceId, name})));

            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textTwo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/register");
        Call call = getIRequest(IRequest.class, true, "registerUser").postByUrlAndMap(url.toString(), params);
        call.enqueue(getCallBackByCheck(url, "registerUser", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);

                Gson gson = new Gson();
                final OperateUserInfo operateUserInfo = gson.fromJson(desResult, new TypeToken<OperateUserInfo>() {
                }.getType());
                LogUtil.debug("registerUser operateUserInfo=" + operateUserInfo);
                callBackSuccess(httpCallback, operateUserInfo);
            }
        }, () -> registerUser(info, httpCallback)));
        return call;
    }

    /**
     * 更新用户信息前，检测本地用户正常，没有再次请求注册接口更新用户
     */
    public static void updateUserInfoCheck(final UserInfo userInfo,
                                           final RequestCallback<OperateUserInfo> httpCallback) {
        // UserManager.registerIfNeeded runs first, and the update is sent only once it reports
        // ready. An empty uuid on the caller's UserInfo is filled from the local user, which
        // changes the object the caller passed in. When registration does not come ready, the
        // callback fails with 1002 and no update request is made.
        UserManager.registerIfNeeded((isReady, message) -> {
            if (isReady) {
                if (TextUtils.isEmpty(userInfo.getUuid())) {
                    userInfo.setUuid(UserManager.getUserInfo().getUuid());
                }
                updateUserInfo(userInfo, httpCallback);
            } else {
                callBackFail(httpCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
    }

    /**
     * 注意注意注意。  更新用户资料的时候，没有再判断用户是否正常
     */
    private static Call updateUserInfo(final UserInfo userInfo, final RequestCallback<OperateUserInfo> httpCallback) {
        // Sends the full profile encrypted with the textTwo-derived key. name falls back to 游客 as
        // in registerUser, and the sign hashes uuid, the resolved name and gameInfos in that
        // order, so changing gameInfos changes the sign while introduce, sex and gold do not.
        String deviceId = DeviceUtils.getDeviceId2(MyApplication.getAppContext());
        String name = TextUtils.isEmpty(userInfo.getName()) ? "游客" : userInfo.getName();

        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("uuid", userInfo.getUuid());
            keys.put("deviceId", deviceId);
            keys.put("name", name);
            keys.put("introduce", userInfo.getIntroduce());
            keys.put("sex", userInfo.getSex());
            keys.put("gold", userInfo.getGold());
            keys.put("otherInfos", userInfo.getOtherInfos());
            keys.put("gameInfos", userInfo.getGameInfos());
            // A null updateKey is replaced by an empty string, so the updateKey field is always
            // present in the payload.
            keys.put("updateKey", userInfo.getUpdateKey() == null ? "" : userInfo.getUpdateKey());
            keys.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{userInfo.getUuid(), name, userInfo.getGameInfos()})));

            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textTwo));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/update");
        Call call = getIRequest(IRequest.class, true, "updateUserInfo").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "updateUserInfo", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                OperateUserInfo operateUserInfo = gson.fromJson(desResult, new TypeToken<OperateUserInfo>() {
                }.getType());
                // Only a reply that carries a UserInfo clears the UserInfoService changed flag and
                // then replaces the local user; the callback runs in every case, including a null
                // parse result.
                if (operateUserInfo != null) {
                    if (operateUserInfo.getUserInfo() != null) {
                        UserInfoService.setDataChanged(false);
                        LogUtil.debug("updateUserInfo getUserInfo=" + operateUserInfo.getUserInfo());
                        UserManager.updateOperateUserInfo(operateUserInfo.getUserInfo());
                    }
                }
                callBackSuccess(httpCallback, operateUserInfo);
                LogUtil.debug("updateUserInfo desResult=" + desResult);
                LogUtil.debug("updateUserInfo operateUserInfo=" + operateUserInfo);
            }
        }, () -> updateUserInfo(userInfo, httpCallback)));
        return call;
    }

    /**
     * 绑定小程序微信的openId号
     */
    public static Call bindWxOpenId(String openId, final RequestCallback<OperateUserInfo> httpCallback) {
        // Sends userId, weiXinOpenID and a sign over the uuid and openId as plain form fields,
        // with no encryption. A reply that carries a UserInfo replaces the local user before the
        // callback runs, so the callback already sees the updated local copy.
        UserInfo userInfo = UserManager.getUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userInfo.getUuid());
        params.put("weiXinOpenID", openId);
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{userInfo.getUuid(), openId})));

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/bind/openId");
        Call call = getIRequest(IRequest.class, false, "bindWxOpenId").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "bindWxOpenId", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                OperateUserInfo operateUserInfo = gson.fromJson(desResult, new TypeToken<OperateUserInfo>() {
                }.getType());
                LogUtil.debug("bindWxOpenId operateUserInfo=" + operateUserInfo);
                if (operateUserInfo != null && operateUserInfo.getUserInfo() != null) {
                    UserManager.updateOperateUserInfo(operateUserInfo.getUserInfo());
                }
                callBackSuccess(httpCallback, operateUserInfo);
            }
        }, () -> bindWxOpenId(openId, httpCallback)));
        return call;
    }

    /**
     * Encrypted with the textThree-derived key like getPermissionTime. The raw reply goes whole to
     * AwardUtil.parseUserAwards, with no desResultString step in this method.
     */
    public static Call requestUserAward(final Context context, final RequestCallback<List<UserAward>> httpCallback) {
        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", DeviceUtils.getDeviceId2(context));
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/appmanage/userAward/v2");
        // allUrl serves only for logging and as the URL argument to getCallBackByCheck; the
        // encrypted parameters are posted as a form to url.
        String allUrl = url + "?" +  mapToParamString(params);;
        LogUtil.debug(TAG + " requestUserAward allUrl=" + allUrl);

        Call call = getIRequest(IRequest.class, true, "requestUserAward").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(allUrl, "requestUserAward", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                LogUtil.debug(TAG + " requestUserAward responseString=" + responseString);
                List<UserAward> userAwards = AwardUtil.parseUserAwards(responseString);
                callBackSuccess(httpCallback, userAwards);
            }
        }, () -> requestUserAward(context, httpCallback)));
        return call;
    }



    /**
     * 更新用户城市信息前，检测本地用户正常
     */
    public static void updateUserCityCheck(final String provinceCode, final String cityCode,
                                           final RequestCallback<OperateUserInfo> httpCallback) {
        // Same gate as updateUserInfoCheck: the city update is sent only after registerIfNeeded
        // reports ready, and otherwise the callback fails with 1002.
        UserManager.registerIfNeeded((isReady, message) -> {
            if (isReady) {
                updateUserCity(provinceCode, cityCode, httpCallback);
            } else {
                callBackFail(httpCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
    }

    /**
     * 更新用户城市信息
     */
    private static Call updateUserCity(final String provinceCode, final String cityCode, final RequestCallback<OperateUserInfo> httpCallback) {
        // Plain form fields with a sign over uuid, provinceCode and cityCode in that order. The
        // returned OperateUserInfo goes straight to the callback; unlike bindWxOpenId and
        // updateUserInfo, UserManager is not updated here.
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        params.put("provinceCode", provinceCode);
        params.put("cityCode", cityCode);
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid, provinceCode, cityCode})));
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/update/city");
        Call call = getIRequest(IRequest.class, false, "updateUserCity").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "updateUserCity", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                OperateUserInfo info = gson.fromJson(desResult, new TypeToken<OperateUserInfo>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> updateUserCity(provinceCode, cityCode, httpCallback)));
        return call;
    }

    /**
     * 上传用户头像前，检测本地用户正常
     */
    public static void uploadHeadImgCheck(final File imageFile, final RequestCallback<OperateUserInfo> httpCallback) {
        // Same gate as updateUserInfoCheck: the upload starts only after registerIfNeeded reports
        // ready, and otherwise the callback fails with 1002.
        UserManager.registerIfNeeded((isReady, message) -> {
            if (isReady) {
                uploadHeadImg(imageFile, httpCallback);
            } else {
                callBackFail(httpCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
    }

    /**
     * 更新用户头像
     */
    private static Call uploadHeadImg(File imageFile, final RequestCallback<OperateUserInfo> httpCallback) {
        // Offline, this fails with 1001 and returns null before the file is touched. Otherwise the
        // image goes out as a multipart part named headImg with its file name, beside text/plain
        // parts for userId and a sign over the uuid alone.
        if (!NetworkUtil.isConnected(MyApplication.getAppContext())) {
            callBackFail(httpCallback, "1001", ErrorMessages.getErrorMessage("1001"));
            return null;
        }
        String uuid = UserManager.getUserInfo().getUuid();
        RequestBody body = RequestBody.create(MediaType.parse("application/otcet-stream"), imageFile);
        MultipartBody.Part newPhotoPart = MultipartBody.Part.createFormData("headImg", imageFile.getName(), body);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("userId", RequestBody.create(MediaType.parse("text/plain"), uuid));
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid}));
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), sign));
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/headImg/upload");
        LogUtil.debug(TAG + " uploadHeadImg allUrl=" + url);

        // The request label is updateHeadImg; the repeat lambda calls uploadHeadImg again, which
        // repeats the network check before resending.
        Call call = getIRequest(IRequest.class, false, "updateHeadImg").updateHeadImg(params, newPhotoPart);
        call.enqueue(getCallBackByCheck(url, "updateHeadImg", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                OperateUserInfo info = gson.fromJson(desResult, new TypeToken<OperateUserInfo>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> uploadHeadImg(imageFile, httpCallback)));
        return call;
    }

    /**
     * 获取地区列表
     */
    public static Call getCitys(final RequestCallback<ProvinceList> httpCallback) {
        // GETs the province and city list with no parameters.
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/city/info");
        Call sign = getIRequest(IRequest.class, true, "getCitys").getByUrl(url);
        sign.enqueue(getCallBackByCheck(url, "getCitys", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                ProvinceList responseList = gson.fromJson(desResult, new TypeToken<ProvinceList>() {
                }.getType());
                LogUtil.debug("getCitys responseList=" + responseList);
                // A null parse or an empty province list counts as failure 1202 and nothing is
                // stored; only a non-empty list is handed on and then saved.
                if (responseList == null || CollectionUtils.isEmpty(responseList.getProvinceList())) {
                    callBackFail(httpCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                } else {
                    callBackSuccess(httpCallback, responseList);

                    // The stored value is the raw reply, still wrapped and encrypted, not
                    // desResult; it is written after the callback has run.
                    PrefsHelper.put(MyApplication.getAppContext(),
                            "file_province_citys", "key_province_citys", responseString);
                }
            }
        }, () -> getCitys(httpCallback)));
        return sign;
    }

    /**
     * 获取打卡列表
     */
    public static Call getClockInList(final RequestCallback<ClockInInfo> httpCallback) {
        // Plain form with userId and a sign over the uuid alone; the decrypted reply is a
        // ClockInInfo.
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid})));
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/clock/info");
        Call call = getIRequest(IRequest.class, false, "getClockInList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getClockInList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                ClockInInfo info = gson.fromJson(desResult, new TypeToken<ClockInInfo>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> getClockInList(httpCallback)));
        return call;
    }

    /**
     * 进行打卡，并需要将打卡的结果返回
     */
    public static Call postClockIn(final RequestCallback<ClockInInfo> httpCallback) {
        // The form and sign are the same as in getClockInList, so only the endpoint separates
        // reading the record from clocking in; the reply is the updated ClockInInfo.
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid})));
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/clock/clockIn");
        Call call = getIRequest(IRequest.class, false, "postClockIn").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "postClockIn", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                ClockInInfo info = gson.fromJson(desResult, new TypeToken<ClockInInfo>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> postClockIn(httpCallback)));
        return call;
    }

    /**
     * dateId is added to the form and hashed after the uuid: uuid u and dateId d give a sign over
     * (u, d).
     */
    public static Call postReClockIn(String dateId, final RequestCallback<ClockInInfo> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        params.put("dateId", dateId);
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid, dateId})));
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/clock/reClockIn");
        Call call = getIRequest(IRequest.class, false, "postReClockIn").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "postReClockIn", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                ClockInInfo info = gson.fromJson(desResult, new TypeToken<ClockInInfo>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> postReClockIn(dateId, httpCallback)));
        return call;
    }

    /**
     * 获取学霸大师的目录列表
     */
    public static Call getCourseList(final RequestCallback<CQCourse> httpCallback) {
        // No parameters are sent for this GET of the course list.
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/question/course");
        Call call = getIRequest(IRequest.class, false, "getCourseList").getByUrl(url);
        call.enqueue(getCallBackByCheck(url, "getCourseList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                // The raw, still encrypted reply is cached under key_qa_courselist before
                // decrypting, so the cache is written even if the parse below throws.
                JsonCache.putJson(MyApplication.getAppContext(), "key_qa_courselist", responseString);

                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                CQCourse info = gson.fromJson(desResult, new TypeToken<CQCourse>() {
                }.getType());
                LogUtil.debug("getCourseList " + desResult);
                LogUtil.debug("getCourseList info=" + info);
                callBackSuccess(httpCallback, info);
            }
        }, () -> getCourseList(httpCallback)));
        return call;
    }

    /**
     * 获取某科目下的问答大全的详细目录
     */
    public static Call reqQaCategoryList(final String course, final RequestCallback<List<QaCategory>> httpCallback) {
        // gradeNum and season are read once from GradeUtil and reused for the form, the sign and
        // the cache key. A reply is therefore always filed under the grade and season that were
        // requested, even if GradeUtil changes while it is in flight. hashParams signs uuid,
        // course, gradeNum and season.
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        String gradeNum = GradeUtil.getGradeNum() + "";
        String season = GradeUtil.getSeason() + "";
        params.put("userId", uuId);
        params.put("course", course);
        params.put("gradeNum", gradeNum);
        params.put("season", season);
        String sign = UtilConstants.hashParams(uuId, course, gradeNum, season);
        params.put("sign", sign);

        // The URL is used as written, not passed through HttpUrlConfig.getNewUrlByDefUrl as most
        // requests here are.
        String url = "http://www.studyapp.example:18080/ztcg/question/category";
        Call call = getIRequest(IRequest.class, true, "reqQaCategoryList").postByUrlAndMap(url, params);
        // No repeat lambda is given, so a failure reaches httpCallback once and nothing is
        // retried.
        call.enqueue(getCallBackByCheck(url, "reqQaCategoryList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("reqQaCategoryList desResult=" + desResult);

                Gson gson = new Gson();
                List<QaCategory> qaCategoryList = gson.fromJson(desResult, new TypeToken<List<QaCategory>>() {
                }.getType());
                // The raw reply is cached only after Gson parsing returned, keyed by course,
                // gradeNum and season.
                GradeUtil.saveCategoryList(course, gradeNum, season, responseString);

                LogUtil.debug("reqQaCategoryList info=" + desResult);
                callBackSuccess(httpCallback, qaCategoryList);
            }
        }, null));
        return call;
    }

    /**
     * 获取某个科目下的某个目录下的粗颗粒度组列表
     */
    public static Call reqQuestionGroupList(final String course, final String category,
                                            final String currentGroupId, final RequestCallback<QAGroup> httpCallback) {
        // Without a currentGroupId this asks for the current group, and the sign covers uuid,
        // course, category, gradeNum and season. With one, currentGroupId joins the form, is
        // hashed right after the uuid and the next-group URL is used: group g gives a sign over
        // (uuid, g, course, category, gradeNum, season).
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        String gradeNum = GradeUtil.getGradeNum() + "";
        String season = GradeUtil.getSeason() + "";
        params.put("userId", uuId);
        if (!TextUtils.isEmpty(currentGroupId)) {
            params.put("currentGroupId", currentGroupId);
        }
        params.put("course", course);
        // category travels under the form name questionType.
        params.put("questionType", category);
        params.put("gradeNum", gradeNum);
        params.put("season", season);
        String sign = "";
        String url = "";
        // Both group URLs are used as written, without HttpUrlConfig.getNewUrlByDefUrl.
        if (TextUtils.isEmpty(currentGroupId)) {
            url = "http://www.studyapp.example:18080/ztcg/question/current";
            sign = UtilConstants.hashParams(uuId, course, category, gradeNum, season);
        } else {
            sign = UtilConstants.hashParams(uuId, currentGroupId, course, category, gradeNum, season);
            url = "http://www.studyapp.example:18080/ztcg/question/next";
        }
        params.put("sign", sign);

        Call call = getIRequest(IRequest.class, true, "reqQuestionGroupList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "reqQuestionGroupList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("reqQuestionGroupList desResult=" + desResult);

                Gson gson = new Gson();
                QAGroup info = gson.fromJson(desResult, new TypeToken<QAGroup>() {
                }.getType());
                // The raw reply is cached per course and category after parsing; gradeNum and
                // season are not part of this cache key.
                QuestionCache.saveGroup(course, category, responseString);

                LogUtil.debug("reqQuestionGroupList info=" + desResult);
                callBackSuccess(httpCallback, info);
            }
        }, null));
        return call;
    }

    /**
     * ids is one string, sent and hashed exactly as given after uuid and course; the decrypted
     * reply parses into QuestionInfoResult<OtherQuestionInfo>.
     */
    public static Call getQaDetailList(final String course, final String ids,
                                       final RequestCallback<QuestionInfoResult<OtherQuestionInfo>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        params.put("userId", uuId);
        params.put("course", course);
        params.put("ids", ids);
        String sign = UtilConstants.hashParams(uuId, course, ids);
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/question/list");

        Call call = getIRequest(IRequest.class, true, "getQaDetailList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getQaDetailList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("getQaDetailList desResult=" + desResult);

                Gson gson = new Gson();
                QuestionInfoResult<OtherQuestionInfo> qaDetailListResult = gson.fromJson(desResult,
                        new TypeToken<QuestionInfoResult<OtherQuestionInfo>>() {
                        }.getType());
                LogUtil.debug("getQaDetailList info=" + qaDetailListResult);
                callBackSuccess(httpCallback, qaDetailListResult);
            }
        }, () -> getQaDetailList(course, ids, httpCallback)));
        return call;
    }

    //通过传入的值，给经验值
    public static Call addExp(final int exp, final RequestCallback<OperateUserInfo> httpCallback) {
        // The timestamp is read fresh on each call and hashed after uuid and exp. The repeat
        // lambda calls addExp again, so a repeat sends a new timestamp and a new sign. For exp 5
        // the sign covers (uuid, "5", the timestamp as decimal text).
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        long time = System.currentTimeMillis();
        params.put("userId", uuid);
        params.put("exp", exp);
        params.put("timestamp", time);
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid, exp + "", time + ""})));

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/add/exp");
        Call call = getIRequest(IRequest.class, false, "addExp").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "addExp", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("updateUserInfo exp desResult=" + desResult);
                Gson gson = new Gson();
                OperateUserInfo info = gson.fromJson(desResult, new TypeToken<OperateUserInfo>() {
                }.getType());
                LogUtil.debug("updateUserInfo exp info=" + info);

                // The exp amount is recorded through AppStoreUtils only on this success path and
                // before the callback runs; a failed request records nothing.
                AppStoreUtils.addFunctionUse(ASUserValidFunction.TYPE_USE_EXP, exp);
                callBackSuccess(httpCallback, info);
            }
        }, () -> addExp(exp, httpCallback)));
        return call;
    }

    /**
     * isNewQuestions picks one of two correction endpoints. New questions get a sign over uuid,
     * questionId and course, while old ones get an empty sign and the other URL. Both URLs are
     * used as written, without HttpUrlConfig, reason is sent but not signed, and no repeat lambda
     * is passed.
     */
    public static Call qaJiuCuo(boolean isNewQuestions, String questionId, String course,
                                String reason, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        params.put("questionId", questionId);
        params.put("course", course);
        params.put("reason", reason);
        String sign = isNewQuestions ? UtilConstants.hashParams(uuid, questionId, course) : "";
        params.put("sign", sign);
        String url = isNewQuestions ? "http://www.studyapp.example:18080/ztcg/question/correct" : "http://www.studyapp.example:18080/xueba/question/correct";

        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, null);
    }

    /**
     * 通过 articleType  searchType  searchTime 获取文章列表。
     */
    public static Call getArticleList(ArticleType articleType, SearchType searchType, ArticleInfoResult articleInfoResult, boolean isDown, String searchUserId, final RequestCallback<ArticleInfoResult> httpCallback) {
        // searchUserId is sent only when searchType has the same type key as SearchType.USER.
        // touchType is down or up from isDown. The sign covers only uuid, the article type key and
        // the search type key, so paging fields change the form without changing the sign.
        Map<String, Object> params = new HashMap<>();
        String typeKey = articleType.getTypeKey();
        String searchTypeKey = searchType.getTypeKey();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        if (searchTypeKey.equals(SearchType.USER.getTypeKey())) {
            params.put("searchUserId", searchUserId);
        }
        params.put("articleType", typeKey);
        params.put("searchType", searchTypeKey);
        params.put("touchType", isDown ? "down" : "up");
        if (articleInfoResult != null) {
            // searchTime comes from the previous page: its first search time when pulling down and
            // its end search time when loading up. A null articleInfoResult leaves searchTime out.
            params.put("searchTime", (isDown) ? articleInfoResult.getFirstSearchTime() : articleInfoResult.getEndSearchTime());
        }
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid, typeKey, searchTypeKey}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/list/v3");
        Call call = getIRequest(IRequest.class, true, "getArticleList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getArticleList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("getArticleList desResult=" + desResult);

                Gson gson = new Gson();
                ArticleInfoResult info = gson.fromJson(desResult, new TypeToken<ArticleInfoResult>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> getArticleList(articleType, searchType, articleInfoResult, isDown, searchUserId, httpCallback)));
        return call;
    }

    /**
     * 获取置顶的文章列表
     */
    public static Call getStickArticleList(final RequestCallback<List<ArticleInfo>> httpCallback) {
        // The literal stick is hashed after the uuid, so this sign differs from a sign over the
        // uuid alone.
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUserInfo().getUuid();
        params.put("userId", uuid);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid, "stick"}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/stick");
        Call call = getIRequest(IRequest.class, true, "getStickArticleList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getStickArticleList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("getStickArticleList desResult=" + desResult);

                Gson gson = new Gson();
                List<ArticleInfo> info = gson.fromJson(desResult, new TypeToken<List<ArticleInfo>>() {
                }.getType());
                LogUtil.debug("getStickArticleList info=" + info);

                callBackSuccess(httpCallback, info);
            }
        }, () -> getStickArticleList(httpCallback)));
        return call;
    }

    /**
     * 多张图片上传，上传图片的文件名
     */
    public static Call uploadArtcileImages(List<File> files, final RequestCallback<List<ImgNewNameResult>> httpCallback) {
        // Each file becomes one multipart part named image with its own file name, in list order;
        // an empty list sends a request with no parts. The reply is unencrypted and read with
        // JsonUtil.parseResponse, its result list goes to the callback, and no repeat lambda is
        // passed.
        List<MultipartBody.Part> multBodyParts = new ArrayList<>();
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
            MultipartBody.Part newPhotoPart = MultipartBody.Part.createFormData("image", file.getName(), body);
            multBodyParts.add(newPhotoPart);
        }
        Call call = getIRequest(IRequest.class, false, "uploadArtcileImages").uploadImages(multBodyParts);
        // 图片上传地址没有用服务器切换管理
        call.enqueue(getCallBackByCheck("http://file.studyapp.example:9006/file/image/upload", "uploadArtcileImages", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                LogUtil.debug(TAG + "uploadImages responseString " + responseString);
                BaseResponseModel<List<ImgNewNameResult>> resultModel = JsonUtil.parseResponse(responseString,
                        new TypeToken<BaseResponseModel<List<ImgNewNameResult>>>() {
                        }.getType());
                LogUtil.debug(TAG + "uploadImages responseModel " + resultModel);

                callBackSuccess(httpCallback, resultModel.getResult());
            }
        }, null));
        return call;
    }

    public static Call postWriteOrUpdateArticle(String articleOid, boolean isStudy, String currentInputTitle,
                                                String trimContent, final ArticleType articleType, String viewType,
                                                List<String> newPaths, final RequestCallback<Boolean> httpCallback) {
        // A non-empty articleOid means update: it is added to the form and the sign, and the
        // update URL is used; otherwise isStudy picks between the two write URLs. The sign covers
        // uuid, the articleOid for updates, title and type key, not the content, viewType or image
        // paths.
        boolean isUpdate = !TextUtils.isEmpty(articleOid);
        Map<String, Object> params = new HashMap<>();
        if (isUpdate) {
            params.put("articleOid", articleOid);
        }
        params.put("userId", UserManager.getUuidOrEmpty());
        params.put("articleTitle", currentInputTitle);
        params.put("articleContent", trimContent);
        params.put("articleType", articleType.getTypeKey());
        params.put("viewType", viewType);
        String sign = "";
        StringBuffer sbPahts = new StringBuffer();
        // Paths are joined with commas and no trailing comma: [a.jpg, b.jpg, c.jpg] gives
        // a.jpg,b.jpg,c.jpg and one path gives just that path. A null or empty list leaves imgPath
        // out of the form entirely.
        if (!CollectionUtils.isEmpty(newPaths)) {
            for (int i = 0; i < newPaths.size(); i++) {
                sbPahts.append(newPaths.get(i));
                if (i != newPaths.size() - 1) {
                    sbPahts.append(",");
                }
            }
            params.put("imgPath", sbPahts.toString());
        }
        sign = UtilConstants.hash(isUpdate ? UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), articleOid, currentInputTitle, articleType.getTypeKey()}) :
                UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), currentInputTitle, articleType.getTypeKey()}));

        params.put("sign", sign);

        String url = "";
        if (!isUpdate) {
            url = HttpUrlConfig.getNewUrlByDefUrl(isStudy ?
                    "http://www.studyapp.example:18080/xueba/article/study/write" : "http://www.studyapp.example:18080/xueba/article/write");
        } else {
            url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/update");
        }

        // Create and update share the label postWriteArticle; the reply is read as an unencrypted
        // BaseResponseModel<Boolean>.
        Call call = getIRequest(IRequest.class, true, "postWriteArticle").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "postWriteArticle", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                BaseResponseModel<Boolean> responseModel = JsonUtil.parseResponse(responseString,
                        new TypeToken<BaseResponseModel<Boolean>>() {
                        }.getType());
                callBackSuccess(httpCallback, responseModel.getResult());
            }
        }, () -> postWriteOrUpdateArticle(articleOid, isStudy, currentInputTitle, trimContent,
                articleType, viewType, newPaths, httpCallback)));
        return call;
    }

    /**
     * Pages comments by searchTime, which is sent under the form name searchOid and hashed after
     * articleOid. Nothing is returned; the enqueued result arrives only through httpCallback.
     */
    public static void requestComments(String articleOid, final String searchTime, final RequestCallback<ArticleCommentInfoResult> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleOid", articleOid);
        params.put("searchOid", searchTime);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{articleOid, searchTime}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/comment/list");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "requestComments").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "requestComments", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                ArticleCommentInfoResult info = gson.fromJson(desResult, new TypeToken<ArticleCommentInfoResult>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> requestComments(articleOid, searchTime, httpCallback)));
    }

    /**
     * The sign covers articleOid, the current uuid and the comment text; beCommentedUserId is sent
     * but not signed. The reply is read unencrypted as BaseResponseModel<Boolean>.
     */
    public static void postArticleComment(String articleOid, String beCommentedUserId, String commentContent, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleOid", articleOid);
        String uuId = UserManager.getUuidOrEmpty();
        params.put("commentUserId", uuId);
        params.put("beCommentedUserId", beCommentedUserId);
        params.put("commentContent", commentContent);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{articleOid, uuId, commentContent}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/comment/submit");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "postArticleComment").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "postArticleComment", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                BaseResponseModel<Boolean> responseModel = JsonUtil.parseResponse(responseString,
                        new TypeToken<BaseResponseModel<Boolean>>() {
                        }.getType());
                callBackSuccess(httpCallback, responseModel.getResult());
            }
        }, () -> postArticleComment(articleOid, beCommentedUserId, commentContent, httpCallback)));
    }

    /**
     * Goes through httpRequest with the URL-then-map argument list; the sign covers the uuid then
     * articleCommentOid.
     */
    public static void deleteComment(String articleCommentOid, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleCommentOid", articleCommentOid);
        params.put("userId", UserManager.getUuidOrEmpty());
        params.put("sign", UtilConstants.hash(UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), articleCommentOid})));
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/comment/delete");
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> deleteComment(articleCommentOid, httpCallback));
    }

    /**
     * Both this and articleUnPraise send the same articleOid and userId fields; the literal praise
     * at the end of the sign, and the URL, are what set the two apart.
     */
    public static void articlePraise(String articleOid, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleOid", articleOid);
        params.put("userId", UserManager.getUuidOrEmpty());

        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{articleOid, UserManager.getUuidOrEmpty(), "praise"}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/praise");
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> articlePraise(articleOid, httpCallback));
    }

    /**
     * Mirror of articlePraise; only the literal unPraise closing the sign and the URL differ.
     */
    public static void articleUnPraise(String articleOid, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleOid", articleOid);
        params.put("userId", UserManager.getUuidOrEmpty());

        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{articleOid, UserManager.getUuidOrEmpty(), "unPraise"}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/unPraise");
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> articleUnPraise(articleOid, httpCallback));
    }

    /**
     * The literal unFollow closes a sign over the current uuid and followUserId; postFollowUser
     * sends the same fields with follow instead.
     */
    public static void postUnFollowUser(String followUserId, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUuidOrEmpty();
        params.put("userId", uuId);
        params.put("followUserId", followUserId);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuId, followUserId, "unFollow"}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/user/center/unFollow");
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postUnFollowUser(followUserId, httpCallback));
    }

    /**
     * Mirror of postUnFollowUser; only the literal follow in the sign and the URL differ.
     */
    public static void postFollowUser(String followUserId, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUuidOrEmpty();
        params.put("userId", uuId);
        params.put("followUserId", followUserId);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuId, followUserId, "follow"}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/user/center/follow");
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postFollowUser(followUserId, httpCallback));
    }

    /**
     * The current uuid and the searched user id are both form fields and are hashed in that order.
     * The call is enqueued under the label requestUserInfo and nothing is returned; the decrypted
     * AuthorCenterInfo arrives through the callback.
     */
    public static void getAuthorCenterInfo(String searchUserId, final RequestCallback<AuthorCenterInfo> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuid = UserManager.getUuidOrEmpty();
        params.put("userId", uuid);
        params.put("searchUserId", searchUserId);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuid, searchUserId}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/user/center/info");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "requestUserInfo").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "requestUserInfo", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                AuthorCenterInfo info = new Gson().fromJson(desResult, new TypeToken<AuthorCenterInfo>() {
                }.getType());
                LogUtil.debug("requestUserInfo desResult=" + desResult);
                callBackSuccess(httpCallback, info);
            }
        }, () -> getAuthorCenterInfo(searchUserId, httpCallback)));
    }

    /**
     * Sign over the uuid then articleOid; unlike most httpRequest callers here, the Call that
     * httpRequest returns is passed back to the caller.
     */
    public static Call postDeleteArtcile(String articleOid, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUuidOrEmpty();
        params.put("userId", uuId);
        params.put("articleOid", articleOid);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuId, articleOid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/delete");
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postDeleteArtcile(articleOid, httpCallback));
    }

    /**
     * userId here is selectedUserId, the user whose list is shown, not the current uuid. The sign
     * hashes that id, the page as text and the literal followedList: page 2 for user s gives (s,
     * "2", followedList).
     */
    public static void getFollowList(int page, String selectedUserId, final RequestCallback<UserListResult> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("userId", selectedUserId);

        String type = "followedList";
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{selectedUserId, page + "", type}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/user/center/followedList");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "getFollowList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getFollowList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                UserListResult result = new Gson().fromJson(desResult, new TypeToken<UserListResult>() {
                }.getType());
                callBackSuccess(httpCallback, result);
            }
        }, () -> getFollowList(page, selectedUserId, httpCallback)));
    }

    /**
     * Same scheme as getFollowList with the literal fansList: page 1 for user s gives a sign over
     * (s, "1", fansList).
     */
    public static void getFansList(int page, String selectedUserId, final RequestCallback<UserListResult> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("userId", selectedUserId);

        String type = "fansList";
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{selectedUserId, page + "", type}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/user/center/fansList");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "getFansList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getFansList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                UserListResult result = new Gson().fromJson(desResult, new TypeToken<UserListResult>() {
                }.getType());
                callBackSuccess(httpCallback, result);
            }
        }, () -> getFansList(page, selectedUserId, httpCallback)));
    }

    /**
     * Counts unread messages for the given userId, signed over that id alone.
     */
    public static void countNotViewMessage(final String userId, final RequestCallback<MessageCount> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{userId}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/message/count");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "countNotViewMessage").postByUrlAndMap(url, params);
        // countNotViewMessage 特殊处理
        call.enqueue(getCallBackByCheck(url, "countNotViewMessage", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("countNotViewMessage==" + desResult + "   responseString=" + responseString);
                MessageCount messageCount = null;
                // A decrypted result Gson cannot parse is not treated as an error: it becomes a
                // MessageCount with an unread count of 0, so that case still reaches the callback
                // as a success.
                try {
                    messageCount = new Gson().fromJson(desResult, new TypeToken<MessageCount>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    messageCount = new MessageCount();
                    messageCount.setNotViewCount(0);
                }
                callBackSuccess(httpCallback, messageCount);
            }
        }, () -> countNotViewMessage(userId, httpCallback)));
    }

    /**
     * Pages messages by number; the sign covers userId and the page as decimal text. The listener
     * is a lambda but does the same work as the anonymous CheckedResponseListener classes above.
     */
    public static void obtainMessageList(final String userId, final int page, final RequestCallback<MessageResult> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{userId, page + ""}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/message/list");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);

        Call call = getIRequest(IRequest.class, true, "obtainMessageList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "obtainMessageList", httpCallback, (call1, responseString) -> {
            String desResult = desResultString(responseString);
            Gson gson = new Gson();
            MessageResult info = gson.fromJson(desResult, new TypeToken<MessageResult>() {
            }.getType());
            callBackSuccess(httpCallback, info);
        }, () -> obtainMessageList(userId, page, httpCallback)));
    }

    /**
     * 文章详情页内容
     */
    public static Call getArticleDetail(final String articleOid, final RequestCallback<ArticleInfo> httpCallback) {
        // Sign over the current uuid then articleOid; the decrypted reply is one ArticleInfo.
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUuidOrEmpty();
        params.put("userId", uuId);
        params.put("articleOid", articleOid);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuId, articleOid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/detail");

        Call call = getIRequest(IRequest.class, true, "getArticleDetail").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getArticleDetail", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                ArticleInfo info = gson.fromJson(desResult, new TypeToken<ArticleInfo>() {
                }.getType());
                callBackSuccess(httpCallback, info);
            }
        }, () -> getArticleDetail(articleOid, httpCallback)));
        return call;
    }

    /**
     * reason is sent but not signed; the sign covers only articleOid then the current uuid.
     */
    public static Call reportArticle(String articleOid, String reorcdReason, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleOid", articleOid);
        String uuid = UserManager.getUuidOrEmpty();
        params.put("userId", uuid);
        params.put("reason", reorcdReason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{articleOid, uuid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/prosecute");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> reportArticle(articleOid, reorcdReason, httpCallback));
    }

    /**
     * The comment id is sent as commentOid here, whereas deleteComment and adminComment send it as
     * articleCommentOid; the sign covers that id then the uuid, not the reason.
     */
    public static Call reportComment(String articleCommentOid, String reorcdReason, RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentOid", articleCommentOid);
        String uuid = UserManager.getUuidOrEmpty();
        params.put("userId", uuid);
        params.put("reason", reorcdReason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{articleCommentOid, uuid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/article/comment/prosecute");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> reportComment(articleCommentOid, reorcdReason, httpCallback));
    }

    /**
     * 获取小说目录。这里和其他不一样的地方时无参数请求
     */
    public static Call getNovelCategorys(final RequestCallback<List<Category>> httpCallback) {
        // A hand-written Callback as in getVipGoods, but the reply is parsed as an unencrypted
        // BaseResponseModel with no checkResponseRight step. isError keeps the success path
        // outside the try, so only a parse that threw nothing reaches callBackSuccess and the
        // cache write.
        Call<ResponseBody> call = getIRequest(IRequest.class, false, "getNovelCategorys").getNovelCategorys();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                String responseString = "";
                List<Category> list = null;
                boolean isError = false;
                try {
                    responseString = response.body().string();
                    LogUtil.debug(TAG + " getNovelCategorys responseString=" + responseString);
                    Gson gson = new Gson();
                    BaseResponseModel<List<Category>> responseModel = gson.fromJson(responseString, new TypeToken<BaseResponseModel<List<Category>>>() {
                    }.getType());
                    list = responseModel.getResult();
                    LogUtil.debug(TAG + " getNovelCategorys categories=" + list);
                } catch (Exception e) {
                    isError = true;
                    e.printStackTrace();
                    postExceptionByOnSuccess("http://chinese.studyapp.example:18080/chinese/fiction/category", responseString, e);
                    callBackFail(httpCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                }
                // Because callBackSuccess runs after the try, an exception from the callback
                // itself is not turned into a 1202 failure. The raw reply is cached under
                // json_category_names only after the callback.
                if (!isError) {
                    callBackSuccess(httpCallback, list);
                    NovelCache.saveValue(MyApplication.getAppContext(), "json_category_names", responseString);
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                t.printStackTrace();
                callBackFail(httpCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
        return call;
    }

    /**
     * paramsList holds only the map, with no URL in front of it, because httpRequest is told to
     * call the IRequest method getNovelBookDetail instead of postByUrlAndMap.
     */
    public static Call getNovelBookDetail(final String bookId, final RequestCallback<NovelBook> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", bookId);
        List paramsList = new ArrayList();
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<NovelBook>>() {
        }.getType();
        return httpRequest("getNovelBookDetail", paramsList, responseType, httpCallback, () -> getNovelBookDetail(bookId, httpCallback));
    }

    /**
     * Like getNovelBookDetail: only the map with the novel id is passed, to the IRequest method
     * postNovelRead, with no sign.
     */
    public static Call postNovelRead(final String novelId, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", novelId);
        List paramsList = new ArrayList();
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postNovelRead", paramsList, responseType, httpCallback, () -> postNovelRead(novelId, httpCallback));
    }

    /**
     * The IRequest method name passed to httpRequest is postNovelRecommend, spelled differently
     * from this Java method; only the name field is sent.
     */
    public static Call postNovelRcommend(final String novelName, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", novelName);
        List paramsList = new ArrayList();
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postNovelRecommend", paramsList, responseType, httpCallback, () -> postNovelRcommend(novelName, httpCallback));
    }

    /**
     * Searches by name through the IRequest method getNovelSearch; the reply parses into a list of
     * NovelBook, empty or not as the server returns it.
     */
    public static Call getNovelSearch(final String novelName, final RequestCallback<List<NovelBook>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", novelName);
        List paramsList = new ArrayList();
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<List<NovelBook>>>() {
        }.getType();
        return httpRequest("getNovelSearch", paramsList, responseType, httpCallback, () -> getNovelSearch(novelName, httpCallback));
    }

    /**
     * The message id is sent as chatOid; the sign covers that id then the uuid, and reason is not
     * signed.
     */
    public static Call reportChat(String messageOid, final String reason, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();

        params.put("chatOid", messageOid);
        String uuid = UserManager.getUuidOrEmpty();
        params.put("userId", uuid);
        params.put("reason", reason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{messageOid, uuid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/chat/prosecute");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> reportChat(messageOid, reason, httpCallback));
    }

    /**
     * muteDay is sent as a number and hashed as decimal text after the current uuid and
     * muteUserId: a 7-day mute contributes "7". reason is not signed.
     */
    public static Call muteUser(String muteUserId, final int muteDay, final String reason, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUuidOrEmpty());
        params.put("muteUserId", muteUserId);
        params.put("muteDay", muteDay);
        params.put("reason", reason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), muteUserId, muteDay + ""}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/admin/mute");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> muteUser(muteUserId, muteDay, reason, httpCallback));
    }

    /**
     * Sign over the current uuid then articleOid; reason is sent unsigned.
     */
    public static Call adminArticle(final String articleOid, final String reason, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUuidOrEmpty());
        params.put("articleOid", articleOid);
        params.put("reason", reason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), articleOid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/admin/article");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> adminArticle(articleOid, reason, httpCallback));
    }

    /**
     * Sign over the current uuid then articleCommentOid; reason is sent unsigned.
     */
    public static Call adminComment(final String articleCommentOid, final String reason, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUuidOrEmpty());
        params.put("articleCommentOid", articleCommentOid);
        params.put("reason", reason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), articleCommentOid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/admin/articleComment");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> adminComment(articleCommentOid, reason, httpCallback));
    }

    /**
     * Sign over the current uuid then chatOid; reason is sent unsigned.
     */
    public static Call adminChat(final String chatOid, final String reason, final RequestCallback<Boolean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUuidOrEmpty());
        params.put("chatOid", chatOid);
        params.put("reason", reason);
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{UserManager.getUuidOrEmpty(), chatOid}));
        params.put("sign", sign);
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/xueba/admin/chat");
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<Boolean>>() {
        }.getType();
        return httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> adminChat(chatOid, reason, httpCallback));
    }

    /**
     * 获取选择题的排行信息列表
     */
    public static Call getOtherGameRankList(final String gameType, final RequestCallback<RankListResponse> httpCallback) {
        // Sign over the current uuid then gameType; the decrypted reply is a RankListResponse.
        String userId = UserManager.getUserInfo().getUuid();
        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{userId, gameType}));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("gameType", gameType);
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/ztcg/rank/other");
        Call call = getIRequest(IRequest.class, true, "getOtherGameRankList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getOtherGameRankList", httpCallback, (call1, responseString) -> {
            String desResult = desResultString(responseString);
            LogUtil.debug("getOtherGameRankList desResult=" + desResult);
            RankListResponse rankListResponse = new Gson().fromJson(desResult, new TypeToken<RankListResponse>() {
            }.getType());
            LogUtil.debug("getOtherGameRankList rankListResponse=" + rankListResponse);
            callBackSuccess(httpCallback, rankListResponse);
        }, () -> getOtherGameRankList(gameType, httpCallback)));
        return call;
    }

    /**
     * 获取任务赚钱 app 列表
     */
    public static void getMakeMoneyData(final Context context, final RequestCallback<EarnGoldTasks> httpCallback) {
        // The deviceId field carries the user's uuid from UserManager, not a DeviceUtils id as in
        // getStart. The payload is encrypted with the textThree-derived key, and httpRequest
        // parses the reply as BaseResponseModel<EarnGoldTasks>; nothing is returned.
        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", UserManager.getUuidOrEmpty());
            keys.put("versionCode", AppUtils.getAppVersionCode(context, context.getPackageName()));
            keys.put("channel", ChannelManager.getChannel());
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/appmanage/app/info/v2");

        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<EarnGoldTasks>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> getMakeMoneyData(context, httpCallback));
    }

    public static void postInstallApp(final Context context, String packageName, RequestCallback<EGInstall> httpCallback) {
        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", UserManager.getUuidOrEmpty());
            keys.put("packageName", packageName);
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        // Like the other task-reward posts below, this URL is used as written, without
        // HttpUrlConfig, and deviceId again carries the uuid.
        String url = "http://www.studyapp.example:18080/appmanage/app/install/v2";
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<EGInstall>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postInstallApp(context, packageName, httpCallback));
    }

    public static void postCommentApp(final Context context, RequestCallback<EGRecomment> httpCallback) {
        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", UserManager.getUuidOrEmpty());
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        // Only appKey and the uuid, as deviceId, are encrypted and sent; the reply is parsed as
        // BaseResponseModel<EGRecomment>.
        String url = "http://www.studyapp.example:18080/appmanage/app/comment/v2";
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<EGRecomment>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postCommentApp(context, httpCallback));
    }

    public static void postShareApp(final Context context, String packageName, String shareType, RequestCallback<EGShare> httpCallback) {
        org.json.JSONObject keys = new org.json.JSONObject();
        String parameters = "";
        try {
            keys.put("appKey", "YOUR_APP_KEY");
            keys.put("deviceId", UserManager.getUuidOrEmpty());
            keys.put("packageName", packageName);
            keys.put("shareType", shareType);
            parameters = CryptoUtils.encryptAes(keys.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", parameters);

        // packageName and shareType join the encrypted payload; the reply is parsed as
        // BaseResponseModel<EGShare>.
        String url = "http://www.studyapp.example:18080/appmanage/app/share/v2";
        List paramsList = new ArrayList();
        paramsList.add(url);
        paramsList.add(params);
        Type responseType = new TypeToken<BaseResponseModel<EGShare>>() {
        }.getType();
        httpRequest("postByUrlAndMap", paramsList, responseType, httpCallback, () -> postShareApp(context, packageName, shareType, httpCallback));
    }

    /**
     * 获取 njjzw 类型的选择题列表数据
     */
    public static Call reqNjjzwList(int startId, int endId, RequestCallback<BQuestionList<ChoiceQuestion>> httpCallback) {
        // Requests questions startId to endId; hashTypedParams signs uuid, both ids as text and
        // the type literal, so 1 and 10 give (uuid, "1", "10", njjzw).
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        params.put("userId", uuId);
        params.put("startId", startId);
        params.put("endId", endId);

        String type = "njjzw";
        String sign = UtilConstants.hashTypedParams(uuId, startId + "", endId + "", type);
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/tw/question/njjzw/list");
        Call call = getIRequest(IRequest.class, true, "reqNjjzwList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "reqNjjzwList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                BQuestionList<ChoiceQuestion> info = gson.fromJson(desResult, new TypeToken<BQuestionList<ChoiceQuestion>>() {
                }.getType());
                // Each question's images, rendered by QuestionDatabase.buildImageHtml, are
                // appended to its question text, and its explain images to its explanation; an
                // empty result leaves the text as it was. The objects are changed in place before
                // the callback sees them.
                if (!CollectionUtils.isEmpty(info.getQuestionInfoList())) {
                    for (ChoiceQuestion question : info.getQuestionInfoList()) {
                        String html = QuestionDatabase.buildImageHtml(question.getImages());
                        String questionInfo = TextUtils.isEmpty(html) ? question.getQuestion() :
                                question.getQuestion() + html;
                        question.setQuestion(questionInfo);

                        String em = QuestionDatabase.buildImageHtml(question.getExplainImages());
                        String explainInfo = TextUtils.isEmpty(em) ? question.getExplain() :
                                question.getExplain() + em;
                        question.setExplain(explainInfo);
                    }
                }
                LogUtil.debug("reqNjjzwList info=" + info);
                callBackSuccess(httpCallback, info);
            }
        }, () -> reqNjjzwList(startId, endId, httpCallback)));
        return call;
    }

    /**
     * 获取 nlxl 类型的选择题列表数据
     */
    public static Call reqNlxlList(int startId, int endId, RequestCallback<BQuestionList<ChoiceQuestion>> httpCallback) {
        // Same range and sign scheme as reqNjjzwList with type nlxl, except images are rendered
        // with QuestionRepository.buildImagesHtml.
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        params.put("userId", uuId);
        params.put("startId", startId);
        params.put("endId", endId);

        String type = "nlxl";
        String sign = UtilConstants.hashTypedParams(uuId, startId + "", endId + "", type);
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/tw/question/nlxl/list");
        Call call = getIRequest(IRequest.class, true, "reqNlxlList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "reqNlxlList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                BQuestionList<ChoiceQuestion> info = gson.fromJson(desResult, new TypeToken<BQuestionList<ChoiceQuestion>>() {
                }.getType());
                if (!CollectionUtils.isEmpty(info.getQuestionInfoList())) {
                    for (ChoiceQuestion question : info.getQuestionInfoList()) {
                        String html = QuestionRepository.buildImagesHtml(question.getImages());
                        String questionInfo = TextUtils.isEmpty(html) ? question.getQuestion() :
                                question.getQuestion() + html;
                        question.setQuestion(questionInfo);

                        String em = QuestionRepository.buildImagesHtml(question.getExplainImages());
                        String explainInfo = TextUtils.isEmpty(em) ? question.getExplain() :
                                question.getExplain() + em;
                        question.setExplain(explainInfo);
                    }
                }
                LogUtil.debug("reqNlxlList qaList=" + info);
                callBackSuccess(httpCallback, info);
            }
        }, () -> reqNlxlList(startId, endId, httpCallback)));
        return call;
    }

    /**
     * Same range and sign scheme with type bai_ke; the items are QaBaiKe and no image HTML is
     * added to them.
     */
    public static Call reqBaiKeList(int startId, int endId, RequestCallback<BQuestionList<QaBaiKe>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        params.put("userId", uuId);
        params.put("startId", startId);
        params.put("endId", endId);

        String type = "bai_ke";
        String sign = UtilConstants.hashTypedParams(uuId, startId + "", endId + "", type);
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/tw/question/bai_ke/list");
        Call call = getIRequest(IRequest.class, true, "reqBaiKeList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "reqBaiKeList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                Gson gson = new Gson();
                BQuestionList<QaBaiKe> info = gson.fromJson(desResult, new TypeToken<BQuestionList<QaBaiKe>>() {
                }.getType());
                LogUtil.debug("reqBaiKeList info=" + info);
                callBackSuccess(httpCallback, info);
            }
        }, () -> reqBaiKeList(startId, endId, httpCallback)));
        return call;
    }

    /**
     * 获取随机的 qa 列表。
     */
    public static Call reqSuiJiQAList(RequestCallback<BQuestionList<ChoiceQuestion>> httpCallback) {
        // No range is sent: the sign is the uuid plus the literal random, and the questions are
        // passed on without any image HTML added.
        Map<String, Object> params = new HashMap<>();
        String uuId = UserManager.getUserInfo().getUuid();
        params.put("userId", uuId);

        String sign = UtilConstants.hash(UtilConstants.joinParams(new String[]{uuId, "random"}));
        params.put("sign", sign);

        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/tw/question/random/list");
        Call call = getIRequest(IRequest.class, true, "reqSuiJiQAList").postByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "reqSuiJiQAList", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException {
                String desResult = desResultString(responseString);
                LogUtil.debug("reqSuiJiQAList desResult=" + desResult);
                Gson gson = new Gson();
                BQuestionList<ChoiceQuestion> info = gson.fromJson(desResult, new TypeToken<BQuestionList<ChoiceQuestion>>() {
                }.getType());

                LogUtil.debug("reqSuiJiQAList info=" + info);
                callBackSuccess(httpCallback, info);
            }
        }, () -> reqSuiJiQAList(httpCallback)));
        return call;
    }

    /**
     * 获取成语接龙关卡数据，解密后用本地资源填充词语解释
     *
     * @param context      本地资源文件
     * @param id           填充数据id
     */
    public static Call getIdiomSolitaire(Context context, int id,
                                         RequestCallback<IdiomSolareLevel> httpCallback) {
        // A GET with id as its only query value; no sign or user id is sent.
        Map<String, Object> params = new HashMap<>();
        String url = HttpUrlConfig.getNewUrlByDefUrl("http://www.studyapp.example:18080/idiom/info/idiomSolitaire");

        params.put("id", id);
        Call call = getIRequest(IRequest.class, true, "getIdiomSolitaire").getByUrlAndMap(url, params);
        call.enqueue(getCallBackByCheck(url, "getIdiomSolitaire", httpCallback, new CheckedResponseListener() {
            @Override
            public void onCheckedOk(Call<ResponseBody> call, String responseString) {
                // The reply is unwrapped by hand with org.json: result is read as text and parsed
                // again, and its content field is decrypted by IdiomSolareDao.decryptContent
                // rather than desResultString. The decoded level is then completed from local
                // resources by IdiomSolareDao.fillIdiomDetails with the given context. A
                // JSONException at any step fails with 1202.
                org.json.JSONObject itemResonseString = null;
                try {
                    itemResonseString = new org.json.JSONObject(responseString);
                    String content = itemResonseString.get("result").toString();
                    content = new org.json.JSONObject(content).get("content").toString();
                    String decryptContent = IdiomSolareDao.decryptContent(content);
                    IdiomSolareLevel itemIdiomSolareLevel = new Gson().fromJson(decryptContent,
                            new TypeToken<IdiomSolareLevel>() {
                            }.getType());

                    IdiomSolareLevel finalDataList = IdiomSolareDao.fillIdiomDetails(context, itemIdiomSolareLevel);
                    callBackSuccess(httpCallback, finalDataList);
                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                    callBackFail(httpCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                }
            }
        }, () -> getIdiomSolitaire(context, id, httpCallback)));
        return call;
    }

}
