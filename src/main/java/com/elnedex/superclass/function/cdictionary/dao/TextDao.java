/*
 * Loads textbook lesson records from the "text" table into ZcText objects in four ways: by id, by
 * book, by a list of ZcKewen ids, or by a LIKE search on author and name. Each public query turns
 * the caller's searchKey bit mask into a column projection with ZcText.generateSearchKeyList. It
 * then walks the cursor and hands each row to readText with the same mask, which fills only the
 * fields whose bits are set. Cursors are closed before returning, and callers get an empty object
 * or list rather than null.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.database.DictionaryDb;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;
import com.elnedex.superclass.function.cdictionary.model.db.ZcKewen;
import com.elnedex.superclass.function.cdictionary.model.db.ZcText;
import com.elnedex.superclass.function.cdictionary.pinyin.DisplayUtil;
import com.elnedex.superclass.function.cdictionary.pinyin.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextDao {
    
    public static ZcText getText(SQLiteDatabase db, int textId, long searchKey) {
        ZcText text = null;
        List<String> columns = ZcText.generateSearchKeyList(searchKey);
        // The id is bound as a selection argument instead of being concatenated into the where
        // clause.
        Cursor cursor = db.query("text", columns.toArray(new String[0]), "_id = ?", new String[] {String.valueOf(textId)},
                null, null, null);
        
        if (cursor.moveToNext()) {
            text = readText(cursor, searchKey);
        }
        cursor.close();

        // When no row has this id, a fresh empty ZcText is returned, so callers never receive
        // null; only the first matching row is read.
        if (text == null) {
            return new ZcText();
        }
        return text;
    }
    
    public static List<ZcText> getTextsByBook(SQLiteDatabase db, int bookId, long searchKey) {
        List<ZcText> resultList = new ArrayList<ZcText>();
        List<String> columns = ZcText.generateSearchKeyList(searchKey);
        // Rows are ordered by unit and then by lession, and the returned list keeps that order.
        Cursor cursor = db.query("text", columns.toArray(new String[0]), "book_id = ?", new String[] {String.valueOf(bookId)},
                null, null, "unit asc, lession asc");
        while (cursor.moveToNext()) {
            resultList.add(readText(cursor, searchKey));
        }
        cursor.close();

        return resultList;
    }
    
    public static List<ZcText> getTextsByKewen(SQLiteDatabase db, List<ZcKewen> kewen, long searchKey) {
        List<ZcText> resultList = new ArrayList<ZcText>();
        List<String> columns = ZcText.generateSearchKeyList(searchKey);
        // Builds one bound argument per ZcKewen from its mKewenId, to fill the IN list that
        // DisplayUtil.buildPlaceholders(size) writes into the selection. Results follow _id order,
        // not the order of the kewen list, and ids with no row are simply absent.
        int size = kewen.size();
        String[] args = new String[size];
        for (int i = 0; i < size; i++) {
            args[i] = String.valueOf(kewen.get(i).mKewenId);
        }
        Cursor cursor = db.query("text", columns.toArray(new String[0]), "_id in (" + DisplayUtil.buildPlaceholders(size) + ")", 
                args, null, null, "_id asc");
        while (cursor.moveToNext()) {
            resultList.add(readText(cursor, searchKey));
        }
        cursor.close();

        return resultList;
    }
    
    public static List<ZcText> searchTexts(SQLiteDatabase db, String key, long searchKey) {
        List<ZcText> resultList = new ArrayList<ZcText>();
        List<String> columns = ZcText.generateSearchKeyList(searchKey);
        
        // Wrapping the key in % lets it match anywhere in kewenAuthor or name; for key "spring"
        // the pattern is "%spring%". Any % or _ inside key is passed through and acts as a LIKE
        // wildcard.
        String keyword = "%"+key+"%";
        Cursor cursor = db.query("text", columns.toArray(new String[0]), "kewenAuthor like ? or name like ?", 
                new String[]{keyword, keyword}, null, null, "book_id asc, grade_id asc, term asc, press_id asc, kewenAuthor asc");
        while (cursor.moveToNext()) {
            resultList.add(readText(cursor, searchKey));
        }
        cursor.close();

        return resultList;
    }

    // searchKey is a bit mask; each set bit selects one column to read
    private static ZcText readText(Cursor cursor, long searchKey) {
        // Every set bit leads to a getColumnIndex lookup by name, so the projection built from the
        // same mask must contain each column read here. For example, searchKey 2049 (bits 0 and
        // 11) sets only id and name, and every other field keeps what new ZcText() gives it.
        ZcText result = new ZcText();
        
        if ((searchKey & 1L) != 0L) {
            result.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        
        if ((searchKey & (1L << 7)) != 0L) {
            result.setGradeId(cursor.getInt(cursor.getColumnIndex("grade_id")));
        }
        
        if ((searchKey & (1L << 8)) != 0L) {
            result.setTerm(cursor.getInt(cursor.getColumnIndex("term")));
        }
        
        if ((searchKey & (1L << 9)) != 0L) {
            result.setPressId(cursor.getInt(cursor.getColumnIndex("press_id")));
        }

        if ((searchKey & (1L << 10)) != 0L) {
            result.setBookId(cursor.getInt(cursor.getColumnIndex("book_id")));
        }
        
        if ((searchKey & (1L << 11)) != 0L) {
            result.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        
        if ((searchKey & (1L << 16)) != 0L) {
            result.setKewenAuthor(cursor.getString(cursor.getColumnIndex("kewenAuthor")));
        }

        if ((searchKey & (1L << 12)) != 0L) {
            result.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        }
        
        if ((searchKey & (1L << 13)) != 0L) {
            result.setUnitNumber(cursor.getInt(cursor.getColumnIndex("unit_number")));
        }

        if ((searchKey & (1L << 14)) != 0L) {
            // The single lession column feeds both setLession and setLession1, so the two start
            // out equal.
            String lession = cursor.getString(cursor.getColumnIndex("lession"));
            result.setLession(lession);
            result.setLession1(lession);
        }
        
        if ((searchKey & 2L) != 0L) {
            // A null or empty text column yields an empty string rather than null; only non-empty
            // values go through StringDecoder.xorDecode.
            String textString = cursor.getString(cursor.getColumnIndex("text"));
            String valueString = "";
            if (!TextUtils.isEmpty(textString)) {
                valueString = StringDecoder.xorDecode(textString);
            }
            result.setText(valueString);
        }

        if ((searchKey & (1L << 2)) != 0L) {
            ArrayList<ZcDictation> writeDictationList = new ArrayList<ZcDictation>();
            
            // The write column holds a JSON object whose "w" array lists entries; each entry
            // becomes one ZcDictation, with "n" copied to mWord and "p" to mWordPinyin.
            String writeString = cursor.getString(cursor.getColumnIndex("write"));
            if (!TextUtils.isEmpty(writeString)) {
                try {
                    JSONObject bean = new JSONObject(writeString);
                    JSONArray wArray = bean.getJSONArray("w");
                    int count = wArray.length();
                    for (int i = 0; i < count; i++) {
                        ZcDictation dictation = new ZcDictation();
                        JSONObject w = wArray.getJSONObject(i);
                        dictation.mWordInfo.mWord = w.getString("n");
                        dictation.mWordInfo.mWordPinyin = w.getString("p");
                        writeDictationList.add(dictation);
                    }
                } catch (JSONException e) {
                    // Any parse error, including an entry missing "n" or "p", discards the entries
                    // already added, so the list is either complete or empty. It is still set on
                    // the result when empty.
                    e.printStackTrace();
                    writeDictationList.clear();
                }
            }
            
            result.setWriteDictationList(writeDictationList);
        }

        if ((searchKey & (1L << 3)) != 0L) {
            ArrayList<ZcDictation> readDictationList = new ArrayList<ZcDictation>();
            
            // The read column has the same shape as write, but its array sits under the "r" key.
            String readString = cursor.getString(cursor.getColumnIndex("read"));
            if (!TextUtils.isEmpty(readString)) {
                try {
                    JSONObject bean = new JSONObject(readString);
                    JSONArray rArray = bean.getJSONArray("r");
                    int count = rArray.length();
                    for (int i = 0; i < count; i++) {
                        ZcDictation dictation = new ZcDictation();
                        JSONObject r = rArray.getJSONObject(i);
                        dictation.mWordInfo.mWord = r.getString("n");
                        dictation.mWordInfo.mWordPinyin = r.getString("p");
                        readDictationList.add(dictation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    readDictationList.clear();
                }
            }
            
            result.setReadDictationList(readDictationList);
        }

        if ((searchKey & (1L << 4)) != 0L) {
            ArrayList<ZcDictation> expressionsDictationList = new ArrayList<ZcDictation>();
            
            // The expressions column has the same shape, with its array under the "e" key.
            String expressionsString = cursor.getString(cursor.getColumnIndex("expressions"));
            if (!TextUtils.isEmpty(expressionsString)) {
                try {
                    JSONObject bean = new JSONObject(expressionsString);
                    JSONArray eArray = bean.getJSONArray("e");
                    int count = eArray.length();
                    for (int i = 0; i < count; i++) {
                        ZcDictation dictation = new ZcDictation();
                        JSONObject e = eArray.getJSONObject(i);
                        dictation.mWordInfo.mWord = e.getString("n");
                        dictation.mWordInfo.mWordPinyin = e.getString("p");
                        expressionsDictationList.add(dictation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    expressionsDictationList.clear();
                }
            }
            
            result.setExpressionsDictationList(expressionsDictationList);
        }

        if ((searchKey & (1L << 15)) != 0L) {
            ArrayList<ZcDictation> ciZuDictationList = new ArrayList<ZcDictation>();
            
            // The cizu column also keeps its entries under the "r" key.
            String ciZuString = cursor.getString(cursor.getColumnIndex("cizu"));
            if (!TextUtils.isEmpty(ciZuString)) {
                try {
                    JSONObject bean = new JSONObject(ciZuString);
                    JSONArray rArray = bean.getJSONArray("r");
                    int count = rArray.length();
                    for (int i = 0; i < count; i++) {
                        ZcDictation dictation = new ZcDictation();
                        JSONObject r = rArray.getJSONObject(i);
                        dictation.mWordInfo.mWord = r.getString("n");
                        dictation.mWordInfo.mWordPinyin = r.getString("p");
                        // An empty pinyin is filled from DictionaryDb.getInstance().findCizu. The
                        // found value is used only when a ciZu comes back with an id above 0 and a
                        // pinyin longer than two characters, and each # in it becomes %. Otherwise
                        // the pinyin stays empty. The lookup runs once for each such entry, inside
                        // the row loop.
                        if (TextUtils.isEmpty(dictation.mWordInfo.mWordPinyin)) {
                            DictionaryDb db = DictionaryDb.getInstance();
                            ZcCiZu ciZu = db.findCizu(dictation.mWordInfo.mWord, 51L);
                            if (ciZu != null && ciZu.getId() > 0 && (!TextUtils.isEmpty(ciZu.getPinyin()) && ciZu.getPinyin().length() > 2) ) {
                                String pinyin = (ciZu.getPinyin()).replace("#", "%");
                                dictation.mWordInfo.mWordPinyin = pinyin;
                            }
                        }
                        ciZuDictationList.add(dictation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ciZuDictationList.clear();
                }
            } 
            
            result.setCiZuDictationList(ciZuDictationList);
        }

        if ((searchKey & (1L << 5)) != 0L) {
            result.setType(cursor.getInt(cursor.getColumnIndex("type")));
        }

        if ((searchKey & (1L << 6)) != 0L) {
            // A null blob clears both hasVoice and the stored bytes; any non-null blob, even a
            // zero-length one, counts as having voice.
            byte[] voice = cursor.getBlob(cursor.getColumnIndex("voice"));
            if (voice != null) {
                result.setHasVoice(true);
                result.setVoice(voice);
            } else {
                result.setHasVoice(false);
                result.setVoice(null);
            }
        }

        return result;
    }
}
