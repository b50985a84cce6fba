/*
 * Read-only access to per-book SQLite files stored under AppPaths.getStoragePath, with one
 * BookDatabase object per file name held in a static map. getInstance adds the "book" prefix when
 * the name lacks it, creates the storage directory on a cache miss and caches the new instance.
 * Each query calls open, which opens the file read-only on first use and keeps the handle and its
 * user version. open returns false when the file is missing or opening throws. Queries wrap
 * BookDao, TextDao, AudioDao, PressDao, NoteDao and ExplainsDao calls, and many substitute an
 * empty model or list on failure. close releases the handle so the next query reopens the file.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.database.dao.AudioDao;
import com.elnedex.superclass.function.cdictionary.dao.BookDao;
import com.elnedex.superclass.function.cdictionary.dao.ExplainsDao;
import com.elnedex.superclass.function.cdictionary.dao.NoteDao;
import com.elnedex.superclass.function.cdictionary.dao.PressDao;
import com.elnedex.superclass.function.cdictionary.dao.TextDao;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcAudio;
import com.elnedex.superclass.function.cdictionary.model.db.ZcBook;
import com.elnedex.superclass.function.cdictionary.model.db.ZcExplains;
import com.elnedex.superclass.function.cdictionary.model.db.ZcKewen;
import com.elnedex.superclass.function.cdictionary.model.db.ZcNote;
import com.elnedex.superclass.function.cdictionary.model.db.ZcPress;
import com.elnedex.superclass.function.cdictionary.model.db.ZcText;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDatabase {
    /**
     * getInstance adds this to names that lack it, and isBookDatabaseExist prepends it:
     * getInstance("_12") keys the map as "book_12" and opens "book_12.database".
     */
    public static final String bookPrefix = "book";
    private static final String TAG = "c";
    /**
     * Overwritten on every getInstance call; the map, not this field, is the cache.
     */
    private static BookDatabase instance;
    /**
     * Keyed by the prefixed name; entries are added here and never removed, so each name keeps one
     * object for the life of the process.
     */
    private static Map<String, BookDatabase> instances = new HashMap<String, BookDatabase>();
    private final String name;
    private SQLiteDatabase database;
    private boolean opened;
    /**
     * User version captured once when open succeeds; getVersion reports it only while the file is
     * open.
     */
    private int version;

    private BookDatabase(String name) {
        this.name = name;
    }

    public static BookDatabase getInstance(String name) {
        // The test is contains, not startsWith, so any name with "book" anywhere is kept as is:
        // "mybook" stays "mybook", while "_7" becomes "book_7".
        if (!name.contains(bookPrefix)) {
            name = bookPrefix + name;
        }

        instance = instances.get(name);
        if (instance != null) {
            return instance;
        } else {
            // The directory check runs only when a new instance is built, not on cache hits.
            File file = new File(AppPaths.getStoragePath(MyApplication.getAppContext()));
            if (!file.exists()) {
                file.mkdirs();
            }

            instance = new BookDatabase(name);
            instances.put(name, instance);
            return instance;
        }
    }

    public String getDirectory() {
        return AppPaths.getStoragePath(MyApplication.getAppContext()) + File.separator;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds the part that follows bookPrefix for a book id: 12 gives "_12", so the file name
     * becomes book_12.database.
     */
    public static String toSuffix(int bookId) {
        return "_" + bookId;
    }

    public String getDatabaseFileName() {
        return name + ".database";
    }

    public boolean isDatabaseExist() {
        String DB = getDirectory() + getDatabaseFileName();
        LogUtil.debug(TAG, "isDatabaseExist: " + "DB : " + DB);
        File file = new File(DB);
        return file.exists();
    }

    /**
     * Static form that needs no instance; it builds the same path that
     * getInstance(toSuffix(bookId)) would open.
     */
    public static boolean isBookDatabaseExist(int bookId) {
        String DB = bookPrefix + toSuffix(bookId) + ".database";
        String path = AppPaths.getStoragePath(MyApplication.getAppContext()) + File.separator + DB;
        LogUtil.debug(TAG, "isDatabaseExist: " + "DB : " + path);
        File file = new File(path);
        return file.exists();
    }

    public void close() {

        if (database != null) {
            database.close();
        }
        database = null;
        opened = false;
    }


    /**
     * Loads the book through BookDao.findBook, then the book's texts through
     * TextDao.getTextsByBook with a fixed flag value instead of the caller's sideBar. For each
     * kewen it copies the write, read and ci-zu dictation lists from the text whose id equals
     * mKewenId. If loading the texts fails, the error is logged and the book comes back without
     * these lists and without setId.
     */
    public ZcBook getBook(int bookId, long sideBar) {
        ZcBook book = null;
        List<ZcText> ZcTexts = null;
        if (open()) {
            book = BookDao.findBook(database, bookId, sideBar);
            try {
                ZcTexts = TextDao.getTextsByBook(database, bookId, 33807L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ZcTexts != null && book != null) {
                // Nested search costs kewens times texts comparisons; the break stops at the first
                // text with a matching id.
                for (int i = 0; i < book.getKewenList().size(); i++) {
                    ZcKewen kewen = book.getKewenList().get(i);
                    // Set before the match search, so every kewen carries the book id even when no
                    // text matches it.
                    kewen.mBookId = bookId;
                    for (ZcText ZcText : ZcTexts) {
                        if (ZcText.getId() == kewen.mKewenId) {
                            kewen.mKewenListWrites = ZcText.getWriteDictationList();
                            kewen.mKewenListReads = ZcText.getReadDictationList();
                            kewen.mKewenListCizus = ZcText.getCiZuDictationList();
                            break;
                        }
                    }
                }

                book.setId(bookId);
            }
        }

        if (book == null) {
            book = new ZcBook();
        }
        return book;
    }

    public List<ZcBook> getBooks(int typographyId, long sideBar) {
        return open() ? BookDao.listByPress(database, typographyId, sideBar) : new ArrayList<ZcBook>();
    }

    /**
     * Fills the given kewen in place from TextDao.getText and returns that same object; an
     * exception or an unopened file returns a new empty ZcKewen instead, so callers must use the
     * return value rather than the argument.
     */
    public ZcKewen fillKewen(ZcKewen kewen, long sideBar) {
        if (open()) {
            try {
                ZcText ZcText = TextDao.getText(database, kewen.mKewenId, sideBar);
                kewen.mKewenListWrites = ZcText.writeDictationList;
                kewen.mKewenListReads = ZcText.readDictationList;
                kewen.mKewenListExpressions = ZcText.expressionsDictationList;
                kewen.mKewenListCizus = ZcText.ciZuDictationList;
                kewen.mKewenText = ZcText.text;
                kewen.mTypography = ZcText.type;
                kewen.mIsVoice = ZcText.hasVoice;

                // The write and read lists are iterated without a null check, so a null list
                // throws into the catch and the result is an empty ZcKewen; the expression and
                // ci-zu lists below are checked first. Each main word and each mCizuArr word gets
                // a back-reference to the kewen.
                for (ZcDictation dictation : kewen.mKewenListWrites) {
                    dictation.mWordInfo.setKewenUnitBookInfo(kewen);
                    for (ZcWord info : dictation.mCizuArr) {
                        info.setKewenUnitBookInfo(kewen);
                    }
                }

                for (ZcDictation dictation : kewen.mKewenListReads) {
                    dictation.mWordInfo.setKewenUnitBookInfo(kewen);
                    for (ZcWord info : dictation.mCizuArr) {
                        info.setKewenUnitBookInfo(kewen);
                    }
                }

                if (kewen.mKewenListExpressions != null) {
                    for (ZcDictation dictation : kewen.mKewenListExpressions) {
                        dictation.mWordInfo.setKewenUnitBookInfo(kewen);
                        for (ZcWord info : dictation.mCizuArr) {
                            info.setKewenUnitBookInfo(kewen);
                        }
                    }
                }

                if (kewen.mKewenListCizus != null) {
                    for (ZcDictation dictation : kewen.mKewenListCizus) {
                        // Ci-zu words are linked to the ZcText itself rather than to the kewen.
                        dictation.mWordInfo.setKewenUnitBookInfo(ZcText);
                        for (ZcWord info : dictation.mCizuArr) {
                            info.setKewenUnitBookInfo(ZcText);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                kewen = new ZcKewen();
            }
        } else {
            kewen = new ZcKewen();
        }
        return kewen;
    }

    /**
     * Takes the kewen ids from BookDao.findBook with a fixed 31L flag, then fetches their texts
     * with the caller's sideBar and builds new ZcKewen objects in book order; kewens without a
     * text are dropped. A null book or a DAO error ends in the catch, and whatever was collected
     * before it is returned.
     */
    public List<ZcKewen> getKewenList(int bookId, long sideBar) {
        List<ZcKewen> kewenList = new ArrayList<ZcKewen>();
        if (open()) {
            try {
                ZcBook book = BookDao.findBook(database, bookId, 31L);
                if (book.getKewenList() != null) {
                    List<ZcText> ZcTexts = TextDao.getTextsByKewen(database, book.getKewenList(), sideBar);
                    for (ZcKewen kewen : book.getKewenList()) {
                        for (ZcText ZcText : ZcTexts) {
                            if (kewen.mKewenId == ZcText.id) {
                                kewenList.add(new ZcKewen(ZcText));
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return kewenList;
    }

    /**
     * An unopened file, a DAO exception or a null result all give an empty ZcAudio.
     */
    public ZcAudio getAudio(int voiceId) {
        ZcAudio audio = null;
        if (open()) {
            try {
                audio = AudioDao.getAudio(database, voiceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (audio == null) {
            audio = new ZcAudio();
        }

        return audio;
    }

    public ZcText getText(int kewenId, long sideBar) {
        ZcText ZcText = null;
        if (open()) {
            try {
                ZcText = TextDao.getText(database, kewenId, sideBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ZcText == null) {
            ZcText = new ZcText();
        }

        return ZcText;
    }

    /**
     * One DAO call for the whole list of kewens; any failure gives an empty list, never a partial
     * one.
     */
    public List<ZcText> getTexts(List<ZcKewen> kewens, long sideBar) {
        List<ZcText> ZcTexts = null;
        if (open()) {
            try {
                ZcTexts = TextDao.getTextsByKewen(database, kewens, sideBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ZcTexts == null) {
            ZcTexts = new ArrayList<ZcText>();
        }

        return ZcTexts;
    }

    /**
     * Text search on the words string, delegated to TextDao.searchTexts; a failure gives an empty
     * list.
     */
    public List<ZcText> getTextsByName(String words, long sideBar) {
        List<ZcText> textList = null;
        if (open()) {
            try {
                textList = TextDao.searchTexts(database, words, sideBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (textList == null) {
            textList = new ArrayList<ZcText>();
        }

        return textList;
    }

    /**
     * The PressDao result is passed through unchanged; only an unopened file produces a new
     * ZcPress.
     */
    public ZcPress getPress(int pressId) {
        return open() ? PressDao.getPress(database, pressId) : new ZcPress();
    }

    public List<ZcPress> getPressList(int introductionId) {
        return open() ? PressDao.getPressesBySummaryId(database, introductionId) : new ArrayList<ZcPress>();
    }

    /**
     * An exception leaves note null and null is returned; an empty ZcNote comes back only when
     * open fails.
     */
    public ZcNote getNote(int kewenId) {
        ZcNote note = null;
        if (open()) {
            try {
                note = NoteDao.getNoteByKewenId(database, kewenId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            note = new ZcNote();
        }

        return note;
    }

    public ZcNote getNoteByIds(int kewenId, int moduleId, int orderIndex) {
        return this.open() ? NoteDao.getNote(database, kewenId, moduleId, orderIndex) : new ZcNote();
    }

    public List<ZcExplains> getExplains(int kewenId, long sideBarStatus) {
        return this.open() ? ExplainsDao.findByKewenId(database, kewenId, sideBarStatus) : new ArrayList<ZcExplains>();
    }

    public List<ZcExplains> getExplainsByPair(int kewenId, int explainPairId, long sideBarStatus) {
        return this.open() ? ExplainsDao.findByKewenIdAndPid(database, kewenId, explainPairId, sideBarStatus) : new ArrayList<ZcExplains>();
    }

    /**
     * Opens the file as a side effect; a missing or unopenable file gives 0.
     */
    public int getVersion() {
        return open() ? version : 0;
    }

    /**
     * True only for a file that exists with a user version below 1, e.g. version 0; a missing file
     * gives false.
     */
    public boolean isEmptyDatabase() {
        return isDatabaseExist() && getVersion() < 1;
    }

    /**
     * With sure set, the current handle is closed, so getVersion goes through open again and
     * rereads the version from a fresh handle.
     */
    public int closeAndGetVersion(boolean sure) {
        if (sure) {
            close();
        }

        return getVersion();
    }

    /**
     * Logs on every call, even when already open. The existence check comes first, so SQLite is
     * asked to open only a file that is present, in read-only mode with DbErrorLogger as its error
     * handler.
     */
    private boolean open() {
        LogUtil.debug(TAG, "initDatabase init with DB: " + name + ".database");
        if (opened) {
            return true;
        } else {
            String path = getDirectory() + getDatabaseFileName();
            File db = new File(path);
            if (!db.exists()) {
                return false;
            }

            try {
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY, new DbErrorLogger());
                // The version is read before opened is set, so if this throws, the flag stays
                // false and the next call tries again.
                version = database.getVersion();
                opened = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
