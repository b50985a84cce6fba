/*
 * Keeps the current user's record in a static cache backed by UserInfoDao storage, and the
 * accessors here read it through getUserInfo and write it through saveUserInfo. A record flagged
 * isZhuXiaoOver is neither returned nor written. Instead a guest registration is sent to the
 * server, and a reply with a uuid is stored through updateOperateUserInfo, which also timestamps
 * the sync. Game progress lives inside the record as a JSON list of GameInfo entries, each holding
 * one combined level number that saveGameLevel builds and getUserGameLevel and getUserGameSubLevel
 * split apart. Posting permission comes from the local mute and status fields, which
 * refreshAndCheckPost refreshes from the server when the last sync is more than ten minutes old or
 * a check is forced.
 */
package com.elnedex.superclass.exp;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.DeviceUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.database.UserInfoDao;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.model.GameInfo;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.OtherInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.appstore.ASUserValidFunction;
import com.elnedex.superclass.util.appstore.AppStoreUtils;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserManager {
    private static final String TAG = "f";
    /**
     * Created on first use by getStorage with the application context; it starts null, so other
     * code must reach it only through getStorage.
     */
    private static UserInfoDao storage;

    private static UserInfoDao getStorage() {
        if (storage == null) {
            storage = new UserInfoDao(MyApplication.getAppContext());
        }
        return storage;
    }

    /**
     * In-memory copy of the stored record. getUserInfo reloads it from storage while it is null or
     * has an empty uuid, so until registration succeeds every call reads storage again.
     */
    private static UserInfo cachedUserInfo;
    // True from a guest registration's request until its reply.
    private static boolean guestRegistering;

    public static UserInfo getUserInfo() {
        if (cachedUserInfo == null || TextUtils.isEmpty(cachedUserInfo.getUuid())) {
            cachedUserInfo = getStorage().getUserInfo();
        }
        // When isZhuXiaoOver() is set, a new guest registration is started unless one is still
        // waiting for its reply, and a blank UserInfo is returned without being cached. Callers
        // never receive null.
        if (cachedUserInfo != null && cachedUserInfo.isZhuXiaoOver()) {
            if (!guestRegistering) {
                registerGuest(null);
            }
            return new UserInfo();
        }
        // Storage had no record, so an empty UserInfo is cached and returned; its empty uuid still
        // makes the next call try storage first.
        if (cachedUserInfo == null) {
            cachedUserInfo = new UserInfo();
        }
        return cachedUserInfo;

    }

    public static boolean saveUserInfo(UserInfo userInfo) {
        return saveUserInfo(userInfo, true);
    }

    public static boolean saveUserInfoQuietly(UserInfo userInfo) {
        return saveUserInfo(userInfo, false);
    }

    /**
     * The cache is updated before the storage write, so it holds the new record even when the
     * write reports failure. With setDataChanged false, UserInfoService is not told of the change;
     * saveUserInfoQuietly takes that path.
     */
    public static boolean saveUserInfo(UserInfo userInfo, boolean setDataChanged) {
        // A record with isZhuXiaoOver() set is never written. Guest registration starts instead,
        // unless one is still waiting for its reply, and the cache keeps its previous value.
        if (userInfo != null && userInfo.isZhuXiaoOver()) {
            if (!guestRegistering) {
                registerGuest(null);
            }
            return false;
        }
        cachedUserInfo = userInfo;
        // A missing device id is filled from DeviceUtils.getDeviceId2 before writing, so a
        // non-null record saved here carries one.
        if (userInfo != null && TextUtils.isEmpty(userInfo.getDeviceId())) {
            userInfo.setDeviceId(DeviceUtils.getDeviceId2(MyApplication.getAppContext()));
        }
        boolean isSaved = getStorage().saveUserInfo(userInfo);
        if (setDataChanged) {
            UserInfoService.setDataChanged(setDataChanged);
        }
        return isSaved;
    }

    public static final String GUEST_NAME = "游客";

    /**
     * canPublish is the final decision; msg and more carry the error code and message when the
     * server refresh fails, and are empty strings otherwise.
     */
    public interface PublishCallback {
        void onResult(boolean canPublish, String msg, String more);
    }

    /**
     * Whole minutes since the last updateOperateUserInfo call, truncated by integer division: 90
     * seconds gives 1, 25 minutes gives 25. With no stored time it returns 10000, which
     * refreshAndCheckPost treats as stale.
     */
    public static int getMinutesSinceOperateUpdate() {
        long preOperateUpdMin = AppPrefs.getLongPrefDefault("key_pre_operateupd_time", 0L);
        int timeSpaceMin = 10000;
        if (preOperateUpdMin > 0) {
            timeSpaceMin = (int) ((System.currentTimeMillis() - preOperateUpdMin) / (1000 * 60));
        }
        LogUtil.debug(TAG + " preOperateUpdMin timeSpaceMin=" + timeSpaceMin);
        return timeSpaceMin;
    }

    /**
     * Saved quietly, so UserInfoService is not flagged for this change.
     */
    public static boolean bindWeiXinOpenId(String openId) {
        UserInfo userInfo = getUserInfo();
        userInfo.setWeiXinOpenID(openId);
        cachedUserInfo = userInfo;
        return saveUserInfoQuietly(userInfo);
    }

    public static int getGold2() {
        return getUserInfo().getGold();
    }

    public static String getGoldText() {
        return getGold2() + "";
    }

    public static int getLevel2() {
        return getUserInfo().getLevel();
    }

    public static String getLevelText() {
        return getUserInfo().getLevel() + "";
    }

    public static int getUserLevel() {
        return getLevel2();
    }

    public static String getName2() {
        return getUserInfo().getName();
    }

    public static String getIntroduce2() {
        return getUserInfo().getIntroduce();
    }

    public static String getUuidOrEmpty() {
        String uuid = "";
        if (getUserInfo() != null) {
            uuid = getUserInfo().getUuid();
        }
        return uuid;
    }

    public static boolean isAdmin2() {
        return getUserInfo().isAdmin();
    }

    /**
     * A mute end at or before the current time, including 0, counts as not muted.
     */
    public static boolean isMuted() {
        return getUserInfo().getMuteEndDate() > System.currentTimeMillis();
    }

    /**
     * Formatted in the device's default time zone as year, month, day, hour and minute; a value of
     * 0 formats as the epoch start.
     */
    public static String getMuteEndDateText() {
        long muteEndDateTime = getUserInfo().getMuteEndDate();
        String text = new SimpleDateFormat("yyyy年MM月dd日HH:mm").format(Long.valueOf(muteEndDateTime));
        return text;
    }

    public static void showMuteNotice(Context context) {

        String muteTimeText = "\n到期时间：" + getMuteEndDateText();
        String muteText = "已被禁言" + "," + muteTimeText;
        String msg = muteText;
        ToastUtil.showToast(context, msg);
    }

    /**
     * Checks run in order: mute first, then isZhuXiaoOver, then isZhuXiaoIng, and the first that
     * applies decides. goPublishTxt is appended after a comma only when non-empty, and no toast
     * appears when showNotice is false.
     */
    public static boolean canPostWithNotice(Context context, boolean showNotice, String goPublishTxt) {
        boolean canPost;
        UserInfo userInfo = getUserInfo();
        if (isMuted()) {
            if (showNotice) {
                showMuteNotice(context);
            }
            canPost = false;
        } else {
            if (userInfo.isZhuXiaoOver()) {
                if (showNotice) {
                    String goPublishText = TextUtils.isEmpty(goPublishTxt) ? "" : "," + goPublishTxt;
                    ToastUtil.showToast(context, "此账号已注销" + goPublishText);
                }
                canPost = false;
            } else if (userInfo.isZhuXiaoIng()) {
                if (showNotice) {

                    String goPublishText = TextUtils.isEmpty(goPublishTxt) ? "" : "," + goPublishTxt;
                    String msg = "此账号正在申请注销中" + (goPublishText) + "，注销完成前您可以在申请注销的地方取消申请";
                    ToastUtil.showToast(context, msg);
                }
                canPost = false;
            } else {
                canPost = true;
            }
        }
        return canPost;
    }

    public static boolean isCheckDisabled() {
        return false;
    }

    public static boolean hasWeiXinOpenId() {
        return !TextUtils.isEmpty(getUserInfo().getWeiXinOpenID());
    }

    /**
     * Adds the amount to the stored gold and saves with the change flagged. Example: stored 120
     * plus 30 saves 150, and 30 is also reported to AppStoreUtils; an amount of 50 or more, zero
     * or a negative amount is saved but not reported.
     */
    public static void addGold(int gold) {
        UserInfo userInfo = getUserInfo();
        int curGold = userInfo.getGold();
        curGold = curGold + gold;
        userInfo.setGold(curGold);
        saveUserInfo(userInfo);
        if (gold > 0) {
            if (gold < 50) {
                AppStoreUtils.addFunctionUse(ASUserValidFunction.TYPE_USE_GOLD, gold);
            }
        }
    }

    /**
     * Returns null when the stored JSON is empty, fails to parse or has no entry whose gameKey
     * equals the game's display name.
     */
    public static GameInfo getGameInfo(GameType gameType) {
        String gameLevelJson = getUserInfo().getGameInfos();
        try {
            com.google.gson.Gson gson = new Gson();
            List<GameInfo> userGameList = gson.fromJson(gameLevelJson, new TypeToken<List<GameInfo>>() {
            }.getType());
            if (userGameList == null) {
                return null;
            }
            for (GameInfo gameInfo : userGameList) {
                if (gameInfo.getGameKey().equals(gameType.getDisplayName())) {
                    LogUtil.debug(TAG + " getGameLevel " + gameInfo);
                    return gameInfo;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        LogUtil.debug(TAG + " getGameLevel  null");
        return null;
    }

    /**
     * Reporting runs only when gold is 0 or more, but progress and gold are saved for any value,
     * so a negative amount lowers the stored gold. Example: stored 120 and gold 30 save 150.
     */
    public static void onGameOver(GameType gameType, int gold, int bigLevel, int smallLevel) {
        if (gold >= 0) {
            AppStoreUtils.addFunctionUse(gameType.getDisplayName());
            AppStoreUtils.addFunctionUse(ASUserValidFunction.TYPE_USE_GOLD, gold);
            FunctionUsageReporter.reportFunctionUse("闯关_" + GameType.getTitle(gameType), 0);
        }
        UserInfo userInfo = UserManager.saveGameLevel(UserManager.getUserInfo(), gameType, bigLevel, smallLevel);
        int newGold = gold + userInfo.getGold();
        userInfo.setGold(newGold);

        // The update key collects the keys of all played games, separated by '#'
        String updateKeyPre = userInfo.getUpdateKey();
        String newKey = gameType.getDisplayName();
        String updateKeyNew = newKey;
        // Example: "A#B" with new key "C" becomes "A#B#C", with "B" stays "A#B", and an empty
        // previous key becomes just the new key.
        if (!TextUtils.isEmpty(updateKeyPre) && !updateKeyPre.equals(newKey)) {
            String spit = "#";
            List<String> splitKeys = Arrays.asList(updateKeyPre.split(spit));
            if (!splitKeys.contains(newKey)) {
                updateKeyNew = updateKeyPre + spit + newKey;
            } else {
                updateKeyNew = updateKeyPre;
            }
        }

        LogUtil.debug("updateUserInfo updateByGameOver  gameType=" + gameType + "  bigLevel=" + bigLevel + "  smallLevel=" + smallLevel);
        LogUtil.debug("updateUserInfo updateByGameOver  updateKeyPre=" + updateKeyPre + "  newKey=" + newKey + "  updateKeyNew=" + updateKeyNew);
        userInfo.setUpdateKey(updateKeyNew);
        saveUserInfo(userInfo);

    }

    /**
     * Returns the same record it was given, changed but not saved; onGameOver saves it afterwards.
     */
    public static UserInfo saveGameLevel(UserInfo userInfo, GameType gameType, int bigLevel, int smallLevel) {
        // Callers pass bigLevel counting from 1 and it is stored counting from 0; getUserGameLevel
        // adds the 1 back.
        bigLevel = bigLevel - 1;
        String gameLevelJson = userInfo.getGameInfos();
        Gson gson = new Gson();
        String gameTypeKey = gameType.getDisplayName();
        LogUtil.debug(TAG + " saveGameLevel  gameTypeKey " + gameTypeKey + " bigLevel=" + bigLevel + " smallLevel=" + smallLevel);
        List<GameInfo> userGameList = null;
        try {
            userGameList = gson.fromJson(gameLevelJson, new TypeToken<List<GameInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both levels are stored as one number: bigLevel * sub levels per level + smallLevel
        int serverLevel = gameType.getCategory() * bigLevel + smallLevel;
        // Example: category 5, bigLevel 3 and smallLevel 2 give (3 - 1) * 5 + 2 = 12.
        LogUtil.debug(TAG + " saveGameLevel serverLevel=" + serverLevel);

        // An empty or unparsable list is replaced by a new one holding only this game, so entries
        // in an unreadable value are dropped.
        if (userGameList == null || userGameList.size() == 0) {
            userGameList = new ArrayList<>();
            userGameList.add(new GameInfo(gameTypeKey, serverLevel));
            LogUtil.debug(TAG + " saveGameLevel is empty ");
        } else {
            GameInfo currentLevel = null;

            // Only the first entry with a matching key is updated, and its level is overwritten
            // even when the new value is lower.
            for (GameInfo gameInfo : userGameList) {
                if (gameInfo.getGameKey().equals(gameTypeKey)) {
                    currentLevel = gameInfo;
                    currentLevel.setLevel(serverLevel);
                    break;
                }
            }
            if (currentLevel == null) {
                userGameList.add(new GameInfo(gameTypeKey, serverLevel));
            }
        }

        String gameLevelJsonNew = gson.toJson(userGameList);
        userInfo.setGameInfos(gameLevelJsonNew);
        LogUtil.debug(TAG + " saveGameLevel  gameLevelJson " + userInfo.getGameInfos());
        return userInfo;
    }

    /**
     * Example with category 5 and stored level 12: 12 / 5 = 2, returned as 3. A missing game or a
     * stored level of 0 gives 1.
     */
    public static int getUserGameLevel(GameType gameType) {
        GameInfo gameInfo = getGameInfo(gameType);
        if (gameInfo != null && gameInfo.getLevel() > 0) {
            int level = gameInfo.getLevel();
            int bigLevel = level / gameType.getCategory();
            LogUtil.debug(TAG + " getUserGameLevel Level=" + gameInfo.getLevel() + " SubLevel=" + gameType.getCategory() + "  bigLevel=" + bigLevel);
            return bigLevel + 1;
        } else {
            return 1;
        }
    }

    /**
     * Same example: 12 % 5 = 2. A category of 1 or less always yields 0, as do a missing game and
     * a level of 0.
     */
    public static int getUserGameSubLevel(GameType gameType) {
        GameInfo gameInfo = getGameInfo(gameType);
        if ((gameInfo != null) && (gameInfo.getLevel() > 0) && (gameType.getCategory() > 1)) {
            int level = gameInfo.getLevel();
            int smallLevel = level % gameType.getCategory();
            LogUtil.debug(TAG + " getUserGameSubLevel smallLevel=" + smallLevel + " gameInfo=" + gameInfo);
            return smallLevel;
        } else {
            return 0;
        }
    }

    /**
     * Registered means the record has a non-empty uuid; the blank record getUserInfo returns for
     * isZhuXiaoOver counts as unregistered.
     */
    public static boolean isRegistered() {
        return getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getUuid());
    }

    /**
     * code is null when the user was already registered, an empty string after a server reply, and
     * the server's error code after a failed request.
     */
    public interface RegisterCallback {
        void onRegister(boolean success, String code);
    }

    /**
     * An already registered user gets success at once; otherwise the callback fires from the
     * registration reply.
     */
    public static void registerIfNeeded(RegisterCallback callback) {
        if (isRegistered()) {
            if (callback != null) {
                callback.onRegister(true, null);
            }
        } else {
            registerGuest(callback);
        }
    }

    /**
     * Sends a freshly built guest record rather than the cached one, and the cache is replaced
     * only once a reply with a uuid arrives.
     */
    public static void registerGuest(final RegisterCallback callback) {
        final Context context = MyApplication.getAppContext();


        UserInfo userInfo = new UserInfo();
        userInfo.setDeviceId(DeviceUtils.getDeviceId2(context));
        userInfo.setName(GUEST_NAME);
        userInfo.setIntroduce("");
        userInfo.setOtherInfos("");
        userInfo.setGameInfos("");
        userInfo.setSex(0);

        // Clearing this flag before the request lets grantNewUserGold pay the new-user bonus after
        // this registration.
        AppPrefs.savePref(context, "key_is_get_newusergold", false);
        // Cleared in both onSuccess and onFailed, so after any reply getUserInfo and saveUserInfo
        // may start a new attempt.
        guestRegistering = true;
        ServerUtil.registerUser(userInfo, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                guestRegistering = false;
                handleRegisterResult((OperateUserInfo) response);
            }

            public void handleRegisterResult(OperateUserInfo operateUserInfo) {
                // Success needs a uuid in the returned record; a reply without one leaves the
                // stored record untouched and shows an error toast.
                boolean registered = operateUserInfo != null && operateUserInfo.getUserInfo() != null
                        && !TextUtils.isEmpty(operateUserInfo.getUserInfo().getUuid());
                if (registered) {
                    UserManager.updateOperateUserInfo(operateUserInfo.getUserInfo());
                } else {
                    ToastUtil.showToast(MyApplication.getAppContext(), "用户初始化失败，请检查网络或在关于我们里面联系我们帮助");
                }
                // The bonus depends on isOperationRst, checked separately from whether a uuid came
                // back.
                if (operateUserInfo != null && operateUserInfo.isOperationRst()) {
                    grantNewUserGold();
                }
                if (callback != null) {
                    callback.onRegister(registered, "");
                }

            }

            @Override
            public void onFailed(String code, String message) {
                guestRegistering = false;
                // The toast tells an offline device apart from a server failure, which shows the
                // error code.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, "网络未连接，请链接网络");
                } else {
                    ToastUtil.showToast(context, "用户初始化失败，请检查网络，错误码：" + code);
                }
                if (callback != null) {
                    callback.onRegister(false, code);
                }

            }
        });
    }

    /**
     * Pays 300 once per cleared flag. Example: a record with gold 0 and no game data ends with 300
     * and the flag set; a record already holding 300 or more, or having game data, gets nothing
     * and the flag stays false.
     */
    private static void grantNewUserGold() {
        final Context context = MyApplication.getAppContext();
        UserInfo userInfo = getUserInfo();
        boolean alreadyGetNewUserGold = AppPrefs.getPref(context, "key_is_get_newusergold", Boolean.class, false);
        int newUserGoldAmount = 300;
        if (userInfo != null && TextUtils.isEmpty(userInfo.getGameInfos()) && !alreadyGetNewUserGold && userInfo.getGold() < newUserGoldAmount) {
            addGold(newUserGoldAmount);
            AppPrefs.savePref(context, "key_is_get_newusergold", true);
            LogUtil.debug(TAG + " 新用户赠送学币=" + userInfo.getGold());
        }
    }

    /**
     * The time saved here is what getMinutesSinceOperateUpdate measures, so each server record
     * stored through this method resets the ten-minute refresh window.
     */
    public static boolean updateOperateUserInfo(UserInfo userInfo) {
        LogUtil.debug(TAG + " updateUserInfo updateOperateUserInfo");
        Context context = MyApplication.getAppContext();
        AppPrefs.savePref(context, "key_pre_operateupd_time", System.currentTimeMillis());
        return saveUserInfoQuietly(userInfo);
    }

    /**
     * The local copy is written before the request and nothing here undoes it if the server
     * rejects the update; the reply goes straight to the caller's callback.
     */
    public static void uploadUserInfo(UserInfo userInfo, RequestCallback<OperateUserInfo> callback) {
        saveUserInfoQuietly(userInfo);
        ServerUtil.updateUserInfoCheck(userInfo, callback);
    }

    /**
     * Empty JSON, a parse error or a null parse result all give a default OtherInfo, so callers
     * never receive null.
     */
    public static OtherInfo getOtherInfo() {
        String otherInfoJson = getUserInfo().getOtherInfos();
        LogUtil.debug(TAG + " getOtherInfo otherInfoJson=" + otherInfoJson);
        OtherInfo otherInfo = new OtherInfo();
        try {
            Gson gson = new Gson();
            Type userListType = new TypeToken<OtherInfo>() {
            }.getType();
            if (!TextUtils.isEmpty(otherInfoJson)) {

                otherInfo = gson.fromJson(otherInfoJson, userListType);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        LogUtil.debug(TAG + " getOtherInfo otherInfo=" + otherInfo);
        return otherInfo == null ? new OtherInfo() : otherInfo;
    }

    /**
     * A null argument stores an empty string, which getOtherInfo reads back as a default
     * OtherInfo.
     */
    public static void saveOtherInfo(OtherInfo otherInfo) {
        Gson gson = new Gson();
        String otherInfoJson = null == otherInfo ? "" : gson.toJson(otherInfo);
        LogUtil.debug(TAG + " updateOtherInfo otherInfoJson=" + otherInfoJson);
        UserInfo userInfo = getUserInfo();
        userInfo.setOtherInfos(otherInfoJson);
        saveUserInfo(userInfo);
    }

    /**
     * Runs the local check first, with notices shown; a refused post ends there with empty
     * strings. Otherwise the server is asked for fresh mute and status data when the last sync is
     * stale or forceCheck is set.
     */
    public static void refreshAndCheckPost(final Context context, boolean forceCheck, final PublishCallback callback) {
        boolean canPublish = canPostWithNotice(context, true, "不可发表文章");
        if (!canPublish) {
            if (callback != null) {
                callback.onResult(false, "", "");
            }
        } else {
            int timeSinceUpd = getMinutesSinceOperateUpdate();
            // A user never synced reads as 10000 minutes here, so the first check always goes to
            // the server.
            if (timeSinceUpd > 10 || forceCheck) {

                ServerUtil.getUserByUserId(false, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleUserInfo((UserInfo) response);
                    }

                    public void handleUserInfo(UserInfo userInfo) {

                        // Only the mute flag, mute end time and userStatus are copied from the
                        // server reply; the rest of the cached record is kept. The check then
                        // repeats without notices.
                        UserInfo userInfoCache = UserManager.getUserInfo();
                        userInfoCache.setMute(userInfo.isMute());
                        userInfoCache.setMuteEndDate(userInfo.getMuteEndDate());
                        userInfoCache.setUserStatus(userInfo.getUserStatus());
                        UserManager.saveUserInfoQuietly(userInfoCache);
                        boolean enablePost = canPostWithNotice(context, false, "");
                        if (callback != null) {
                            callback.onResult(enablePost, "", "");
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // On failure the decision falls back to the local record, and the server's
                        // code and message are passed through to the callback.
                        boolean enablePost = canPostWithNotice(context, false, "");
                        if (callback != null) {
                            callback.onResult(enablePost, code, message);
                        }
                    }
                });
            } else if (callback != null) {
                // A recent refresh stands, so the local check above decides.
                callback.onResult(true, "", "");
            }
        }
    }

}
