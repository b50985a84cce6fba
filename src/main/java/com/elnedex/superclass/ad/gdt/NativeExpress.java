/*
 * Declares loadExpressAd, which takes an activity, a container and app and position ids, plus
 * destroy; tag carries an ad-manager-gdt- log prefix.
 */
package com.elnedex.superclass.ad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeExpress {

    private static final String tag = "ad-manager-gdt-" + NativeExpress.class.getSimpleName();

    public void loadExpressAd(Activity activity, ViewGroup container, String appId, String posId) {


    }

    public void destroy() {

    }
}
