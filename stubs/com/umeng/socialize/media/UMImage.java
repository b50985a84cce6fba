/*
 * Stand-in for Umeng share's image media (com.umeng.socialize.media.UMImage): holds a bitmap or a
 * drawable resource id. Sharing never starts here (see ShareAction), so nothing of it is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }
}
