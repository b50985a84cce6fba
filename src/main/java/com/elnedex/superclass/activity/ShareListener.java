/*
 * UMShareListener created with a ClockInDialogListener as outer, from which the activity is
 * reached as outer.activity; start, result, error and cancel each hand themselves and the
 * SHARE_MEDIA platform to OmasStub.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final ClockInDialogListener outer;

    ShareListener(ClockInDialogListener clockInDialogListener) {
        this.outer = clockInDialogListener;
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        OmasStub.omasVoid(524, new Object[]{this, media});
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        // Only the error path also passes the Throwable, as the third array element.
        OmasStub.omasVoid(525, new Object[]{this, media, throwable});
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        OmasStub.omasVoid(526, new Object[]{this, media});
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        OmasStub.omasVoid(527, new Object[]{this, media});
    }
}
