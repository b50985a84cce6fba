/*
 * Keeps one shared static catalog of 2048 levels, built on first use, and reads and raises two
 * records stored in GamePrefs. getLevels and getLevelCount fill the list through initLevels when
 * it is empty. getLevel only searches whatever the list already holds. A level counts as finished
 * from the finished and required counts of its two passes, taken from the model. The best tile
 * value is stored as an Integer and the best score as a String parsed to long, and each update
 * method writes only when the new value is higher.
 */
package com.elnedex.superclass.games.og2048.level;

import android.content.Context;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.og2048.model.Model2048Level;

import java.util.ArrayList;
import java.util.List;

public class LevelManager {
    /**
     * Used only as the prefix of the debug line written after the catalog is built.
     */
    private static final String TAG = "a";
    /**
     * Public and mutable, so any caller can clear or replace it; getLevels copes with both by
     * re-creating a null list and refilling an empty one.
     */
    public static List<Model2048Level> levels = new ArrayList<Model2048Level>();

    public static List<Model2048Level> getLevels() {
        if (levels == null) {
            levels = new ArrayList<Model2048Level>();
        }
        // A list emptied from outside is rebuilt here on the next call, not left empty.
        if (levels.size() <= 0) {
            initLevels();
        }
        return levels;
    }

    public static boolean isPass1Finished(Model2048Level item) {
        if (item != null) {
            // Uses greater-or-equal, so a required count of 0 is met as soon as the finished count
            // is 0 or more; a null item is never finished.
            if (item.getPass1FinishedNum() >= item.getPass1Num()) return true;
        }
        return false;
    }

    public static boolean isPass2Finished(Model2048Level item) {
        if (item != null) {
            if (item.getPass2FinishedNum() >= item.getPass2Num()) return true;
        }
        return false;
    }

    public static boolean isLevelFinished(Model2048Level item) {
        // Both passes must be met; a null item fails through the helpers, so this returns false.
        if (isPass1Finished(item) && isPass2Finished(item)) return true;
        return false;
    }

