/*
 * Loads levels from a SQLite file copied out of res/raw, where each row holds an encrypted JSON
 * level under its id. loadLevel fetches the row and decryptContent turns its content into JSON
 * text. Gson then builds an IdiomSolareLevel, and fillIdiomDetails looks up each idiom's name
 * through IdiomInfoDao to set its pronounce and mean. One cached instance keeps the database
 * handle and reopens it through getDatabase while it is null.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.codec.StringCodec;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogidiomgames.config.GameConfig;
import com.elnedex.superclass.games.ogidiomgames.idiominfo.IdiomInfoDao;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolare;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareLevel;
import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdiomSolareDao {

    private SQLiteDatabase database;

    /**
     * Replaced by each getInstance call; used both for lazy reopening and for the IdiomInfoDao
     * lookup in loadLevel.
     */
    private Context appContext;

    private static IdiomSolareDao instance;

    private IdiomSolareDao(Context context) {
        database = openDatabase(context);
        appContext = context;
    }

    public static IdiomSolareDao getInstance(Context context) {
        if (instance == null) {
            synchronized (IdiomSolareDao.class) {
                if (instance == null) {
                    instance = new IdiomSolareDao(context);
                }
            }
        }
        instance.appContext = context;
        return instance;
    }

    /**
     * Follows the same copy-then-open rule as IdiomInfoDao.openDatabase, with its own file and
     * flag; any exception yields null, which getDatabase tries to replace on the next call.
     */
    public SQLiteDatabase openDatabase(Context context) {
        try {
            String dbName = "table_chain.db3";
            File databaseFile = context.getDatabasePath(dbName);
            boolean isDbCopy = (boolean) GamePrefs.loadValue(context, "key_is_tablechain_db_1", Boolean.class, false);

            if (!databaseFile.exists() || !isDbCopy) {
                FileUtils.copyDbFromRaw(context, R.raw.table_chain_encrypt, dbName);
                GamePrefs.saveValue(context, "key_is_tablechain_db_1", true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reopens lazily if the first open returned null, copying from res/raw again when the copy
     * has not completed.
     */
    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = openDatabase(appContext);
        }
        return database;
    }

    /**
     * 读取数据库中的关卡信息
     */
    public IdiomSolareLevel loadLevel(int id) {
        LogUtil.debug("ChainInfoDAO getChainInfoById id=" + id);
        // The id is bound as a string argument; when no row matches, solareInfo stays null and
        // fillIdiomDetails passes that null back to the caller.
        Cursor cursor = getDatabase().query(IdiomSolareDbHelper.TABLE_NAME, null, IdiomSolareDbHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(String.valueOf(id))}, null, null, null);
        IdiomSolareLevel solareInfo = null;
        try {
            while (cursor.moveToNext()) {
                int dbId = cursor.getInt(cursor.getColumnIndex(IdiomSolareDbHelper.COLUMN_ID));
                String content = cursor.getString(cursor.getColumnIndex(IdiomSolareDbHelper.COLUMN_CONTENT));
                content = decryptContent(content);
                Gson gson = new Gson();
                solareInfo = gson.fromJson(content, new TypeToken<IdiomSolareLevel>() {
                }.getType());
                // Only the first matching row is decrypted and parsed.
                break;
            }
        } finally {
            // Closes the cursor even when decryption or parsing throws, and that exception still
            // propagates.
            cursor.close();
        }

        return fillIdiomDetails(appContext, solareInfo);
    }

    /**
     * 填充成语更精细的信息
     */
    public static IdiomSolareLevel fillIdiomDetails(Context context, IdiomSolareLevel solareInfo) {
        if (solareInfo != null && !CollectionUtils.isEmpty(solareInfo.getIdioms())) {
            List<IdiomSolare> idiomList = solareInfo.getIdioms();
            List<String> nameList = new ArrayList<>();
            for (IdiomSolare tableChainIdiom : idiomList) {
                nameList.add(tableChainIdiom.name);
            }
            // One batched IN query fetches details for all names; null or empty names are skipped
            // there.
            List<IdiomInfo> idiomInfoList = IdiomInfoDao.getInstance(context).queryByNames(nameList);
            // Compares each level idiom with every fetched row, so duplicate names in a level all
            // receive the same details, and an idiom with no row keeps the pronounce and mean it
            // was parsed with.
            for (IdiomSolare idiom : idiomList) {
                for (IdiomInfo idiomInfo : idiomInfoList) {
                    if (idiom.getName().equals(idiomInfo.getIdiom())) {
                        idiom.setPronounce(idiomInfo.getPronounce());
                        idiom.setMean(idiomInfo.getExplain());
                    }
                }
            }
        }
        return solareInfo;
    }

    public void release() {
    }

    /**
     * Derives the key from GameConfig.CIPHER_KEY on every call; the AES result is passed through
     * StringCodec.decode and trimmed, and a null result is returned as null.
     */
    public static String decryptContent(String content) {
        String key = KeyDerivation.getKey(GameConfig.CIPHER_KEY);
        String res = StringCodec.decode(CryptoUtils.decryptAes(content, key));
        if (res != null) {
            res = res.trim();
        }
        return res;
    }
}
