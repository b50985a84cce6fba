/*
 * Wraps Retrofit so that a caller names an IRequest method and gives an argument list, then gets
 * either a parsed result or a code and message through a RequestCallback.
 * httpRequestByRequestObject finds the method by reflection and invokes it. It enqueues the
 * returned Call with the callback from getCallBackByCheck, which reads the body and treats a msg
 * field of "10000" as success. A success goes to a listener that parses the body with Gson and may
 * cache the raw text. Failures reach the callback, and non-success bodies are also reported,
 * either through a main-thread handler that uploads an encrypted event or through CrashUtil.
 */
package com.elnedex.superclass.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.DeviceUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.brinotia.base.util.net.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.server.myrequst.HttpUrlConfig;
import com.elnedex.superclass.server.myrequst.IRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRequestHelper {
    protected final static String TAG = HttpRequestHelper.class.getSimpleName() + " ";
    /**
     * JSON field names read from response bodies; the success test looks at msg, not code.
     */
    public static final String KEY_MSG = "msg";
    public static final String KEY_RESULT = "result";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSGDETAIL = "msgDetail";

    /**
     * A null callback means nobody wants the result, so the result is dropped and only a log line
     * is written.
     */
    protected static <T> void callBackSuccess(RequestCallback<T> callback, T t) {
        if (callback != null) {
            callback.onSuccess(t);
        } else {
            LogUtil.error(TAG + " callBackSuccess canceled by callback is null ");
        }
    }

    /**
     * Failure counterpart of callBackSuccess: code and message go to onFailed, or to a log line
     * when the callback is null.
     */
    protected static void callBackFail(RequestCallback callback, String code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        } else {
            LogUtil.error(TAG + " callBackFail canceled by callback is null ");
        }
    }

    /**
     * Builds a client without the HTTP logging interceptor; the tag is irrelevant in that case.
     */
    protected static Retrofit buildDefRetrofitNoLog() {
        return buildDefRetrofit(false, null);
    }

    /**
     * Builds a client with full body logging and an empty log tag.
     */
    protected static Retrofit buildDefRetrofitLogDefTag() {
        return buildDefRetrofit(true, "");
    }

    /**
     * Every call builds a new OkHttpClient and Retrofit, so requests made through getIRequest
     * share no client or connection pool. The tag only appears in log lines, and null prints as
     * empty.
     */
    protected static Retrofit buildDefRetrofit(boolean openSystemLog, String tag) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY);
        // Connect, read and write each time out after 15 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.sslSocketFactory(SslSocketHelper.getSslSocketFactory());
        builder.hostnameVerifier(SslSocketHelper.getHostnameVerifier());
        // Application interceptors run in the order they are added, and the redirect is added
        // before logging, so the log shows the rewritten URL.
        addServerRedirect(builder);
        if (openSystemLog) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.debug(TAG + (tag == null ? "" : tag) + "Request message=" + message);
                }
            });
            // BODY level logs headers and full bodies of both requests and responses.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        OkHttpClient okHttpClient = builder.build();
        // Callbacks on the main thread, as Retrofit does by itself on a device (it does not take
        // the Robolectric host for Android).
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).callbackExecutor(new Handler(Looper.getMainLooper())::post).baseUrl("http://www.app-server.example:18080/").build();
        return retrofit;
    }

    /**
     * The JVM system property app.server ("host:port"), when set, sends every request of this
     * client to http://host:port, keeping path and query. Unset, the URLs stand as given.
     */
    protected static void addServerRedirect(OkHttpClient.Builder builder) {
        String server = System.getProperty("app.server");
        if (server == null || server.trim().isEmpty()) {
            return;
        }
        int colon = server.lastIndexOf(':');
        final String host = server.substring(0, colon).trim();
        final int port = Integer.parseInt(server.substring(colon + 1).trim());
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme("http").host(host).port(port).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
    }

    /**
     * Creates a Retrofit proxy for the given interface over a fresh client; openSystemLog and tag
     * go straight to buildDefRetrofit.
     */
    protected static <T> T getIRequest(Class<T> requestClass, boolean openSystemLog, String tag) {
        Retrofit retrofit = buildDefRetrofit(openSystemLog, tag);
        return retrofit.create(requestClass);
    }

    protected static IRequest getIRequestNoLog() {
        return buildDefRetrofitNoLog().create(IRequest.class);
    }

    protected static IRequest getIRequestLogDefTag() {
        return buildDefRetrofitLogDefTag().create(IRequest.class);
    }

    /**
     * Runs an IRequest method by name, with logging tagged by that name and no caching.
     */
    public static <T> Call httpRequest(final String requestMethod, final List<Object> paramsList, final Type responseType, final RequestCallback<T> callback, final ReRequestListener reRequestListener) {
        IRequest iRequest = getIRequest(IRequest.class, true, requestMethod);
        return httpRequestByRequestObject(requestMethod, paramsList, responseType, iRequest, null, null, callback, reRequestListener);
    }

    /**
     * Same as httpRequest, but a successful raw body is also stored in preferences under
     * cacheFileName and cacheKey, where getCacheObject can read it back.
     */
    public static <T> Call httpRequestWithCache(final String requestMethod, final List<Object> paramsList, final String cacheFileName, final String cacheKey, final Type responseType, final RequestCallback<T> callback, final ReRequestListener reRequestListener) {
        IRequest iRequest = getIRequest(IRequest.class, true, requestMethod);
        return httpRequestByRequestObject(requestMethod, paramsList, responseType, iRequest, cacheFileName, cacheKey, callback, reRequestListener);
    }

    /**
     * allUrl is the label built by httpRequestByRequestObject and serves logs, HttpUrlConfig
     * bookkeeping, failure reports and the retry decision. A non-null tag names the request and
     * turns on response logging.
     */
    protected static Callback<ResponseBody> getCallBackByCheck(final String allUrl, final String tag, final RequestCallback callback, final CheckedResponseListener checkedResponseListener, final ReRequestListener reRequestListener) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString = "";
                // Failures are checked in order: no response (1002), an HTTP status other than 200
                // (that status becomes the code), an empty body (1003), and finally a body whose
                // msg is not "10000".
                if (response == null) {
                    callBackFail(callback, "1002", ErrorMessages.getErrorMessage("1002"));
                } else {
                    if (response.code() != 200) {
                        LogUtil.debug(TAG + " " + tag + " response.code()=" + response.code());
                        callBackFail(callback, response.code() + "", response.message());
                    } else {
                        if (response.body() == null) {
                            callBackFail(callback, "1003", "网络未请求到内容信息");
                        } else {
                            // The URL is removed from HttpUrlConfig as soon as any body arrives,
                            // before the success check runs.
                            HttpUrlConfig.removeReqSuccessUrl(allUrl);
                            try {
                                // string() consumes the body, so it is read here once and the text
                                // is reused for logging, checking and reporting.
                                responseString = response.body().string();
                                if (tag != null) {
                                    LogUtil.debug(TAG + " " + tag + " responseString=" + responseString);
                                }
                                // An empty or malformed body fails this check; on success the
                                // listener, when one is given, does the parsing and delivery.
                                if (checkResponseRight(responseString)) {
                                    if (checkedResponseListener != null) {
                                        checkedResponseListener.onCheckedOk(call, responseString);
                                    }
                                } else {
                                    String code = getResponseCode(responseString);
                                    String msg = "";
                                    String msgDetail = "";
                                    JSONObject jsonObject = null;
                                    // If the body is not JSON or lacks a field, the values already
                                    // read stay, so msg or msgDetail may be empty.
                                    try {
                                        jsonObject = new JSONObject(responseString);
                                        msg = jsonObject.getString(KEY_MSG);
                                        msgDetail = jsonObject.getString(KEY_MSGDETAIL);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The msg value is passed as the failure code and msgDetail as
                                    // the message.
                                    callBackFail(callback, msg, msgDetail);
                                    // A non-success body is reported through
                                    // postExceptionByOnSuccess, except msg "12010" for any tag and
                                    // msg "12004" for the tag "bindWxOpenId".
                                    if (tag != null) {
                                        if (tag.equals("bindWxOpenId") && msg.equals("12004")) {
                                        } else if (msg.equals("12010")) {
                                        } else {
                                            postExceptionByOnSuccess(tag + "：" + allUrl, responseString == null ? "" : responseString, null);
                                        }
                                    } else {
                                        postExceptionByOnSuccess(tag + "：" + allUrl, responseString == null ? "" : responseString, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Reading the body failed, so the caller gets 1202. The report
                                // carries the exception, which sends it to CrashUtil rather than
                                // to the upload handler.
                                callBackFail(callback, "1202", ErrorMessages.getErrorMessage("1202"));
                                postExceptionByOnSuccess(tag + "：" + allUrl, responseString, e);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport failures, when no HTTP response exists.
                t.printStackTrace();
                LogUtil.debug(TAG + " " + tag + "  allUrl=" + allUrl + " onFailure=" + t);
                // The retry path runs only when a listener exists and allUrl starts with one of
                // the two server bases. The URL is then recorded once in the shared list before
                // onReRequest fires.
                if (reRequestListener != null && !TextUtils.isEmpty("http://203.0.113.25") &&
                        (allUrl.startsWith("http://www.app-server.example:18080/") || allUrl.startsWith("https://study.app-server.example/"))) {
                    // The field is public, so the list is recreated here in case outside code set
                    // it to null.
                    crasheyeUploadedUrls = crasheyeUploadedUrls == null ? new ArrayList<String>() : crasheyeUploadedUrls;
                    if (!crasheyeUploadedUrls.contains(allUrl)) {
                        crasheyeUploadedUrls.add(allUrl);
                    }
                    reRequestListener.onReRequest();
                } else {
                    // Without a retry, the URL is cleared from HttpUrlConfig and the caller gets
                    // 1002.
                    HttpUrlConfig.removeReqSuccessUrl(allUrl);
                    callBackFail(callback, "1002", ErrorMessages.getErrorMessage("1002"));
                }
            }
        };
    }

    /**
     * An empty or unparsable body yields msg "", so it counts as failure.
     */
    protected static boolean checkResponseRight(String responseString) {
        String msg = getResponseMsg(responseString);
        LogUtil.debug(TAG + " checkResponseRight msg=" + msg);
        return msg.equals("10000");
    }

    /**
     * Returns the code field as text, or "" for empty input, non-JSON text or a missing field; the
     * result is never null.
     */
    protected static String getResponseCode(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            return "";
        }
        String code = "";
        try {
            code = new JSONObject(responseString).getString(KEY_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Same contract as getResponseCode, applied to the msg field.
     */
    protected static String getResponseMsg(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            return "";
        }
        String msg = "";
        try {
            msg = new JSONObject(responseString).getString(KEY_MSG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Returns null for code "200", a fixed notice for empty input, and otherwise msgDetail, or ""
     * when it cannot be read. Empty input reaches the second check because its code is "".
     */
    protected static String getMsgDetail(String responseString) {
        String code = getResponseCode(responseString);
        LogUtil.debug(TAG + " checkResponseRight code=" + code);
        if (code.equals("200")) {
            return null;
        }
        if (TextUtils.isEmpty(responseString)) {
            return "responseString为空";
        }
        String msgDetail = "";
        try {
            msgDetail = new JSONObject(responseString).getString(KEY_MSGDETAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgDetail;
    }

    /**
     * Holds the URLs that took the retry path in onFailure, without duplicates. Callbacks add to
     * it on the main thread, which is where buildDefRetrofit delivers them.
     */
    public static List<String> crasheyeUploadedUrls = new ArrayList<String>();

    /**
     * With no exception and a code other than "400" or "500", including "" for non-JSON bodies,
     * the text is posted to tempHandler for a later upload. Otherwise, unless msg is "12012", it
     * goes to CrashUtil.reportException.
     */
    public static void postExceptionByOnSuccess(String urlAndParams, String responseString, Exception e) {
        // Must match the case handled in tempHandler, or the message is silently ignored.
        final int POST_NETEXCEPTION = 100;
        Message message = new Message();
        message.what = POST_NETEXCEPTION;
        final String excepMsg = makeExcepMsg(responseString, urlAndParams, e);
        message.obj = excepMsg;
        LogUtil.debug(TAG + " postExceptionByOnSuccess urlAndParams=" + urlAndParams + " response=" + responseString);
        final String code = getResponseCode(responseString);
        final String msg = getResponseMsg(responseString);
        if (e == null && !code.equals("400") && !code.equals("500")) {
            tempHandler.sendMessage(message);
        } else {
            if (msg.equals("12012")) {
            } else {
                // Callers pass tag + "：" + allUrl, so when the first server base appears past
                // index 0 the tag becomes the text before it; "login：" followed by that base gives
                // "login：". Otherwise the tag is fixed text plus the code.
                String tempTag = "服务器请求异常" + code;
                if (urlAndParams.contains("http://www.app-server.example:18080/") && urlAndParams.indexOf("http://www.app-server.example:18080/") > 0) {
                    tempTag = urlAndParams.substring(0, urlAndParams.indexOf("http://www.app-server.example:18080/"));
                }
                CrashUtil.reportException(tempTag, excepMsg);
            }
        }
    }

    /**
     * Static main-looper handler, created when the class initializes. Each message 100 becomes an
     * http_error upload, which starts on the main thread after the current work returns.
     */
    static Handler tempHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    postNetException((String) msg.obj, "http_error");
                    break;
            }
        }
    };

    /**
     * @param content 需要发送上传的信息
     * @param event   事件类型，如 http_error
     */
    public static Call postNetException(String content, String event) {
        // Returns null without sending when there is no application context or no network.
        Context context = MyApplication.getAppContext();
        if (context == null) {
            LogUtil.error(TAG + " postNetException failed  MyApplication.getContext() is null");
            return null;
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
        } else {
            LogUtil.error(TAG + " postNetException net disconnect");
            return null;
        }
        // The payload joins device and app details with event and content. It is then
        // AES-encrypted with a key from KeyDerivation, and only the ciphertext is sent, as the
        // parameters field.
        JSONObject jsonObject = new JSONObject();
        String encryContent = "";
        try {
            jsonObject.put("appKey", "YOUR_APP_KEY");
            jsonObject.put("device", DeviceUtils.getBrand());
            jsonObject.put("deviceId", DeviceUtils.getDeviceId2(context));
            jsonObject.put("versionCode", AppUtils.getAppVersionCode(context, context.getPackageName()));
            jsonObject.put("systemVersion", DeviceUtils.getSdkVersion());
            jsonObject.put("netWork", NetworkUtil.getNetworkType(context));
            jsonObject.put("event", event);
            jsonObject.put("content", content);
            encryContent = CryptoUtils.encryptAes(jsonObject.toString(), KeyDerivation.getKey(AppConfig.textThree));
        } catch (JSONException e1) {
            // On a JSON error encryContent stays "", and the request is still sent with that empty
            // value.
            e1.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("parameters", encryContent);
        // HttpUrlConfig may swap the default upload URL for another one.
        String getExceptionUrl = HttpUrlConfig.getNewUrlByDefUrl("http://www.app-server.example:18080/appmanage/message/v2");
        Call<ResponseBody> call = getIRequest(IRequest.class, true, "postNetException").postNetException(getExceptionUrl, params);
        // The upload outcome is only logged; there is no retry and no caller callback.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.debug(TAG, "postNetException success 1 " + response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                LogUtil.debug(TAG + " postNetException onFailure=" + t);
            }
        });
        // The enqueued call is returned so that a caller can cancel it.
        return call;
    }

    /**
     * Formats the report as UrlAndParams, Response and optional Exception sections, with a null
     * response printed as empty. Without an application context it returns "", and that empty text
     * is what gets posted or reported.
     */
    protected static String makeExcepMsg(String responseString, String urlAndParams, Exception e) {
        Context context = MyApplication.getAppContext();
        if (context == null) {
            LogUtil.error(TAG + " postNetException failed  MyApplication.getContext() is null");
            return "";
        }
        StringBuffer tempStringBuffer = new StringBuffer();
        tempStringBuffer.append("UrlAndParams=" + urlAndParams);
        tempStringBuffer.append("    \nResponse=" + (responseString == null ? "" : responseString));
        if (e != null) {
            String exceptionRecord = HttpRequestHelper.getStackTraceString(e);
            tempStringBuffer.append("    \nException=" + exceptionRecord);
        }
        return tempStringBuffer.toString();
    }

    /**
     * Captures printStackTrace output in memory, and null gives "". Closing a
     * ByteArrayOutputStream has no effect, so toString still returns the text, decoded with the
     * platform default charset.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                tr.printStackTrace(new PrintStream(os));
            } catch (Exception e) {
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            return os.toString();
        } else {
            return "";
        }
    }

    /**
     * Java picks this overload for Exception arguments because it is more specific; its output
     * matches the Throwable version.
     */
    public static String getStackTraceString(Exception tr) {
        if (tr != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                tr.printStackTrace(new PrintStream(os));
            } catch (Exception e) {
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            return os.toString();
        } else {
            return "";
        }
    }


    /**
     * Without network the callback gets 1001 and null is returned. Otherwise every public method
     * of requestObject named requestMethod is invoked with paramsList as its arguments, and each
     * Call returned is enqueued. An argument count or type mismatch throws a reflection exception,
     * which is only printed. The method returns the last Call produced, or null.
     */
    public static <T> Call httpRequestByRequestObject(final String requestMethod, final List<Object> paramsList, final Type responseType, Object requestObject, final String cacheFileName, final String cacheKey, final RequestCallback<T> callback, final ReRequestListener reRequestListener) {
        if (NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
        } else {
            callBackFail(callback, "1001", ErrorMessages.getErrorMessage("1001"));
            return null;
        }
        boolean returnresult = false;
        Call call = null;
        try {
            Method[] ms = requestObject.getClass().getMethods();
            if (ms != null) {
                for (Method method : ms) {
                    if (requestMethod.equals(method.getName())) {
                        // 调用方法
                        if (paramsList != null) {
                            call = (Call) method.invoke(requestObject, paramsList.toArray());
                        } else {
                            call = (Call) method.invoke(requestObject);
                        }
                        if (call != null) {
                            returnresult = true;
                            // The label starts from the URL registered in IRequest.urlMap, or from
                            // the method name when none is registered.
                            String urlBeforeParams = IRequest.urlMap.get(requestMethod);
                            urlBeforeParams = urlBeforeParams == null ? requestMethod : urlBeforeParams;
                            int paramsCount = 0;
                            // 生成请求url
                            String allUrl = urlBeforeParams;
                            if (paramsList != null) {
                                for (Object parmas : paramsList) {
                                    if (parmas instanceof Map) {
                                        String paramsStr = "";
                                        paramsStr = mapToParamString((Map) parmas);
                                        allUrl += "?" + paramsStr;
                                    } else {
                                        allUrl += paramsCount == 0 ? "" : "/";
                                        if (paramsCount == 0 && (String.valueOf(parmas).startsWith("http://") || String.valueOf(parmas).startsWith("https://"))) {
                                            allUrl = String.valueOf(parmas);
                                        } else {
                                            allUrl += parmas;
                                        }
                                    }
                                    paramsCount++;
                                }
                            }
                            LogUtil.debug(TAG + " httpRequest requestMethod=" + requestMethod + " url=" + allUrl);
                            call.enqueue(getCallBackByCheck(allUrl, requestMethod, callback, new CheckedResponseListener() {
                                @Override
                                public void onCheckedOk(Call<ResponseBody> call, String responseString) {
                                    LogUtil.debug(TAG + " requestMethod responseString=" + responseString);
                                    // responseType must describe a BaseResponseModel subtype; its
                                    // getResult() is what the caller receives, cast to T.
                                    BaseResponseModel baseResponseModel = new Gson().fromJson(responseString, responseType);
                                    // The raw text, not the parsed object, is cached, and only
                                    // when both cache names are non-empty.
                                    if (!TextUtils.isEmpty(cacheFileName) && !TextUtils.isEmpty(cacheKey)) {
                                        PrefsHelper.put(MyApplication.getAppContext(), cacheFileName, cacheKey, responseString);
                                    }
                                    LogUtil.debug(TAG + " requestMethod baseResponseModel=" + baseResponseModel);
                                    callBackSuccess(callback, (T) baseResponseModel.getResult());
                                }
                            }, new ReRequestListener() {
                                @Override
                                public void onReRequest() {
                                    // This wrapper is always passed, so onFailure can take its
                                    // retry path. It forwards to the caller's listener, or fails
                                    // with 1002 when there is none.
                                    if (reRequestListener != null) {
                                        reRequestListener.onReRequest();
                                    } else {
                                        callBackFail(callback, "1002", ErrorMessages.getErrorMessage("1002"));
                                    }
                                }
                            }));
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached when nothing matched, every match returned null, or reflection threw before any
        // call was produced.
        if (!returnresult) {
            LogUtil.error(TAG, "httpRequest error requestMethod=" + requestMethod);
            callBackFail(callback, "1002", ErrorMessages.getErrorMessage("1002"));
        }
        return call;
    }

    /**
     * Reads the raw text stored for a cached request and returns its result field. An empty or
     * missing entry gives null, and any parse error is logged and also gives null.
     */
    public static <T> T getCacheObject(final Context context, final String cacheFileName, final String cacheKey) {
        String responseBody = PrefsHelper.get(context, cacheFileName, cacheKey, String.class, "");
        if (TextUtils.isEmpty(responseBody)) {
            LogUtil.debug(TAG, "getCacheObject cacheJson is null");
            return null;
        }
        T t = null;
        try {
            BaseResponseModel<T> baseResponseModel = new Gson().fromJson(responseBody, new TypeToken<BaseResponseModel<T>>() {
            }.getType());
            t = baseResponseModel.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, "getCacheObject parse exception cacheJson is " + responseBody);
        }
        return t;
    }

    /**
     * Joins entries as key=value with "&", in the map's iteration order and without URL-encoding.
     * A map iterating a=1 then b=null gives "a=1&b=null", and an empty map gives "".
     */
    public static String mapToParamString(Map<String, Object> map) {
        String paramsStr = "";
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue() + "");
        }
        paramsStr = stringBuilder.toString();
        return paramsStr;
    }
}
