/*
 * Holds the ad switch from the launch reply, as a single boolean that is false until set.
 */
package com.elnedex.superclass.model.response.start;

/**
 * 开屏请求返回的广告开关信息
 */
public class AdInfo {

    // 是否显示广告
    private boolean showAd;

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "showAd=" + showAd +
                '}';
    }
}
