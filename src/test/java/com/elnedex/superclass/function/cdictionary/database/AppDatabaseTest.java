/*
 * Checks the dictionary database singleton through its public calls. Favourites are matched by two
 * numeric keys plus the word, and the search history keeps one row per search string, newest
 * first. The history test clears the table before it writes, so rows left by earlier tests cannot
 * change its counts.
 */
package com.elnedex.superclass.function.cdictionary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The dictionary's own database (chinese.database): favourite words and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void favouritesAreStoredPerBookLessonAndWord() {
        AppDatabase db = AppDatabase.getInstance();
        // Positions four and five (3 and 12) are the two keys isFavorite(3, 12, "好人") matches.
        // Asking with 13 in place of 12 finds nothing, so the same word under another lesson is a
        // separate favourite.
        ZcFavoriteInfo.FavoriteWord word = new ZcFavoriteInfo.FavoriteWord("好人", "hǎo rén", 1, 3, 12,
                "5", "我的朋友", 2, "第二单元", 1700000000000L);
        assertTrue(db.saveFavorite(word));
        assertTrue(db.isFavorite(3, 12, "好人"));
        assertFalse(db.isFavorite(3, 13, "好人"));
        // a word outside a lesson is not stored
        assertFalse(db.saveFavorite(new ZcFavoriteInfo.FavoriteWord("大人", "", 1, 3, 0, "", "", 0, "", 0L)));
        assertTrue(db.removeFavorite(3, 12, "好人"));
        assertFalse(db.isFavorite(3, 12, "好人"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeats() throws Exception {
        AppDatabase db = AppDatabase.getInstance();
        db.clearSearchHistory();
        db.saveSearchHistory("好", 1);
        // The pauses separate the three saves in time so their order is never a tie. Re-saving "好"
        // last must move it ahead of "学习" rather than add a second row.
        Thread.sleep(5);
        db.saveSearchHistory("学习", 2);
        Thread.sleep(5);
        db.saveSearchHistory("好", 1);

        List<ZcSearchHistory> history = db.getSearchHistory();
        // Three saves leave two rows: the repeated "好" counts once, and because it was saved last
        // it comes first.
        assertEquals(2, history.size());
        assertEquals("好", history.get(0).getSearchString());
        assertEquals("学习", history.get(1).getSearchString());
        assertEquals(2, history.get(1).getSearchType());
        assertTrue(db.clearSearchHistory());
        assertTrue(db.getSearchHistory().isEmpty());
    }
}
