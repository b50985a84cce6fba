/*
 * Wraps app-store switches (ads, recommended apps, stats SDK) around AppStoreUtils and AppUtils.
 * Most methods pass a call straight through. isGamePlayEnough adds up the stored play counts of
 * all game types.
 */
package com.elnedex.superclass.util.appstore;

import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.util.AppUtils;

/**
 * 应用商店相关的开关判断（广告、推荐应用、统计SDK）
 */
public class AppStoreUtil {

    // 闯关次数达到此数即视为老用户
    public static final int GAME_PLAY_ENOUGH_NUM = 20;

    /**
     * 是否显示广告
     */
    public static boolean shouldShowAd() {
        return AppUtils.shouldShowAd();
    }

    /**
     * 是否允许显示接口广告
     */
    public static boolean isAdViewShown() {
        return AppStoreUtils.isAdViewEnabled();
    }

    /**
     * 是否可以使用统计SDK，由开屏配置 asUseDenSDKType 控制，1开启
     */
    public static boolean canUseSdk() {
        // True only when AppStoreUtils.sLaunchCount equals exactly 1; any other value, including
        // 0, returns false.
        return AppStoreUtils.sLaunchCount == 1;
    }

    /**
     * 是否显示推荐应用模块，由开屏配置的广告开关控制
     */
    public static boolean shouldShowRecom() {
        return AppStoreUtils.sEnabled;
    }

    public static boolean isShowRecomApp() {
        return AppStoreUtils.isShowRecomApp();
    }

    public static void setShowRecomApp(boolean show) {
        AppStoreUtils.setShowRecomApp(show);
    }

    public static boolean isHuawei() {
        return AppStoreUtils.isHuawei();
    }

    /**
     * 各闯关游戏的完成次数合计是否已足够
     */
    public static boolean isGamePlayEnough() {
        // Looks up each game type's count by its display name; e.g. counts 8, 7 and 5 sum to 20,
        // which reaches the threshold and returns true.
        int playNum = 0;
        for (GameType gameType : GameType.values()) {
            playNum += AppStoreUtils.getFunctionUseNum(gameType.getDisplayName());
        }
        return playNum >= GAME_PLAY_ENOUGH_NUM;
    }
}
