/*
 * Process-wide singleton that fronts one ChineseDbHelper and forwards each read or write to a
 * static DAO method, handing it a readable or writable SQLiteDatabase from that helper. Every
 * public method first calls openHelper, which builds the helper lazily and records success in the
 * opened flag. When construction throws, the method skips the database and returns a fallback:
 * false, 0, 1 for getMode, an empty list or a newly constructed model object. closeHelper drops
 * the helper and clears the flag, so the next call builds a new one. The methods that return a
 * model or a list never hand back null, because each replaces a null DAO result with an empty
 * object.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.dao.BookInfoDao;
import com.elnedex.superclass.function.cdictionary.dao.DownloadDao;
import com.elnedex.superclass.function.cdictionary.dao.ExerciseViewDao;
import com.elnedex.superclass.function.cdictionary.dao.FavoriteWordDao;
import com.elnedex.superclass.function.cdictionary.dao.HistoryKewenDao;
import com.elnedex.superclass.function.cdictionary.dao.LocalRecordDao;
import com.elnedex.superclass.function.cdictionary.dao.SearchHistoryDao;
import com.elnedex.superclass.function.cdictionary.dao.SettingDao;
import com.elnedex.superclass.function.cdictionary.database.helper.ChineseDbHelper;
import com.elnedex.superclass.function.cdictionary.model.ZcResInfo;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDownload;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDownloadBookInfo;
import com.elnedex.superclass.function.cdictionary.model.db.ZcExerciseView;
import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;
import com.elnedex.superclass.function.cdictionary.model.db.ZcKewen;
import com.elnedex.superclass.function.cdictionary.model.db.ZcLocalRecordInfo;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in the helper and the opened flag; no query result is cached here, so every
 * getter goes to the database again.
 */
public class AppDatabase {
    private static final String TAG = "d";
    /**
     * Created by the first getInstance call and never reset; closeHelper releases the helper but
     * keeps this object.
     */
    private static AppDatabase instance;
    /**
     * Non-null exactly while opened is true; openHelper sets both fields together and closeHelper
     * clears both.
     */
    private ChineseDbHelper helper;
    private boolean opened;

