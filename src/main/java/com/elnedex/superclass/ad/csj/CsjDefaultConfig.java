/*
 * Holds the CSJ ad SDK's app ID and ad slot IDs as constants; CsjBannerExpress reads its banner
 * slot from BannerExpressPosID.
 */
package com.elnedex.superclass.ad.csj;

public class CsjDefaultConfig {

    public static final String AppID = "YOUR_CSJ_APP_ID"; // 应用 ID
    public static final String RewardVideoPosID = "YOUR_REWARD_VIDEO_POS_ID"; // 激励视频广告位
    public static final String FeedAdPosID = ""; // 信息流广告位
    public static final String BannerExpressPosID = "YOUR_BANNER_EXPRESS_POS_ID"; // banner 广告位
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID"; // 开屏广告位

}
