/*
 * Works out how many levels of each game the level list may show. Games with fixed content use a
 * constant or a DAO count. Paged games go through computeMaxShowLevel, which unlocks levels in
 * steps ahead of the player's progress from UserManager, then clamps the result to the database
 * total and a per-type cap. The MAX_LEVEL constants are content totals divided by the game type's
 * category count, and getMaxLevelForType multiplies them back.
 */
package com.elnedex.superclass.games.list;

import android.content.Context;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.og2048.level.LevelManager;
import com.elnedex.superclass.games.ogidiomgames.imageguess.dao.GuessIdiomDao;
import com.elnedex.superclass.games.ogidiomppp.dao.IdiomPppDao;
import com.elnedex.superclass.games.ogpoemclear.db.PoemClearDao;
import com.elnedex.superclass.games.ogriddle.data.RiddleDao;
import com.elnedex.superclass.games.view.helper.GameType;

public class GameLevelUtil {

    public static final int LEVEL_LOOKAHEAD = 20;//提前试玩20关

    /**
     * Integer division: when a total does not divide evenly by the category, the remainder is
     * dropped, so getMaxLevelForType can return less than the written total.
     */
    public static final int NAOLI_MAX_LEVEL = 4730 / GameType.QANaoLi.getCategory();

    public static final int BAIKE_MAX_LEVEL = 23380 / GameType.QABaiKe.getCategory();

    public static final int XIEHOUYU_MAX_LEVEL = 500 / GameType.GuessXieHouYu.getCategory();

    public static final int IMG_GUESS_MAX_LEVEL = 3520 / GameType.IdiomImgGuess.getCategory();

    public static final int PPP_MAX_LEVEL = 3000 / GameType.IdiomPPP.getCategory();

    public static final int TWISTER_MAX_LEVEL = 2690 / GameType.GuessTwister.getCategory();

    /**
     * Not final, unlike the other limits, so a new value is seen by both getMaxShowLevel and
     * getMaxLevelForType.
     */
    public static int SOLITAIRE_MAX_LEVEL = 3000 / GameType.IdiomSolare.getCategory();


    public static int getTypeStep(GameType gameType) {
        return UserManager.getUserGameLevel(gameType);
    }


    //根据用户闯关情况计算当前可以显示的关卡数
    public static int getMaxShowLevel(Context context, GameType gameType) {
        int maxLevel = 0;

        int typeLevel = getTypeStep(gameType);// 获取用户闯关的关卡数量

        switch (gameType) {
            case IdiomSolare:
                // The constant serves as both the database total and the cap, so solitaire is
                // bounded only by the stepping formula and this value.
                maxLevel = computeMaxShowLevel(500, 50, SOLITAIRE_MAX_LEVEL, typeLevel, SOLITAIRE_MAX_LEVEL);
                break;
            case IdiomPPP:
                // Picture guessing and PPP take their totals from their DAOs, so the shown count
                // also shrinks to what is actually stored.
                maxLevel = computeMaxShowLevel(500, 50, IdiomPppDao.getInstance(context).getTotalCount(), typeLevel, PPP_MAX_LEVEL);
                break;
            case IdiomImgGuess:
                maxLevel = computeMaxShowLevel(100, LEVEL_LOOKAHEAD, GuessIdiomDao.getInstance(context).getMaxLevel(), typeLevel, IMG_GUESS_MAX_LEVEL);
                break;
            case GuessTwister://绕口令
                maxLevel = computeMaxShowLevel(300, 50, TWISTER_MAX_LEVEL, typeLevel, TWISTER_MAX_LEVEL);
                break;
            case GuessXieHouYu:
                maxLevel = computeMaxShowLevel(300, 50, XIEHOUYU_MAX_LEVEL, typeLevel, XIEHOUYU_MAX_LEVEL);
                break;
            case QANaoLi:
                maxLevel = computeMaxShowLevel(300, 50, NAOLI_MAX_LEVEL, typeLevel, NAOLI_MAX_LEVEL);
                break;
            case QABaiKe:
                maxLevel = computeMaxShowLevel(1000, 50, BAIKE_MAX_LEVEL, typeLevel, BAIKE_MAX_LEVEL);
                break;
            case OgBMath: //算术
                maxLevel = 154;
                break;
            case PoemXxx:
                maxLevel = PoemClearDao.getInstance(context).countPoems();
                break;
            case OgRiddle:
                maxLevel = RiddleDao.getAllRiddles(context).size();
                break;
            case Game2048:
                maxLevel = LevelManager.getLevelCount();
                break;
            // Types not listed here show 0 levels.
            default:
                break;
        }

        return maxLevel;
    }

