package com.brinotia.base.callback;

/**
 * Result of an asynchronous request: the parsed result, or the failure code and message.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String message);
}
