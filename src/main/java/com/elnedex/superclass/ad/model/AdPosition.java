/*
 * Enumerates the ad formats a position can have, from banner through rewarded video, each with a
 * Chinese display description from getDescription.
 */
package com.elnedex.superclass.ad.model;

public enum AdPosition {
    BANNER("横幅广告"),
    INTERSTITIAL("插屏广告"),
    SPLASH("开屏广告"),
    NATIVE_EXPRESS("原生模板广告"),
    NATIVE("原生广告"),
    CONTENT("信息流广告"),
    REWARD_VIDEO("激励视频广告");

    private String description;

    AdPosition(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
