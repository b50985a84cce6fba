/*
 * Stores collected articles in one SQLite table, "articlecollect", looked up by the article's oid
 * column. A single shared instance keeps the latest Context given to getInstance and opens one
 * writable database from it the first time getDatabase runs; every other method reaches the table
 * through getDatabase. saveOrUpdate first queries the oid, then either updates the matching row
 * while keeping its original collect time or inserts a new row stamped with the current time. The
 * read methods count rows, test for an oid, or map every row back into an ArticleCollect.
 */
package com.elnedex.superclass.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.database2.ArticleCollectDbHelper;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.ArticleCollect;
import com.elnedex.superclass.function.circle.model.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleCollectDao {
    private static final String TAG = "a";
    /**
     * Shared by all callers; created on the first getInstance call and never cleared.
     */
    private static ArticleCollectDao sInstance;
    private Context context;
    private SQLiteDatabase database;

    private ArticleCollectDao(Context context) {
        this.context = context;
    }

    public static ArticleCollectDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ArticleCollectDao.class) {
                if (sInstance == null)
                    sInstance = new ArticleCollectDao(context);
            }
        }
        // The Context is swapped on every call, but it only matters until getDatabase has opened
        // the database; later Contexts are stored and never used.
        sInstance.context = context;
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            // Opened once and cached, so every later call reuses the same connection; nothing in
            // this class closes it.
            database = new ArticleCollectDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    /**
     * 新建或更新数据
     *
     * @param articleInfo 文章信息
     * @return 更新时为影响的行数，新建时为新行id
     */
    public int saveOrUpdate(ArticleInfo articleInfo) {
        ContentValues values = new ContentValues();
        values.put("oid",articleInfo.getOid());
        values.put("articleTitle",articleInfo.getArticleTitle());
        values.put("articleType",articleInfo.getArticleType());
        ArticleAuthor articleAuthor = articleInfo.getAuthorInfo();
        values.put("authorId",articleAuthor.getUserId());
        values.put("authorName",articleAuthor.getName());
        values.put("authorHeadImgUrl",articleAuthor.getHeadImgUrl());
        values.put("authorIntroduce",articleAuthor.getIntroduce());
        // The oid is turned into a string with +"", so a null oid is searched for as the text
        // "null".
        Cursor cursor = getDatabase().query("articlecollect", null, "oid =?", new String[]{articleInfo.getOid()+""}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            LogUtil.debug("saveOrUpdate***********update");
            if(cursor.moveToFirst()){
                // Copies the stored collectTime into the new values so re-saving an article keeps
                // the moment it was first collected instead of resetting it.
                values.put("collectTime",cursor.getString(cursor.getColumnIndex("collectTime")));
            }
            cursor.close();
            // Returns the number of updated rows; if several rows share the oid, all of them are
            // overwritten.
            return getDatabase().update("articlecollect", values, "oid = ? ", new String[]{articleInfo.getOid()+""});
        } else {
            // Stored as the decimal string of epoch milliseconds, which getAllCollects later
            // parses back with Long.parseLong.
            values.put("collectTime", System.currentTimeMillis()+"");
            if (cursor != null) {
                cursor.close();
            }
            LogUtil.debug("saveOrUpdate***********insert");
            // insert returns the new row id as a long, or -1 on failure; it is narrowed to int
            // here.
            return (int)getDatabase().insert("articlecollect", null, values);
        }
    }

    public boolean isCollected(String oid) {
        Cursor cursor = getDatabase().query("articlecollect", null, "oid =?", new String[]{oid+""}, null, null, null);
        // A missing cursor or zero matching rows both count as not collected.
        boolean collected = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return collected;
    }


    /**
     * 根据oid删除数据
     *
     * @param oid
     * @return 影响的行数 大于0
     */
    public int removeByOid(String oid) {
        // Returns the number of deleted rows, which is 0 when no row has that oid.
        return getDatabase().delete("articlecollect", "oid = ? ", new String[]{oid+""});
    }

    public int getCollectNum() {
        // Loads every row only to read the cursor's count.
        Cursor cursor  = getDatabase().query("articlecollect", null, null, null, null, null, null);
        int count = cursor==null?0:cursor.getCount();
        LogUtil.debug("getCollectNum count="+count);
        if(cursor!=null)
            cursor.close();
        return count;
    }
    /**
     * 获取所有的收藏
     */
    public List<ArticleCollect> getAllCollects() {
        Cursor cursor = getDatabase().query("articlecollect", null, null, null, null, null, null);
        List<ArticleCollect> articleCollects = new ArrayList<>();
        // No order is requested, so rows come back in whatever order the table yields.
        while (cursor.moveToNext()) {
            ArticleCollect collect = new ArticleCollect();
            collect.setId(cursor.getInt(cursor.getColumnIndex("id")));
            collect.setOid(getStringByColumn(cursor, "oid"));
            collect.setArticleTitle(getStringByColumn(cursor, "articleTitle"));
            collect.setArticleType(getStringByColumn(cursor, "articleType"));
            collect.setAuthorId(getStringByColumn(cursor, "authorId"));
            collect.setAuthorName(getStringByColumn(cursor,"authorName"));
            collect.setAuthorHeadImgUrl(getStringByColumn(cursor,"authorHeadImgUrl"));
            collect.setAuthorIntroduce(getStringByColumn(cursor,"authorIntroduce"));
            // A null or non-numeric collectTime makes parseLong throw and aborts the whole list;
            // rows written by saveOrUpdate always hold a millisecond string.
            collect.setCollectTime(Long.parseLong(getStringByColumn(cursor, "collectTime")));
            articleCollects.add(collect);
        }
        cursor.close();
        return articleCollects;
    }
    /**
     * getColumnIndex gives -1 for a column the table lacks, and the read then fails on the cursor.
     */
    private String getStringByColumn(Cursor cursor, String columnType) {
        return cursor.getString(cursor.getColumnIndex(columnType));
    }
}