    private AppDatabase() {
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase();
        }
        return instance;
    }

    /**
     * Returns whatever SettingDao.getCurrentBookId stores, read through a readable handle; 0 means
     * either that stored value or that the helper could not be built.
     */
    public int getVersion() {
        return openHelper() ? SettingDao.getCurrentBookId(helper.getReadableDatabase()) : 0;
    }

    public boolean setVersion(int version) {
        return openHelper() ? SettingDao.setCurrentBookId(helper.getWritableDatabase(), version) : false;
    }

    /**
     * Each getter and setter in this group reads and writes through one matching SettingDao
     * getter/setter pair, and the public names differ from the SettingDao names, so trace a
     * setting by the DAO call rather than by the method name.
     */
    public boolean isLocked() {
        return openHelper() ? SettingDao.getMobileAloud(helper.getReadableDatabase()) : false;
    }

    public boolean setLocked(boolean ok) {
        return openHelper() ? SettingDao.setMobileAloud(helper.getWritableDatabase(), ok) : false;
    }

    public boolean isHidden() {
        return openHelper() ? SettingDao.getKewenFirstPrompt(helper.getReadableDatabase()) : false;
    }

    public boolean setHidden(boolean ok) {
        return openHelper() ? SettingDao.setKewenFirstPrompt(helper.getWritableDatabase(), ok) : false;
    }

    /**
     * The fallback here is 1, not 0 or false as in the other settings, so a caller cannot tell a
     * missing helper from a stored 1.
     */
    public int getMode() {
        return openHelper() ? SettingDao.getTextSize(helper.getReadableDatabase()) : 1;
    }

    public boolean setMode(int direction) {
        return openHelper() ? SettingDao.setTextSize(helper.getWritableDatabase(), direction) : false;
    }

    public boolean isSyncEnabled() {
        return openHelper() ? SettingDao.getDetailSliding(helper.getReadableDatabase()) : false;
    }

    public boolean setSyncEnabled(boolean ok) {
        return openHelper() ? SettingDao.setDetailSliding(helper.getWritableDatabase(), ok) : false;
    }

    /**
     * No method in this class reads this value back; it is written through
     * SettingDao.setSdcardPath.
     */
    public boolean setUserName(String userName) {
        return openHelper() ? SettingDao.setSdcardPath(helper.getWritableDatabase(), userName) : false;
    }

    public boolean isInitialized() {
        return openHelper() ? SettingDao.getRecordFirstPrompt(helper.getReadableDatabase()) : false;
    }

    public boolean setInitialized(boolean ok) {
        return openHelper() ? SettingDao.setRecordFirstPrompt(helper.getWritableDatabase(), ok) : false;
    }

    /**
     * Looks the row up by both ids through HistoryKewenDao.findByBookAndKewen; a miss or an
     * unavailable helper yields an empty ZcKewen, so callers inspect its fields instead of testing
     * for null.
     */
    public ZcKewen getKewen(int pressId, int bookId) {
        ZcKewen ZcKewen = null;
        if (openHelper()) {
            ZcKewen = HistoryKewenDao.findByBookAndKewen(helper.getReadableDatabase(), pressId, bookId);
        }
        if (ZcKewen == null) {
            ZcKewen = new ZcKewen();
        }
        return ZcKewen;
    }

    /**
     * Returns the single row that HistoryKewenDao.findLatestByBook picks for the book, or an empty
     * ZcKewen when there is none.
     */
    public ZcKewen getKewenById(int bookId) {
        ZcKewen ZcKewenHistoryInfo = null;
        if (openHelper()) {
            ZcKewenHistoryInfo = HistoryKewenDao.findLatestByBook(helper.getReadableDatabase(), bookId);
        }
        if (ZcKewenHistoryInfo == null) {
            ZcKewenHistoryInfo = new ZcKewen();
        }
        return ZcKewenHistoryInfo;
    }

    /**
     * Returns an empty, mutable ArrayList rather than null when the helper fails or the DAO finds
     * nothing.
     */
    public List<ZcKewen> getKewenListByBook(int typographyId) {
        List<ZcKewen> ZcKewenHistoryInfos = null;
        if (openHelper()) {
            ZcKewenHistoryInfos = HistoryKewenDao.listByBook(helper.getReadableDatabase(), typographyId);
        }
        if (ZcKewenHistoryInfos == null) {
            ZcKewenHistoryInfos = new ArrayList<ZcKewen>();
        }
        return ZcKewenHistoryInfos;
    }

    public boolean saveKewen(ZcKewen history) {
        return openHelper() ? HistoryKewenDao.insert(helper.getWritableDatabase(), history) : false;
    }

    /**
     * Keyed by three ids together; a miss gives an empty ZcDownloadBookInfo.
     */
    public ZcDownloadBookInfo getDownloadBookInfo(int pressId, int subjectId, int summaryId) {
        ZcDownloadBookInfo ZcDownloadBookInfo = null;
        if (openHelper()) {
            ZcDownloadBookInfo = BookInfoDao.findBookInfo(helper.getReadableDatabase(), pressId, subjectId, summaryId);
        }
        if (ZcDownloadBookInfo == null) {
            ZcDownloadBookInfo = new ZcDownloadBookInfo();
        }
        return ZcDownloadBookInfo;
    }

    /**
     * An empty ZcDownload comes back on a miss, which is how updateDownload tells a new resource
     * from a stored one.
     */
    public ZcDownload getDownload(String name) {
        ZcDownload resourceDownloadStatus = null;
        if (openHelper()) {
            resourceDownloadStatus = DownloadDao.findByResourceName(helper.getReadableDatabase(), name);
        }
        if (resourceDownloadStatus == null) {
            resourceDownloadStatus = new ZcDownload();
        }
        return resourceDownloadStatus;
    }

    /**
     * Copies the server description in resInfo onto the stored row for resourceName and resets
     * local progress, so the resource reads as not yet downloaded at the new version; a null
     * resInfo makes the call do nothing.
     */
    public void updateDownload(String resourceName, ZcResInfo resInfo) {
        if (openHelper() && resInfo != null) {
            // Both handles come from the same helper; the read and the later write are separate
            // calls with no transaction around them.
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();

            ZcDownload resourceDownloadStatus = DownloadDao.findByResourceName(readableDatabase, resourceName);
            resourceDownloadStatus.serviceVersion = resInfo.versionCode;
            resourceDownloadStatus.serviceUseVersion = resInfo.userVersion;
            resourceDownloadStatus.supportVersion = resInfo.supportVersion;
            resourceDownloadStatus.updateContent = resInfo.updateContent;
            resourceDownloadStatus.downloadUrl = resInfo.downloadUrl;
            resourceDownloadStatus.resourceSize = resInfo.size;
            resourceDownloadStatus.resourceMd5 = resInfo.md5;
            // The local download version takes the server versionCode right away, while size and
            // unzip state start over.
            resourceDownloadStatus.localDownloadVersion = resInfo.versionCode;
            resourceDownloadStatus.localDownloadedSize = 0;
            resourceDownloadStatus.unzipStatus = false;

            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            // An empty resourceName on the looked-up row means nothing is stored, so the row is
            // inserted under resInfo.resName; otherwise the row keyed by the old resourceName is
            // updated and renamed to resInfo.resName.
            if (TextUtils.isEmpty(resourceDownloadStatus.resourceName)) {
                resourceDownloadStatus.resourceName = resInfo.resName;
                DownloadDao.insert(writableDatabase, resourceDownloadStatus);
            } else {
                resourceDownloadStatus.resourceName = resInfo.resName;
                DownloadDao.update(writableDatabase, resourceName, resourceDownloadStatus);
            }
        }
    }

    /**
     * Hands version to DownloadDao.updateLocalDownloadedSize, so that DAO method decides which
     * column receives the value.
     */
    public void setDownloadVersion(String name, int version) {
        if (openHelper()) {
            DownloadDao.updateLocalDownloadedSize(helper.getWritableDatabase(), name, version);
        }
    }

    public void setDownloadUnzipped(String name, boolean ok) {
        if (openHelper()) {
            DownloadDao.updateUnzipStatus(helper.getWritableDatabase(), name, ok);
        }
    }

    /**
     * A favorite is identified by two ints plus siteCode; removeFavorite matches on the same
     * triple.
     */
    public boolean isFavorite(int fileCardTypeId, int cardTypeId, String siteCode) {
        return openHelper() ? FavoriteWordDao.exists(helper.getReadableDatabase(), fileCardTypeId, cardTypeId, siteCode) : false;
    }

    public boolean saveFavorite(ZcFavoriteInfo.FavoriteWord word) {
        return openHelper() ? FavoriteWordDao.insert(helper.getWritableDatabase(), word) : false;
    }

    public boolean removeFavorite(int fileCardId, int cardId, String siteCode) {
        return openHelper() ? FavoriteWordDao.delete(helper.getWritableDatabase(), fileCardId, cardId, siteCode) : false;
    }

    /**
     * The list comes from ExerciseViewDao.queryAll with no filter; on a miss it is an empty
     * ArrayList.
     */
    public List<ZcExerciseView> getExerciseList() {
        List<ZcExerciseView> exerciseViews = null;
        if (openHelper()) {
            exerciseViews = ExerciseViewDao.queryAll(helper.getReadableDatabase());
        }
        if (exerciseViews == null) {
            exerciseViews = new ArrayList<ZcExerciseView>();
        }
        return exerciseViews;
    }

    public boolean saveExercise(int typeId, int exerciseId, int exerciseContentId) {
        return openHelper() ? ExerciseViewDao.insert(helper.getWritableDatabase(), typeId, exerciseId, exerciseContentId) : false;
    }

    public boolean deleteExercise(int typeId, int exerciseId, int exerciseContentId) {
        return openHelper() ? ExerciseViewDao.update(helper.getWritableDatabase(), typeId, exerciseId, exerciseContentId) : false;
    }

    public List<ZcSearchHistory> getSearchHistory() {
        List<ZcSearchHistory> searchHistoryList = null;
        if (openHelper()) {
            searchHistoryList = SearchHistoryDao.getSearchHistory(helper.getReadableDatabase());
        }
        if (searchHistoryList == null) {
            searchHistoryList = new ArrayList<ZcSearchHistory>();
        }
        return searchHistoryList;
    }

    /**
     * The query text and the int flag go to the DAO unchanged; ordering and duplicate handling are
     * left to SearchHistoryDao.
     */
    public boolean saveSearchHistory(String query, int goesMandarinPinyin) {
        return openHelper() ? SearchHistoryDao.addSearchHistory(helper.getWritableDatabase(), query, goesMandarinPinyin) : false;
    }

    public boolean clearSearchHistory() {
        return openHelper() ? SearchHistoryDao.clearSearchHistory(helper.getWritableDatabase()) : false;
    }

    public List<ZcLocalRecordInfo> getLocalRecords() {
        List<ZcLocalRecordInfo> localRecordInfos = null;
        if (openHelper()) {
            localRecordInfos = LocalRecordDao.getAllLocalRecords(helper.getReadableDatabase());
        }
        if (localRecordInfos == null) {
            localRecordInfos = new ArrayList<ZcLocalRecordInfo>();
        }
        return localRecordInfos;
    }

    /**
     * Returns the int from insertLocalRecord, or 0 when the helper cannot be built.
     */
    public int saveLocalRecord(ZcLocalRecordInfo localRecordInfo) {
        return openHelper() ? LocalRecordDao.insertLocalRecord(helper.getWritableDatabase(), localRecordInfo) : 0;
    }

    public boolean updateLocalRecord(int id, String filePath) {
        return openHelper() ? LocalRecordDao.deleteLocalRecord(helper.getWritableDatabase(), id, filePath) : false;
    }

    /**
     * Only the ChineseDbHelper constructor runs inside this try; getReadableDatabase and
     * getWritableDatabase are called later by each method, outside this catch. A failure leaves
     * opened false, so the next public call tries again.
     */
    private boolean openHelper() {
        if (opened) {
            return true;
        } else {
            try {
                helper = new ChineseDbHelper(MyApplication.getAppContext());
                opened = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Works when nothing is open: the null check skips close, both fields are reset either way,
     * and the next public call recreates the helper.
     */
    public void closeHelper() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        opened = false;
    }
}
