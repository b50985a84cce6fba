/*
 * Fronts one LocalInfoDbHelper for two kinds of lock-screen data, focus sessions and whitelisted
 * app packages, and hands the actual SQL to the static methods of FocusInfoDao and WhiteAppDao.
 * Each public method first calls ensureOpen, which builds the helper from the application context
 * on first use; if that construction throws, the method returns a fallback of -1, false, a blank
 * FocusInfoData or an empty collection. The list, set and focus readers therefore never return
 * null. close discards the helper, and the next call builds a new one.
 */
package com.elnedex.superclass.database;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.util.AppUtils;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.database2.LocalInfoDbHelper;
import com.elnedex.superclass.lockdb.FocusInfoDao;
import com.elnedex.superclass.lockdb.WhiteAppDao;
import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;
import com.elnedex.superclass.function.lockscreen.model.WhiteAppPkg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LockScreenDao {
	private static final String TAG = "c";
	private static LockScreenDao sInstance;
	private LocalInfoDbHelper dbHelper;
	/**
	 * Set once the helper is built and reset by close; ensureOpen skips rebuilding while it is
	 * true.
	 */
	private boolean opened;

	private LockScreenDao() {
	}

	/**
	 * Created on first call without locking; no Context is needed because the helper is built from
	 * the application context.
	 */
	public static LockScreenDao getInstance() {
		if (sInstance == null) {
			sInstance = new LockScreenDao();
		}
		return sInstance;
	}

	public long insertFocusInfo(FocusInfoData focusInfoData) {
		return ensureOpen() ? FocusInfoDao.insertFocusInfo(dbHelper.getWritableDatabase(), focusInfoData) : -1;
	}

	public FocusInfoData getFocusInfo() {
		// When no session is stored or the helper could not be built, a fresh FocusInfoData is
		// returned, so callers cannot tell "none" from a real empty record.
		FocusInfoData current = ensureOpen() ? FocusInfoDao.queryLatest(dbHelper.getReadableDatabase()) : null;
		if (null == current) {
			current = new FocusInfoData();
		}
		return current;
	}

	public List<FocusInfoData> getFocusInfoList(int limit) {
		// The limit is passed straight to FocusInfoDao.queryRecent.
		List<FocusInfoData> focusInfoDataList = ensureOpen()
				? FocusInfoDao.queryRecent(dbHelper.getReadableDatabase(), limit)
				: null;
		if (null == focusInfoDataList) {
			focusInfoDataList = new ArrayList<>();
		}
		return focusInfoDataList;
	}

	public boolean updateFocusInfo(FocusInfoData focusInfoData) {
		return ensureOpen() ? FocusInfoDao.updateEndState(dbHelper.getWritableDatabase(), focusInfoData) : false;
	}

	public boolean updateFocusContinuedTime(FocusInfoData focusInfoData) {
		return ensureOpen() ? FocusInfoDao.updateContinuedTime(dbHelper.getWritableDatabase(), focusInfoData) : false;
	}

	public List<WhiteAppPkg> getWhiteAppPkgs() {
		List<WhiteAppPkg> whiteAppPkgList = ensureOpen() ? WhiteAppDao.queryAll(dbHelper.getReadableDatabase()) : null;
		if (null == whiteAppPkgList) {
			whiteAppPkgList = new ArrayList<>();
		}
		return whiteAppPkgList;
	}

	public Set<String> getWhitePackageNames() {
		// The result always gains the app's own package and, when one is reported, the default
		// dialer, even if the stored whitelist is empty or unreadable.
		Set<String> packageNames = ensureOpen() ? WhiteAppDao.queryPackageNames(dbHelper.getReadableDatabase()) : null;
		if (null == packageNames) {
			packageNames = new HashSet<>();
		}
		// The app's own package is always allowed
		packageNames.add(MyApplication.getAppContext().getPackageName());
		String dialer = AppUtils.getDefaultDialerPackage(MyApplication.getAppContext());
		// An empty or null dialer package is skipped rather than added to the set.
		if (!TextUtils.isEmpty(dialer)) {
			packageNames.add(dialer);
		}
		return packageNames;
	}

	public boolean deleteWhiteAppPkg(WhiteAppPkg whiteAppPkg) {
		return ensureOpen() ? WhiteAppDao.deletePackage(dbHelper.getWritableDatabase(), whiteAppPkg) : false;
	}

	public boolean saveWhiteAppPkgs(List<WhiteAppPkg> whiteAppPkgList) {
		return ensureOpen() ? WhiteAppDao.insertPackages(dbHelper.getWritableDatabase(), whiteAppPkgList) : false;
	}

	private boolean ensureOpen() {
		if (opened) {
			return true;
		}
		// Only building the helper is guarded; the later getReadableDatabase and
		// getWritableDatabase calls in the public methods run outside this try.
		try {
			Context context = MyApplication.getAppContext();
			dbHelper = new LocalInfoDbHelper(context);
			opened = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		// Cleared even when no helper existed, so the next public call always rebuilds the helper.
		opened = false;
	}
}
