/*
 * One-method callback interface carrying the close signal to an outer container.
 */
package com.elnedex.superclass.ad.interfaces;

public interface NativeExpressListener {
    /**
     * 用来告诉外层容器关闭view
     */
    void onAdClose();
}
