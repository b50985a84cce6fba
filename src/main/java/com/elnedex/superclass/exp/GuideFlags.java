/*
 * Tracks which feature guides a user has already seen, as one boolean preference per flag in a
 * single file. A flag with no stored value counts as unseen, markGuideSeen writes false, and
 * firstUnseenGuide walks the flags in the order given.
 */
package com.elnedex.superclass.exp;

import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;

/**
 * 用户操作指引Flag的集散地
 */
public class GuideFlags {

  // flag
  public static final String GUIDE_TASK_GOTO_ADD = "task_goto_addtask";
  public static final String GUIDE_TASK_NAVIGATION = "task_task_navigation";
  public static final String GUIDE_HOW_TO_USE = "task_how_to_use";
  public static final String GUIDE_BIND_WX = "user_bindwx";
  public static final String GUIDE_MINE_SET_THEME = "mine_see_settheme";
  public static final String GUIDE_SELECT_IMG = "article_select_img";
  public static final String GUIDE_SELECT_TYPE = "article_select_type";

  private static final String GUIDE_SHARED_FILE = "shared_file_guide";

  /**
   * 按传入的参数顺序，检查出第一个开启的引导flag
   *
   * @param guideFlags 多个引导flag
   * @return 返回引导flag, 一个都不需要引导时，返回""
   */
  public static String firstUnseenGuide(String... guideFlags) {
    String result = "";
    for (String guideFlag : guideFlags) {
      // Empty flags count as seen and are skipped. With GUIDE_BIND_WX marked seen,
      // firstUnseenGuide(GUIDE_BIND_WX, GUIDE_SELECT_IMG) returns GUIDE_SELECT_IMG, or "" if that
      // one is seen too.
      if (GuideFlags.isGuideUnseen(guideFlag)) {
        result = guideFlag;
        break;
      }
    }
    return result;
  }

  /**
   * 是否引导用户查看相应功能的flag Flag为true的话，需要引导用户查看相应的功能
   */
  public static boolean isGuideUnseen(String flag) {
    if (TextUtils.isEmpty(flag)) {
      return false;
    }
    return PrefsHelper.get(MyApplication.getAppContext(), GUIDE_SHARED_FILE, flag, Boolean.class, true);
  }

  /**
   * 把引导flag标志为已访问，之后下次再进入时，无需再引导
   */
  public static void markGuideSeen(String flag) {
    if (TextUtils.isEmpty(flag)) {
      return;
    }
    PrefsHelper.put(MyApplication.getAppContext(), GUIDE_SHARED_FILE, flag, false);
  }
}
