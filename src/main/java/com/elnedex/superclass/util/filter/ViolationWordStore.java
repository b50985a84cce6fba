/*
 * Keeps a running log of flagged texts in shared preferences as one AES-encrypted string whose
 * entries are joined by &#&. addWord decrypts the stored string, appends the new entry and
 * re-encrypts it. Once ten entries are reached, it instead sends all of them, together with the
 * user name and id, through the crash reporter and clears the stored string.
 */
package com.elnedex.superclass.util.filter;

import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 违规词持久化存储
 *
 */

public class ViolationWordStore {

    private static final String PREF_NAME = "violation_report";
    private static final String KEY_WORDS = "key_words";
    private static final String WORD_SEPARATOR = "&#&";

    public static String loadWordsText() {
        return PrefsHelper.get(MyApplication.getAppContext(),PREF_NAME, KEY_WORDS, String.class, "");
    }

    public static void saveWordsText(String text) {
        PrefsHelper.put(MyApplication.getAppContext(),PREF_NAME, KEY_WORDS, text);
    }

    /**
     * Returns an empty list when nothing is stored or decryption gives an empty string. Because
     * split drops trailing empty strings, an empty last entry does not appear in the list.
     */
    public static List<String> loadWords() {
        List<String> list = new ArrayList<>();
        String text = loadWordsText();
        if (!TextUtils.isEmpty(text)) {
            String decryptText = CryptoUtils.decryptAes(text, KeyDerivation.getKey(AppConfig.textTwo));
            if (!TextUtils.isEmpty(decryptText)) {
                String[] aa = decryptText.split(WORD_SEPARATOR);
                list.addAll(Arrays.asList(aa));
            }
        }
        return list;
    }

    /**
     * 添加敏感词
     * @param sensitiveWord 敏感词
     */
    public static void addWord(String sensitiveWord) {
        List<String> list = loadWords();

        list.add(sensitiveWord);

        // The count includes the new entry, so nine stored entries plus this one make ten and
        // trigger the report. The new entry is only reported, never saved.
        if (list.size() >= 10) {
            // 生成报告
            StringBuilder stringBuilderAll = new StringBuilder();
            stringBuilderAll.append(UserManager.getName2() + "[" + UserManager.getUuidOrEmpty() + "]\n");
            for (String item : list) {
                stringBuilderAll.append(item).append("——");
            }

            CrashUtil.reportException("敏感词过度——" + UserManager.getName2(), stringBuilderAll.toString());
            // Clearing the stored text starts the next batch from zero.
            saveWordsText("");
        } else {
            String text = loadWordsText();
            String decryptText = "";
            if (!TextUtils.isEmpty(text)) {
                decryptText = CryptoUtils.decryptAes(text, KeyDerivation.getKey(AppConfig.textTwo));
            }
            if (!TextUtils.isEmpty(decryptText)) {
                // For example, a stored a and a new b become a&#&b before re-encryption.
                decryptText += WORD_SEPARATOR + sensitiveWord;
            } else {
                decryptText = sensitiveWord;
            }

            saveWordsText(CryptoUtils.encryptAes(decryptText, KeyDerivation.getKey(AppConfig.textTwo)));
        }

    }

}
