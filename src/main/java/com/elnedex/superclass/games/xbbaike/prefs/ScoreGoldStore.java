/*
 * Saves a score and a gold amount per category as ints through SharedPrefsHelper. Each key is a
 * fixed prefix plus the category id, so id "math" gives "baike_score_math"; a key that was never
 * written reads back as 0.
 */
package com.elnedex.superclass.games.xbbaike.prefs;

public class ScoreGoldStore {
    public static final String SCORE_PREFIX = "baike_score_";
    public static final String GOLD_PREFIX = "baike_gold_";

    public static void setScore(String cateid,int score){
        SharedPrefsHelper.put(SCORE_PREFIX + cateid,score);
    }

    public static int getScore(String cateid){
        return SharedPrefsHelper.getInt(SCORE_PREFIX + cateid,0);
    }

    public static void setGold(String cateid,int gold){
        SharedPrefsHelper.put(GOLD_PREFIX + cateid,gold);
    }

    public static int getGold(String cateid){
        return SharedPrefsHelper.getInt(GOLD_PREFIX + cateid,0);
    }


}
