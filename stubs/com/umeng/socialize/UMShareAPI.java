/*
 * Stand-in for Umeng share's entry point (com.umeng.socialize.UMShareAPI), part of a share service
 * that is not rebuilt. Activities hand it their results; as no share client is ever started here,
 * no result belongs to it and it keeps none.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
