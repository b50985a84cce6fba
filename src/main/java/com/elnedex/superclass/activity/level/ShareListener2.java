/*
 * Share listener bound to one level screen that reports the four share stages (start, result,
 * error and cancel) by passing itself, the share platform and any Throwable to OmasStub.omasVoid
 * under keys distinct from ShareListener1's.
 */
package com.elnedex.superclass.activity.level;

import com.omes.scorpion.OmasStub;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener2 implements UMShareListener {

    /**
     * Package-visible, so a ShareTaskCallback2 holding this listener can reach the activity
     * through it.
     */
    final MyLevelActvity activity;

    ShareListener2(MyLevelActvity myLevelActvity) {
        activity = myLevelActvity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        OmasStub.omasVoid(447, new Object[]{this, share_media});
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        OmasStub.omasVoid(446, new Object[]{this, share_media});
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        OmasStub.omasVoid(445, new Object[]{this, share_media, throwable});
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        OmasStub.omasVoid(444, new Object[]{this, share_media});
    }
}
