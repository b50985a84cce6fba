/*
 * Key names and a thin typed wrapper over one preferences file named afterclass. saveValue and
 * loadValue pass every key to PrefsHelper with that fixed file name, so all game flags and values
 * listed here share that file.
 */
package com.elnedex.superclass.games.list;

import android.content.Context;

import com.brinotia.base.config.PrefsHelper;

public class GamePrefs {
    public final static String PREF_FILE_NAME = "afterclass";

    /**
     * The key text itself is what gets stored; changing it, including any trailing number, leaves
     * the old value under the old key and starts reading a new one.
     */
    public static final String KEY_IS_INIT_POEM_2_DB = "key_is_init_poemxxx_db_12";
    public static final String KEY_IS_INIT_POEM_STEP_DB = "key_is_init_poemxxx_step_1";
    public static final String KEY_IS_INIT_IDIOM_DB = "key_is_idiom_1";
    public static final String KEY_IS_INIT_BIG_SOLITAIRE_DB = "key_is_big_solataire";
    public static final String KEY_IS_INIT_SIMPLE_IDIOM_DB = "key_is_simple_idiom_1";
    public static final String KEY_IS_INIT_IDIOM_QA_DB = "key_is_idiomqa_db_2";
    public static final String KEY_IS_INIT_TWISTER_DB = "key_twisterdb_1";
    public static final String KEY_IS_INIT_SAYINGS_DB = "key_is_sayings_1";
    public static final String KEY_IS_INIT_RIDDLE_DB = "key_is_riddledb_1";

    public static final String KEY_DATI_DB_1 = "key_dati_db_1";
    public static final String KEY_DATI_DB_2 = "key_dati_db_2";

    public static final String KEY_IS_INIT_IDIOM_PPP_DB = "key_is_idiomppp_2";
    public static final String KEY_IS_INIT_IDIOM_DB2 = "key_is_idiomdb_1";

    public static final String KEY_IS_INIT_IMG_GUESS_IDIOM_DB = "key_is_imgguessidiom_db_1";

    public static final String KEY_TABLECHAIN_DB_INIT = "key_is_tablechain_db_1";


    public static final String KEY_NLXL_DB_INIT = "key_isdb_nlxl_1";
    public static final String KEY_BAIKE_DB_INIT = "key_isdb_baike_1";
    public static final String KEY_NJJZW_DB_INIT = "key_isdb_njjzw_1";

    public static final String KEY_XHY_DB_INIT = "key_isdb_xhy_1";
    public static final String KEY_MIYU_DB_INIT = "key_isdb_miyu_2";

    public static final String KEY_SHOW_2048_RULES = "key_isshow_2048rull";

    public static final String KEY_MOVIE_VERSION = "key_movie_version";

    public static final String KEY_LOGO_VERSION = "key_logo_version";

    public static final String KEY_FOOD_VERSION = "key_food_version";



    /*****************
     * 2048
     ***************/
    public static final String KEY_MAX_VALUE_2048 = "key_maxvalue_2048";

    public static final String KEY_MAX_SCORE_2048 = "key_maxscore_2048";

    public static final String KEY_LEVEL_2048 = "key_level_2048";

    /**
     * 观看的视频广告
     */
    public static final String KEY_WATCH_VIDEO_INFO = "key_watch_video_info";

    /**
     * 还没评论提交失败
     */
    public static final String KEY_COMMENT_COMMIT_FAILED = "key_hascomment_commitfailed";


    public static <T> void saveValue(Context context, String key, T value) {
        PrefsHelper.put(context, PREF_FILE_NAME, key, value);
    }

    /**
     * clz tells PrefsHelper which type to read back; it should match the type saved under the key,
     * and because Class is raw the compiler does not check it against T.
     */
    public static <T> T loadValue(Context context, String key, Class clz, T defaultValue) {
        return PrefsHelper.get(context, PREF_FILE_NAME, key, clz, defaultValue);
    }

}
