/*
 * Called by HttpRequestHelper when a request to a known server fails at transport level.
 */
package com.elnedex.superclass.server;

public interface ReRequestListener {
    public void onReRequest();
}
