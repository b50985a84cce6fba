/*
 * Share listener bound to one level screen that reports the four share stages (start, result,
 * error and cancel) by passing itself, the share platform and any Throwable to OmasStub.omasVoid
 * under a separate key per stage.
 */
package com.elnedex.superclass.activity.level;

import com.omes.scorpion.OmasStub;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener1 implements UMShareListener {

    /**
     * Package-visible, so a ShareTaskCallback holding this listener can reach the activity through
     * it.
     */
    final MyLevelActvity activity;

    ShareListener1(MyLevelActvity myLevelActvity) {
        activity = myLevelActvity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        OmasStub.omasVoid(441, new Object[]{this, share_media});
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        OmasStub.omasVoid(440, new Object[]{this, share_media});
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        OmasStub.omasVoid(439, new Object[]{this, share_media, throwable});
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        OmasStub.omasVoid(438, new Object[]{this, share_media});
    }
}
