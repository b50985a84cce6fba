/*
 * Keeps two encrypted logs in the "admin_report" preference file: one of said words and one of
 * admin records. Each log is a single AES-encrypted string whose entries are joined by a
 * separator. The list methods decrypt that string and split it into entries. The add methods read
 * the list, append the new item, and then either rewrite the encrypted string with a timestamped
 * entry or, at the size threshold, send the whole batch with the user's name and uuid through the
 * crash reporter and clear the stored value.
 */
package com.elnedex.superclass.util;

import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AdminMessageStore {

    /**
     * Preference file that holds both logs, each under its own key below.
     */
    private static final String PREF_NAME = "admin_report";
    private static final String ADMIN_KEY = "key_admin";
    private static final String SAYWORD_KEY = "key_sayword";
    /**
     * Joins entries inside one decrypted string, so an entry containing this sequence would be
     * split into two on read.
     */
    private static final String RECORD_SEPARATOR = "&#&";


    /**
     * Returns the raw encrypted text, or an empty string when nothing has been saved yet.
     */
    public static String readSayword() {
        return PrefsHelper.get(MyApplication.getAppContext(), PREF_NAME, SAYWORD_KEY, String.class, "");
    }
    /**
     * Expects already-encrypted text; saving an empty string is how the log is cleared after a
     * report.
     */
    public static void saveSayword(String record) {
        PrefsHelper.put(MyApplication.getAppContext(), PREF_NAME, SAYWORD_KEY, record);
    }

    public static String readAdminRecord() {
        return PrefsHelper.get(MyApplication.getAppContext(), PREF_NAME, ADMIN_KEY, String.class, "");
    }

    public static void saveAdminRecord(String record) {
        PrefsHelper.put(MyApplication.getAppContext(), PREF_NAME, ADMIN_KEY, record);
    }

    /**
     * An empty or undecryptable stored value gives an empty list rather than null. Example:
     * decrypted text "a&#&b" gives ["a", "b"]; trailing empty pieces are dropped by split.
     */
    public static List<String> listSaywords() {
        List<String> saywordList = new ArrayList<>();

        String encryptText = readSayword();
        if (!TextUtils.isEmpty(encryptText)) {
            String getRecordText = CryptoUtils.decryptAes(encryptText, KeyDerivation.getKey(AppConfig.textTwo));
            if (!TextUtils.isEmpty(getRecordText)) {
                saywordList.addAll(Arrays.asList(getRecordText.split(RECORD_SEPARATOR)));
            }
        }

        return saywordList;
    }

    public static void addSayword(String word) {
        List<String> saywordList = listSaywords();
        saywordList.add(word);

        // The count includes the new word, so the 50th word triggers the report. That word is sent
        // without a timestamp, and the stored log is then reset to empty instead of keeping the
        // new word.
        if (saywordList.size() >= 50) {
            String tipContent = UserManager.getName2() + "[" + UserManager.getUuidOrEmpty() + "]" + "\n";
            for (String value : saywordList) {
                tipContent += (value + "\n");
            }
            CrashUtil.reportException("*******管理员发言—" + UserManager.getName2(), tipContent);
            saveSayword("");
        } else {
            String encryptText = readSayword();
            String saywords = "";
            if (!TextUtils.isEmpty(encryptText)) {
                saywords = CryptoUtils.decryptAes(encryptText, KeyDerivation.getKey(AppConfig.textTwo));
            }
            // The first entry has no separator and no trailing newline, while later entries get
            // the separator before them and a newline after, e.g. "t1:—a&#&t2:—b\n".
            if (TextUtils.isEmpty(saywords)) {
                saywords = formatNow() + ":—" + word;
            } else {
                saywords += (RECORD_SEPARATOR + "" + formatNow() + ":—" + word + "\n");
            }
            // The whole log is decrypted and re-encrypted on every add, with the same key
            // derivation used by the list method, so both must stay in step.
            encryptText = CryptoUtils.encryptAes(saywords, KeyDerivation.getKey(AppConfig.textTwo));
            saveSayword(encryptText);
        }
    }


    public static List<String> listAdminRecords() {
        List<String> recordList = new ArrayList<>();

        String encryptText = readAdminRecord();
        if (!TextUtils.isEmpty(encryptText)) {
            String getRecordText = CryptoUtils.decryptAes(encryptText, KeyDerivation.getKey(AppConfig.textTwo));
            if (!TextUtils.isEmpty(getRecordText)) {
                recordList.addAll(Arrays.asList(getRecordText.split(RECORD_SEPARATOR)));
            }
        }

        return recordList;
    }

    public static void addAdminRecord(String record) {
        List<String> recordList = listAdminRecords();
        recordList.add(record);

        // Same batching as addSayword, but with a threshold of 10 records instead of 50; entries
        // in the report are separated by a blank line.
        if (recordList.size() >= 10) {
            String tipContent = UserManager.getName2() + "[" + UserManager.getUuidOrEmpty() + "]" + "\n";
            for (String value : recordList) {
                tipContent += (value + "\n\n");
            }
            CrashUtil.reportException("*******管理记录—" + UserManager.getName2(), tipContent);
            saveAdminRecord("");
        } else {
            String encryptText = readAdminRecord();
            String records = "";
            if (!TextUtils.isEmpty(encryptText)) {
                records = CryptoUtils.decryptAes(encryptText, KeyDerivation.getKey(AppConfig.textTwo));
            }
            if (TextUtils.isEmpty(records)) {
                records = formatNow() + ":—" + record;
            } else {
                records += (RECORD_SEPARATOR + "" + formatNow() + ":—" + record + "\n");
            }
            encryptText = CryptoUtils.encryptAes(records, KeyDerivation.getKey(AppConfig.textTwo));
            saveAdminRecord(encryptText);
        }
    }

    /**
     * Timestamp prefix for each stored entry, formatted by DateUtil from the current wall-clock
     * time.
     */
    private static String formatNow(){
        return DateUtil.formatDateTime(new Date(System.currentTimeMillis()));
    }

}