    /**********************
     * @return int类型的最大值
     */
    public static int getMaxValue(Context context) {
        // Stays 0 both when the key has no stored value and when loading or the cast throws.
        int maxValue = 0;
        try {
            maxValue = (int) GamePrefs.loadValue(context, "key_maxvalue_2048", Integer.class, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxValue;
    }

    public static int updateMaxValue(Context context, int value) {
        int oldValue = getMaxValue(context);
        // Strict comparison, so an equal value writes nothing; with 512 stored, 1024 is saved and
        // returned, while 256 returns 512.
        if (oldValue < value) {
            GamePrefs.saveValue(context, "key_maxvalue_2048", value);
            return value;
        } else {
            return oldValue;
        }
    }

    /**********************
     * @return long类型的最大值
     */
    public static long getMaxScore(Context context) {
        // The score is kept as text, and the parse below sits outside the try, so stored text that
        // is not a whole number makes this method throw NumberFormatException.
        String ret = "0";
        try {
            ret = GamePrefs.loadValue(context, "key_maxscore_2048", String.class, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.parseLong(ret);
    }

    public static long updateMaxScore(Context context, long value) {
        long oldValue = getMaxScore(context);
        if (oldValue < value) {
            // Written as decimal text so that getMaxScore can read it back with its String load
            // and parse.
            GamePrefs.saveValue(context, "key_maxscore_2048", value + "");
            return value;
        } else {
            return oldValue;
        }
    }

    /**********************
     * @return level的数量
     */
    public static int getLevelCount() {
        // Goes through getLevels, so calling this also builds the catalog if needed.
        return getLevels().size();
    }

    /**********************
     * @return level的model对象
     */
    public static Model2048Level getLevel(int levelCount) {
        // Does not build the catalog, so this returns null until getLevels or getLevelCount has
        // run once.
        if (levels == null || levels.size() <= 0) return null;
        // Linear search on the level number, not the list index; the first match is returned.
        for (Model2048Level level : levels) {
            if (level.getLevel() == levelCount) return level;
        }
        return null;
    }

    /**********************
     * 初始化level
     */
    private static void initLevels() {
        // Clearing first means a rebuild never adds entries on top of old ones.
        levels.clear();
        // Numbers start at 1 and rise by one per add, so level n sits at index n-1 and the list
        // ends at level 79.
        int i = 1;
        levels.add(new Model2048Level(i++, 16, 1, 0, 0));
        levels.add(new Model2048Level(i++, 32, 1, 0, 0));
        levels.add(new Model2048Level(i++, 64, 1, 0, 0));
        levels.add(new Model2048Level(i++, 128, 1, 0, 0));
        levels.add(new Model2048Level(i++, 128, 2, 0, 0));
        levels.add(new Model2048Level(i++, 128, 3, 0, 0));
        levels.add(new Model2048Level(i++, 256, 1, 0, 0));
        levels.add(new Model2048Level(i++, 128, 2, 64, 6));
        levels.add(new Model2048Level(i++, 128, 3, 64, 8));
        levels.add(new Model2048Level(i++, 128, 4, 0, 0));
        levels.add(new Model2048Level(i++, 256, 1, 128, 4));
        levels.add(new Model2048Level(i++, 256, 2, 0, 0));
        levels.add(new Model2048Level(i++, 512, 1, 0, 0));
        levels.add(new Model2048Level(i++, 256, 2, 128, 6));
        levels.add(new Model2048Level(i++, 256, 3, 0, 0));
        levels.add(new Model2048Level(i++, 512, 1, 256, 3));
        levels.add(new Model2048Level(i++, 256, 3, 128, 8));
        levels.add(new Model2048Level(i++, 256, 4, 0, 0));
        levels.add(new Model2048Level(i++, 512, 1, 256, 4));
        levels.add(new Model2048Level(i++, 512, 2, 0, 0));
        levels.add(new Model2048Level(i++, 1024, 1, 0, 0));
        levels.add(new Model2048Level(i++, 512, 2, 256, 5));
        levels.add(new Model2048Level(i++, 512, 2, 256, 6));
        levels.add(new Model2048Level(i++, 512, 3, 0, 0));
        levels.add(new Model2048Level(i++, 1024, 1, 512, 3));
        levels.add(new Model2048Level(i++, 512, 3, 256, 7));
        levels.add(new Model2048Level(i++, 512, 3, 256, 8));
        levels.add(new Model2048Level(i++, 512, 4, 0, 0));
        levels.add(new Model2048Level(i++, 1024, 1, 512, 4));
        levels.add(new Model2048Level(i++, 1024, 2, 0, 0));
        levels.add(new Model2048Level(i++, 2048, 1, 0, 0));
        levels.add(new Model2048Level(i++, 1024, 2, 512, 5));
        levels.add(new Model2048Level(i++, 1024, 2, 512, 6));
        levels.add(new Model2048Level(i++, 1024, 3, 0, 0));
        levels.add(new Model2048Level(i++, 2048, 1, 1024, 3));
        levels.add(new Model2048Level(i++, 1024, 3, 512, 7));
        levels.add(new Model2048Level(i++, 1024, 4, 0, 0));
        levels.add(new Model2048Level(i++, 1024, 4, 512, 8));
        levels.add(new Model2048Level(i++, 2048, 1, 1024, 4));
        levels.add(new Model2048Level(i++, 2048, 2, 0, 0));
        levels.add(new Model2048Level(i++, 4096, 1, 0, 0));
        levels.add(new Model2048Level(i++, 2048, 2, 1024, 5));
        levels.add(new Model2048Level(i++, 2048, 2, 1024, 6));
        levels.add(new Model2048Level(i++, 2048, 3, 0, 0));
        levels.add(new Model2048Level(i++, 4096, 1, 2048, 3));
        levels.add(new Model2048Level(i++, 2048, 3, 1024, 7));
        levels.add(new Model2048Level(i++, 2048, 3, 1024, 8));
        levels.add(new Model2048Level(i++, 2048, 4, 0, 0));
        levels.add(new Model2048Level(i++, 4096, 1, 2048, 4));
        levels.add(new Model2048Level(i++, 4096, 2, 0, 0));
        levels.add(new Model2048Level(i++, 8192, 1, 0, 0));
        levels.add(new Model2048Level(i++, 4096, 2, 2048, 5));
        levels.add(new Model2048Level(i++, 4096, 2, 2048, 6));
        levels.add(new Model2048Level(i++, 4096, 3, 0, 0));
        levels.add(new Model2048Level(i++, 8192, 1, 4096, 3));
        levels.add(new Model2048Level(i++, 4096, 3, 2048, 7));
        levels.add(new Model2048Level(i++, 4096, 3, 2048, 8));
        levels.add(new Model2048Level(i++, 4096, 4, 0, 0));
        levels.add(new Model2048Level(i++, 8192, 1, 4096, 4));
        levels.add(new Model2048Level(i++, 8192, 2, 0, 0));
        levels.add(new Model2048Level(i++, 16384, 1, 0, 0));
        levels.add(new Model2048Level(i++, 8192, 2, 4096, 5));
        levels.add(new Model2048Level(i++, 8192, 2, 4096, 6));
        levels.add(new Model2048Level(i++, 8192, 3, 0, 0));
        levels.add(new Model2048Level(i++, 16384, 1, 8192, 3));
        levels.add(new Model2048Level(i++, 8192, 3, 4096, 7));
        levels.add(new Model2048Level(i++, 8192, 3, 4096, 8));
        levels.add(new Model2048Level(i++, 8192, 4, 0, 0));
        levels.add(new Model2048Level(i++, 16384, 1, 8192, 4));
        levels.add(new Model2048Level(i++, 16384, 2, 0, 0));
        levels.add(new Model2048Level(i++, 32768, 1, 0, 0));
        levels.add(new Model2048Level(i++, 16384, 2, 8192, 5));
        levels.add(new Model2048Level(i++, 16384, 2, 8192, 6));
        levels.add(new Model2048Level(i++, 16384, 3, 0, 0));
        levels.add(new Model2048Level(i++, 32768, 1, 16384, 3));
        levels.add(new Model2048Level(i++, 16384, 3, 8192, 7));
        levels.add(new Model2048Level(i++, 16384, 3, 8192, 8));
        levels.add(new Model2048Level(i++, 16384, 4, 0, 0));
        levels.add(new Model2048Level(i++, 32768, 2, 0, 0));
        // Logs the whole list once for each build, using the model's toString.
        LogUtil.debug(TAG + " levels=" + levels.toString());
    }
}
