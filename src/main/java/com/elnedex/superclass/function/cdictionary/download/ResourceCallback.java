/*
 * Reports a named resource as ready, completed with a result, or failed.
 */
package com.elnedex.superclass.function.cdictionary.download;

public interface ResourceCallback {

    void onReady(String resource);
    void onComplete(String resource, boolean success);
    void onFailed(String resource);
}
