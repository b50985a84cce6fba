/*
 * Issues the dictionary lookups used by the word screens and delivers each result or error through
 * a RequestCallback. queryNiujin goes through the shared httpRequest helper with a method name and
 * a response type. queryYoudao and queryAcbTranslation instead call IRequest directly, parse the
 * raw body with Gson into their bean, and report through callBackSuccess or callBackFail. In those
 * two methods, a transport failure gives code 1002, and any exception while reading or parsing the
 * body gives code 1202.
 */
package com.elnedex.superclass.function.engdiction.helper;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.InvalidValueChecker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.function.engdiction.model.EDAiCiBaTrans;
import com.elnedex.superclass.function.engdiction.model.EDNiujin;
import com.elnedex.superclass.function.engdiction.model.EDYdBaseTranseBean;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.server.ErrorMessages;
import com.elnedex.superclass.server.HttpRequestHelper;
import com.elnedex.superclass.server.myrequst.IRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//字典单词查询api
public class DictRequests extends HttpRequestHelper {

    /**
     * 牛津双语词典
     */
    public static void queryNiujin(String word, RequestCallback<EDNiujin> requestCallback) {
        // The parameters are a list holding a single map with the word, sent under the method name
        // getWordByNiujin.
        Map<String, Object> map = new HashMap<>();
        map.put("word", word);
        List<Object> list = new ArrayList<>();
        list.add(map);
        // The TypeToken keeps the generic argument, so the response can be read as a
        // BaseResponseModel wrapping EDNiujin.
        Type type = new TypeToken<BaseResponseModel<EDNiujin>>() {
        }.getType();
        // The last argument is a retry action that repeats the same query with the same word and
        // callback.
        httpRequest("getWordByNiujin", list, type, requestCallback, () -> retryNiujin(word, requestCallback));
    }

    /**
     * Repeats queryNiujin unchanged; within this class it is used only as the retry action handed
     * to httpRequest.
     */
    private static void retryNiujin(String word, RequestCallback requestCallback) {
        queryNiujin(word, requestCallback);
    }

    /**
     * 有道词典
     */
    public static void queryYoudao(String word, RequestCallback<EDYdBaseTranseBean> requestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("q", word);
        map.put("pos", "yidu");
        map.put("type", "1");
        IRequest iRequest = getIRequest(IRequest.class, true, "youDaoTranslation");
        iRequest.youDaoTranslation(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, as Retrofit gives for an unsuccessful response, throws here
                    // and ends in the 1202 branch, just as malformed JSON does.
                    String json = response.body().string();
                    Gson gson = new Gson();
                    EDYdBaseTranseBean result = gson.fromJson(json, new TypeToken<EDYdBaseTranseBean>() {
                    }.getType());
                    callBackSuccess(requestCallback, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFail(requestCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callBackFail(requestCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
    }

    /**
     * AIciba
     */
    public static void queryAcbTranslation(String word, RequestCallback<EDAiCiBaTrans> requestCallback) {
        String f;
        String t;
        // English input is translated to Chinese and anything else to English, so "apple" sends
        // f=en and t=zh.
        if (InvalidValueChecker.isEnglish(word)) {
            f = "en";
            t = "zh";
        } else {
            f = "zh";
            t = "en";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("f", f);
        map.put("t", t);
        map.put("w", word);
        IRequest iRequest = getIRequest(IRequest.class, true, "acbTranslation");
        iRequest.acbTranslation(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    Gson gson = new Gson();
                    EDAiCiBaTrans result = gson.fromJson(json, new TypeToken<EDAiCiBaTrans>() {
                    }.getType());
                    callBackSuccess(requestCallback, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFail(requestCallback, "1202", ErrorMessages.getErrorMessage("1202"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callBackFail(requestCallback, "1002", ErrorMessages.getErrorMessage("1002"));
            }
        });
    }
}
