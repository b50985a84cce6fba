/*
 * Receives the raw body text of a response that has already passed HttpRequestHelper's success
 * check.
 */
package com.elnedex.superclass.server;

import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CheckedResponseListener {
    public void onCheckedOk(Call<ResponseBody> call, String responseString) throws JsonSyntaxException;
}
