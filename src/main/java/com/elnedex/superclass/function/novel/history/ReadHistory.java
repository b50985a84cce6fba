package com.elnedex.superclass.function.novel.history;

import android.app.Activity;

import com.elnedex.superclass.function.novel.db.NovelReadDao;
import com.elnedex.superclass.function.novel.model.NovelBook;

import java.util.List;

/**
 * The books read so far, newest first, as the reader records them in the reading-history
 * database.
 */
public class ReadHistory {

    private final NovelReadDao dao;

    private ReadHistory(NovelReadDao dao) {
        this.dao = dao;
    }

    public static ReadHistory getInstance(Activity activity) {
        return new ReadHistory(NovelReadDao.getInstance(activity));
    }

    public List<NovelBook> getBooks() {
        return dao.getRecentBooks();
    }
}
