/*
 * Keeps the recently read books in novelread2.database. saveReadingProgress keeps at most one row
 * per book by deleting the old row before inserting a new one. That makes the largest id the most
 * recently saved book, and getRecentBooks lists rows by id in descending order. The list is cached
 * in bookList and reset on every save, so the next read queries again. Like NovelPayDao, it is one
 * static instance whose database is opened by the first caller's context.
 */
package com.elnedex.superclass.function.novel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.CollectionUtils;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.function.novel.model.local.ReadingNovel;

import java.util.ArrayList;
import java.util.List;

public class NovelReadDao {

    private Context context;

    private SQLiteDatabase database;
    private static NovelReadDao instance;

    private NovelReadDao(Context context) {
        this.database = getDatabase(context);
        this.context = context;
    }

    public static NovelReadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (NovelReadDao.class) {
                if (instance == null) {
                    instance = new NovelReadDao(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    public SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            database = new NovelReadDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    /**
     * Cached result of getRecentBooks. Each save sets it to null, and an empty list is also
     * queried again.
     */
    public List<NovelBook> bookList;

    /**
     * progress goes into the chapterid column and chProgressIndex into progressIndex. Book
     * metadata is copied too, so the recent list can be built without the server. Returns the new
     * row id.
     */
    public long saveReadingProgress(NovelBook novelBook, int progress, int chProgressIndex) {
        bookList = null;
        ReadingNovel mReadingNovel = getReadingNovel(novelBook.getId());
        ContentValues values = new ContentValues();
        values.put(NovelReadDbHelper.COLUMN_BOOK_ID, novelBook.getId());
        values.put(NovelReadDbHelper.COLUMN_CHAPTER_ID, progress);
        values.put(NovelReadDbHelper.COLUMN_PROGRESS_INDEX, chProgressIndex);
        values.put(NovelReadDbHelper.COLUMN_NAME, novelBook.getName());
        values.put(NovelReadDbHelper.COLUMN_VERSION, novelBook.getVersion());
        values.put(NovelReadDbHelper.COLUMN_WATCH_NUMBER, novelBook.getWatchNumber());
        values.put(NovelReadDbHelper.COLUMN_COVER_URL, novelBook.getCoverUrl());
        values.put(NovelReadDbHelper.COLUMN_AUTHOR, novelBook.getAuthor());
        if (mReadingNovel != null) {
            this.database.delete(NovelReadDbHelper.TABLE_NAME, "id = ? ", new String[]{mReadingNovel.getId() + ""});
        }
        return this.database.insert(NovelReadDbHelper.TABLE_NAME, null, values);
    }

    public List<NovelBook> getRecentBooks() {
        // A non-empty cached list is returned as is, without a query.
        if (!CollectionUtils.isEmpty(bookList)) return bookList;
        bookList = new ArrayList<>();
        // Sorting by id descending puts the last saved book first, because every save inserts a
        // new row.
        Cursor cursor = this.database.query(NovelReadDbHelper.TABLE_NAME, null, null, null, null, null, NovelReadDbHelper.COLUMN_ID  + " desc");
        while (cursor.moveToNext()) {
            // Only metadata is copied into NovelBook; the two progress columns are available only
            // through getReadingNovel.
            NovelBook book = new NovelBook();
            book.setId(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_BOOK_ID)));
            book.setName(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_NAME)));
            book.setVersion(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_VERSION)));
            book.setWatchNumber(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_WATCH_NUMBER)));
            book.setCoverUrl(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_COVER_URL)));
            book.setAuthor(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_AUTHOR)));
            bookList.add(book);
        }
        cursor.close();
        return bookList;
    }

    /**
     * Returns null when the book has no row; if several rows match, the last one read wins.
     */
    public ReadingNovel getReadingNovel(String bookId) {
        Cursor cursor = this.database.query(NovelReadDbHelper.TABLE_NAME, null, NovelReadDbHelper.COLUMN_BOOK_ID
                        + " = ? ",
                new String[]{bookId + ""}, null, null, null);
        ReadingNovel mReadingNovel = null;
        while (cursor.moveToNext()) {
            mReadingNovel = new ReadingNovel();
            mReadingNovel.setId(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_ID)));
            mReadingNovel.setBookId(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_BOOK_ID)));
            mReadingNovel.setChapterId(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_CHAPTER_ID)));
            mReadingNovel.setProgressIndex(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_PROGRESS_INDEX)));
            mReadingNovel.setName(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_NAME)));
            mReadingNovel.setVersion(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_VERSION)));
            mReadingNovel.setWatchNumber(cursor.getInt(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_WATCH_NUMBER)));
            mReadingNovel.setCoverUrl(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_COVER_URL)));
            mReadingNovel.setAuthor(cursor.getString(cursor.getColumnIndex(NovelReadDbHelper.COLUMN_AUTHOR)));
        }
        cursor.close();
        return mReadingNovel;
    }
}