    /**
     * 计算最大显示关卡数
     *
     * @param convertLevelTotal 首次显示的关卡数
     * @param addLevelNum       每次增加显示的关卡数目
     * @param dbLevelTotal      数据库中的关卡总数
     * @param typeLevel         用户通关的关卡
     * @param defaultMax        默认的最大关卡数（常量），小于等于0时，未做此限制
     */
    public static int computeMaxShowLevel(int convertLevelTotal, int addLevelNum, int dbLevelTotal, int typeLevel, int defaultMax) {
        int gameMaxShowLevel;

        // Example with first 500 and step 50, lookahead 20: progress 100 is under 480, so 500
        // show; progress 490 is within 20 of the end, so 550 show.
        if (typeLevel < convertLevelTotal) {
            if (typeLevel < (convertLevelTotal - LEVEL_LOOKAHEAD)) {//没有通关到提前关卡值，全部都显示
                gameMaxShowLevel = convertLevelTotal;
            } else {//已经通关到提前关卡值
                gameMaxShowLevel = convertLevelTotal + addLevelNum;
            }
        } else {//通关超过
            // Distance to the next step boundary past progress: progress 510 gives 50 - 10 = 40,
            // so 550 show; 535 gives 15, which is under 20, so one more step makes 600; exactly
            // 500 gives a full 50, so 550.
            int starPointFix = addLevelNum - (typeLevel - convertLevelTotal) % addLevelNum;//通关超过的步长
            if (starPointFix < LEVEL_LOOKAHEAD) {//通关超过的一定基长距离小于提前关卡值
                gameMaxShowLevel = starPointFix + typeLevel + addLevelNum;
            } else {
                gameMaxShowLevel = starPointFix + typeLevel;
            }
        }

        // Clamped first to the stored total, then to defaultMax when it is positive; whichever
        // bound is smaller wins.
        if (gameMaxShowLevel > dbLevelTotal) {//如果数据库中的关卡数小于最大关卡数
            gameMaxShowLevel = dbLevelTotal;
        }

        if (defaultMax > 0 && gameMaxShowLevel > defaultMax) {
            gameMaxShowLevel = defaultMax;
        }

        LogUtil.debug("getGameMaxShowLevel gameMaxShowLevel=" + gameMaxShowLevel + "  userCurLevel=" + typeLevel + " firstShow=" + convertLevelTotal + " stepAdd=" + addLevelNum);
        return gameMaxShowLevel;
    }

    public static int getMaxLevelForType(GameType gameType) {
        int max = 0;
        switch (gameType) {
            case IdiomSolare:
                // Multiplies back by the category count to give the total across categories; types
                // not listed return 0.
                max = SOLITAIRE_MAX_LEVEL * gameType.getCategory();
                break;
            case GuessTwister://绕口令
                max = TWISTER_MAX_LEVEL * gameType.getCategory();
                break;
            case GuessXieHouYu:
                max = XIEHOUYU_MAX_LEVEL * gameType.getCategory();
                break;
            case QANaoLi:
                max = NAOLI_MAX_LEVEL * gameType.getCategory();
                break;
            case QABaiKe:
                max = BAIKE_MAX_LEVEL * gameType.getCategory();
                break;
            case OgRiddle:
                max = 1080;
                break;
            case IdiomImgGuess:
                max = IMG_GUESS_MAX_LEVEL * gameType.getCategory();
                break;
            default:
                break;
        }
        return max;
    }
}
