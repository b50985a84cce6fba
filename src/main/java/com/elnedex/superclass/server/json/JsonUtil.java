/*
 * Static helpers that use Gson to turn JSON text into typed objects and objects back into JSON.
 * Each call builds its own Gson instance.
 */
package com.elnedex.superclass.server.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.model.response.start.StartResult;

import java.lang.reflect.Type;

public class JsonUtil {

    public static BaseResponseModel<StartResult> parseStartResult(String jsonStr) throws Exception{
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the StartResult type argument at runtime, so Gson
        // can build StartResult values for the type parameter instead of falling back to maps.
        Type type = new TypeToken<BaseResponseModel<StartResult>>() {
        }.getType();
        BaseResponseModel<StartResult> model = gson.fromJson(jsonStr, type);
        return model;
    }

    /**
     * The caller must pass a Type that matches T. The generic cast is unchecked, so a mismatch
     * shows up later as a ClassCastException where the result is used.
     */
    public static <T> BaseResponseModel<T> parseResponse(String jsonStr, Type type) throws JsonSyntaxException{
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, type);
    }

    public static <T> T parseObject(String jsonStr, Type type) throws JsonSyntaxException{
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, type);
    }

    public static String toJson2(Object object){
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
