/*
 * Holds the start-up data sent back by the server: ad info, extra settings, update info, the city
 * and the server time. isNeedReLoad decides from the ad info and the city whether this result must
 * be fetched again.
 */
package com.elnedex.superclass.model.response.start;

import android.text.TextUtils;

import com.elnedex.superclass.util.appstore.AppStoreUtils;

/**
 * 描述:  启动时候的扩展数据
 */
public class StartResult {

    /**
     * When this is null or its ad is not shown, isNeedReLoad asks for a reload.
     */
    public AdInfo adInfo;

    public ExtraProperty extraProperty;

    // 是否更新 升级内容
    public UpdateInfo updateInfo;

    // 当前位置城市
    public String city;

    // 服务器当前时间戳
    public long serverTime;

    /**
     * Returns true in two cases. The first is when ad info is missing or its ad is off. The second
     * is when the city is empty or only a province name. Example: a shown ad with city "null"
     * still returns true, because isEmptyCity treats that text as empty.
     */
    public boolean isNeedReLoad() {
        if (adInfo == null || !adInfo.isShowAd()) {
            return true;
        }
        if (isEmptyCity() || isCitySheng()) {
            return true;
        }
        return false;
    }

    /**
     * 是否为空
     */
    public boolean isEmptyCity() {
        // TextUtils.isEmpty is true for null and for "". The literal texts "[]" and "null" count
        // as empty too. city.equals runs only when city is not null, because of the short-circuit.
        return TextUtils.isEmpty(city) || city.equals("[]") || city.equals("null");
    }


    /**
     * 是否为 国内省份信息
     */
    public boolean isCitySheng() {
        // Passes city on as it is, so it can be null. isNeedReLoad calls this only when
        // isEmptyCity is false.
        return AppStoreUtils.isProvinceName(city);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public ExtraProperty getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(ExtraProperty extraProperty) {
        this.extraProperty = extraProperty;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public String toString() {
        return "StartResult{" +
                "city='" + city + '\'' +
                ", serverTime=" + serverTime +
                ", adInfo=" + adInfo +
                ", extraProperty=" + extraProperty +
                ", updateInfo=" + updateInfo +
                '}';
    }
}
