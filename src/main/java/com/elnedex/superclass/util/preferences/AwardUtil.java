/*
 * Fetches award records from the server and applies each one's key/value changes to the current
 * UserInfo by reflection. After each award it shows the hint if asked and uploads the user info.
 * parseUserAwards turns JSON of the form {"result":[{hint, show, modify:[{key, value}]}]} into
 * UserAward objects with a map of changes. In the apply step, int fields are incremented and
 * String fields are replaced. Keys of the form "gameInfos__name" raise a game level instead of
 * setting a field.
 */
package com.elnedex.superclass.util.preferences;

import android.app.Activity;
import android.text.TextUtils;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.model.userinfo.UserAward;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardUtil {
    /**
     * Separates a UserInfo field name from a sub-key inside a modify key.
     */
    public static final String KEY_SEPARATOR = "__";
    /**
     * An int award under this key is stored as a boolean preference instead of being added to a
     * field.
     */
    private static final String FULL_STUDY_KEY = "fullstudy";

    public static void processUserAwards(final Activity activity) {
        ServerUtil.requestUserAward(activity, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback result must be a List<UserAward>; the cast is unchecked.
                applyAwardList((List<UserAward>) o);
            }

            @Override
            public void onFailed(String failCode, String tag) {

            }

            public void applyAwardList(List<UserAward> awards) {
                // A null or empty list returns before the user info is read, so nothing is
                // uploaded.
                if (awards == null || awards.size() <= 0) {
                    return;
                }
                // Fetched once and shared by all awards. The game-level branch may replace it with
                // the object saveGameLevel returns.
                UserInfo userInfo = UserManager.getUserInfo();
                for (UserAward userAward : awards) {
                    //应用数据
                    Map<String, Object> modifys = userAward.getModifyMap();
                    if (modifys != null) {
                        Iterator<Map.Entry<String, Object>> iterator = modifys.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> item = iterator.next();
                            Field field = null;

                            try {
                                String fieldName = item.getKey();
                                // Only the part before the first "__" names the field; for
                                // example, "gameInfos__X" reflects on the field "gameInfos".
                                if (fieldName.contains(KEY_SEPARATOR)) {
                                    //用__分割，大于一个认为是map的子Key
                                    fieldName = fieldName.substring(0, fieldName.indexOf(KEY_SEPARATOR));
                                }

                                // Looks only at fields declared on UserInfo's own class. An
                                // unknown name throws NoSuchFieldException, and the catch below
                                // skips just that entry.
                                field = userInfo.getClass().getDeclaredField(fieldName);
                                if (field != null) {

                                    // Only String and int fields are handled. Any other declared
                                    // type matches no case, so the entry is ignored.
                                    switch (field.getGenericType().toString()) { // 如果type是类类型，则前面包含"class "，后面跟类名
                                        case "class java.lang.String":
                                        case "String":
                                            field.setAccessible(true);
                                            String entryKey = item.getKey();
                                            if(entryKey.startsWith("gameInfos"+KEY_SEPARATOR)){
                                                // 11 is the length of "gameInfos__", so
                                                // "gameInfos__X" yields the game name "X".
                                                String gameName = entryKey.substring(11, entryKey.length());
                                                GameType type = GameType.fromDisplayName(gameName);
                                                String value = (String) item.getValue();

                                                int oldLevel = UserManager.getUserGameLevel(type);
                                                // The value is a level delta given as a string: old
                                                // level 3 with "2" gives 5. A non-numeric value
                                                // throws NumberFormatException, which the catch
                                                // clauses here do not handle.
                                                int newLevel = oldLevel + Integer.parseInt(value);
                                                // The returned UserInfo replaces the local one, so
                                                // later entries and the upload see the new level.
                                                userInfo = UserManager.saveGameLevel(userInfo, type, newLevel, 0);
                                            }else{
                                                // The JSON value must be a String here, or the cast
                                                // throws ClassCastException.
                                                String value = (String) item.getValue();
                                                field.set(userInfo, value);
                                            }
                                            break;
                                        case "int":
                                            String strKey = item.getKey();
                                            if (strKey.equals(FULL_STUDY_KEY)) {
                                                //是否开启所有课程
                                                int isOpen = (int) item.getValue();
                                                AppPrefs.savePref(activity, "key_isshowed_full_study", isOpen > 0);
                                                LogUtil.debug("processUserAward boolean" + " entryKey=" + strKey + "  isOpen=" + isOpen);
                                            } else {
                                                field.setAccessible(true);
                                                // Adds the award to the current value: a field
                                                // holding 10 with a value of 5 becomes 15.
                                                int value = field.getInt(userInfo);
                                                field.set(userInfo, value + (int) item.getValue());
                                            }
                                            break;
                                    }
                                }
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //处理一下文字通知
                    if (userAward.isShow()) {
                        ToastUtil.show(activity, userAward.getHint());
                    }
                    //处理完成后,保存用户信息
                    UserManager.uploadUserInfo(userInfo, null);
                }
            }
        });
    }

    public static List<UserAward> parseUserAwards(String jsonString) {
        // Null or empty input returns null, not an empty list.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        List<UserAward> userAwerds = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            // A missing or non-array "result" throws JSONException; the catch below then returns
            // null.
            JSONArray arrays = jsonObj.getJSONArray("result");
            if (arrays != null) {
                userAwerds = new ArrayList<>();
                int awardSize = arrays.length();
                for (int i = 0; i < awardSize; i++) {
                    JSONObject jsonBody = arrays.getJSONObject(i);
                    UserAward userAward = new UserAward();
                    // A missing hint, show or modify key throws mid-loop. The list was created
                    // before the loop, so the awards parsed so far are returned.
                    userAward.setHint(jsonBody.getString("hint"));
                    userAward.setShow(jsonBody.getBoolean("show"));

                    JSONArray keyValues = jsonBody.getJSONArray("modify");
                    int keySize = keyValues.length();
                    Map<String, Object> modifys = new HashMap<>();
                    for (int j = 0; j < keySize; j++) {
                        JSONObject modify = keyValues.getJSONObject(j);

                        String key = modify.getString("key");
                        // The value keeps whatever type the JSON parser produced; the casts in the
                        // apply step rely on it being a String or Integer.
                        Object value = modify.get("value");
                        // If one award repeats a key, the later value overwrites the earlier one.
                        modifys.put(key, value);
                    }

                    userAward.setModifyMap(modifys);
                    userAwerds.add(userAward);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAwerds;
    }
}
