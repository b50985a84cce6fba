/*
 * Shared tuning numbers for the game screens: two mode names, step and limit pairs, maxima, a
 * ratio, and per-item rewards and penalties. Every value is final except currentLevelCap, which
 * any code can change at run time and all readers share.
 */
package com.elnedex.superclass.games.list;

public class GameConstants {

    public static final String ZOO_MODE = "ZOO";
    public static final String FRIEND_MODE = "FRIEND";

    public static final int MAX_COINS = 300;
    public static final int COIN_STEP = 50;

    public static final int LIFE_STEP = 5;
    public static final int MAX_HINTS = 300;
    public static final int MAX_ENERGY = 200;
    public static final int HINT_STEP = 20;//提示
    public static final int RETRY_LIMIT = 2;

    public static final int RANK_STEP = 3;
    public static final int RANK_LIMIT = 3;

    public static final int COMBO_STEP = 3;
    public static final int COMBO_LIMIT = 30;

    public static final int TIME_STEP = 20;
    public static final int TIME_LIMIT = 5;

    public static final int STREAK_STEP = 5;
    public static final int STREAK_LIMIT = 50;

    public static final int PROGRESS_STEP = 20;
    public static final int PROGRESS_LIMIT = 50;

    public static final int SCORE_LIMIT = 50;

    /**
     * Not final: a write is seen by every later reader in the process, and the value returns to 5
     * each time the process starts.
     */
    public static int currentLevelCap = 5;

    public static final int SCORE_STEP = 5;

    public static final int BONUS_STEP = 20;
    public static final int BONUS_LIMIT = 50;

    /**
     * The only float here, so arithmetic that mixes it with these integers yields a float.
     */
    public static final float PROGRESS_RATIO = 0.4f;

    public static final int PROGRESS_CAP = 100;

    public static final int ITEM_A_REWARD = 30;

    public static final int ITEM_B_REWARD = 3;
    public static final int ITEM_C_PENALTY = -2;

    public static final int ITEM_D_LIMIT = 30;
    public static final int ITEM_E_STEP = 3;
    public static final int ITEM_F_LIMIT = 30;
    public static final int ITEM_G_STEP = 3;
    public static final int ITEM_H_PENALTY = -2;

    public static final int ITEM_I_STEP = 3;
    public static final int ITEM_J_PENALTY = -2;
    public static final int ITEM_K_STEP = 3;
    public static final int ITEM_L_PENALTY = -2;
    public static final int ITEM_M_STEP = 3;
    public static final int ITEM_N_LIMIT = 30;

}
