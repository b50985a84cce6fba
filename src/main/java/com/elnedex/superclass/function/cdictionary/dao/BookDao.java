/*
 * Reads rows of the book table into ZcBook objects, either one book by id or every book of a
 * press. Both lookups pass each row to readBook, which fills only the fields whose bit is set in
 * optatorFlag. Callers can therefore skip the JSON catalog parse and the image decode when they do
 * not need them. The caller owns the SQLiteDatabase, and each method opens and closes its own
 * cursor.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcBook;
import com.elnedex.superclass.function.cdictionary.model.db.ZcKewen;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询数据库中课本表结构
 */

public class BookDao {
    /**
     * Returns the first row matching book_id, or a freshly constructed ZcBook when none matches,
     * so the result is never null. The projection comes from ZcBook.generateSearchKeyList with the
     * same optatorFlag that readBook checks.
     */
    public static ZcBook findBook(SQLiteDatabase db, int book_id, long optatorFlag) {
        ZcBook book = null;
        //使用游标从结果集中取值
        Cursor cursor = db.query("book", ZcBook.generateSearchKeyList(optatorFlag).toArray(new String[0]),
                "_id = ?", new String[]{String.valueOf(book_id)}, null, null, null);
        if (cursor.moveToNext()) {
            book = readBook(cursor, optatorFlag);
        }

        //不再使用游标时要关闭
        cursor.close();

        if (book == null) {
            book = new ZcBook();
        }

        return book;
    }

    /**
     * This selects all columns, so readBook finds any column it asks for. Books come back sorted
     * by grade_id, then term, and the list is empty, not null, when the press has none.
     */
    public static List<ZcBook> listByPress(SQLiteDatabase db, int press_id, long optatorFlag) {
        //定义一个数据列表，来接受出版社对应的课本数据
        List<ZcBook> books = new ArrayList<>();
        //查询数据库，并返回结果集到游标中
        Cursor cursor = db.query("book", null,
                "press_id = ?", new String[]{String.valueOf(press_id)},
                null, null, "grade_id asc, term asc");

        // 首先给对应的实体类set值，将表里面的数据塞进实体类，然后再将实体类塞进一个列表
        while (cursor.moveToNext()) {
            ZcBook book = readBook(cursor, optatorFlag); ;
            books.add(book);
        }

        //不再使用游标时要关闭
        cursor.close();
        return books;
    }

    /**
     * Each bit of optatorFlag enables one field: 1 id, 2 grade_id, 4 term, 8 press_id, 0x10
     * catalog, 0x20 image, 0x40 supportVersion, 0x80 alias. For example, 0x13 fills only id,
     * grade_id and the lesson list, and the other fields keep whatever new ZcBook() gives them.
     */
    private static ZcBook readBook(Cursor cursor, long optatorFlag) {
        //new课本实体类
        ZcBook book = new ZcBook();

        if ((optatorFlag & 1L) != 0) {
            book.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if ((optatorFlag & 2L) != 0) {
            book.setGradeId(cursor.getInt(cursor.getColumnIndex("grade_id")));
        }

        if ((optatorFlag & 4L) != 0) {
            book.setTerm(cursor.getInt(cursor.getColumnIndex("term")));
        }

        if ((optatorFlag & 8L) != 0) {
            book.setPressId(cursor.getInt(cursor.getColumnIndex("press_id")));
        }

        if ((optatorFlag & 0x10L) != 0) {
            String catalog = cursor.getString(cursor.getColumnIndex("catalog"));
            if (!TextUtils.isEmpty(catalog)) {
                // The catalog is a JSON object whose array "c" holds one object per lesson with
                // the keys i, m, n, u, b and t. Each getX call throws if its key is missing or has
                // the wrong type.
                try {
                    //将所有课文对应的目录塞进课本的实体类
                    JSONObject catalogObj = new JSONObject(catalog);
                    JSONArray catalogArray = catalogObj.getJSONArray("c");
                    int len = catalogArray.length();
                    //遍历课文目录
                    for (int i = 0; i < len; i++) {
                        //每次遍历重新new一个课文实体类对象
                        ZcKewen kewen = new ZcKewen();
                        //对应的课文目录拿出来，再将其中的信息取出来，保存进课文对应的实体类中，然后将这些信息填充进课本实体类
                        JSONObject kewenObj = catalogArray.getJSONObject(i);
                        kewen.mKewenId = kewenObj.getInt("i");
                        kewen.mKewenName = kewenObj.getString("m");
                        kewen.mKewenNumber = kewenObj.getString("n");
                        kewen.mUnitName = kewenObj.getString("u");
                        kewen.mUnitNumber = kewenObj.getInt("b");
                        kewen.mTypography = kewenObj.getInt("t");

                        book.getKewenList().add(kewen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure empties the lesson list, so lessons read before the bad
                    // element are dropped instead of leaving a partial catalog.
                    book.getKewenList().clear();
                }
            }
        }

        if ((optatorFlag & 0x20L) != 0) {
            byte[] imageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
            // A NULL image column leaves the image unset, and decodeStream yields null for bytes
            // it cannot decode.
            if (imageBytes != null) {
                //将图片的二进制数据解码为bitmap，填充到课本实体类
                book.setImage(BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes)));
            }
        }

        if ((optatorFlag & 0x40L) != 0) {
            book.setSupportVersion(cursor.getInt(cursor.getColumnIndex("supportVersion")));
        }

        if ((optatorFlag & 0x80L) != 0) {
            book.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
        }
        return book;
    }
}
