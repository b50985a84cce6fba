/*
 * Finds sensitive words in text, using a word list built from the two launch-config strings
 * addSensitive and delSensitive. getWords rebuilds the list only when either string has changed
 * since the last build, and every public method goes through it. All three scanners walk the text
 * left to right. At each position they take the longest word that starts there, handle it, and
 * jump past it, so matches never overlap. filter replaces each match with a given string and
 * collects the distinct words, highlight wraps each match, and replaceSensitiveWords masks each
 * match with stars.
 */
package com.elnedex.superclass.util.filter;

import android.text.TextUtils;

import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.model.response.start.ExtraProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 敏感词匹配。词库来自开屏配置：addSensitive 中的词（#分割）去掉 delSensitive 中的词。
 * 匹配从左到右，同一位置取最长的词。
 */
public class SensitiveWordEngine {

    private static final String SEPARATOR = "#";

    private static SensitiveWordEngine instance;

    // 当前词库对应的配置，配置变化时重建词库
    private String loadedAdd;
    private String loadedDel;
    private List<String> words = new ArrayList<>();

    private SensitiveWordEngine() {
    }

    public static synchronized SensitiveWordEngine getInstance() {
        if (instance == null) {
            instance = new SensitiveWordEngine();
        }
        return instance;
    }

    private synchronized List<String> getWords() {
        // getExtraProperty2 must return an object here, because its fields are read without a null
        // check.
        ExtraProperty extraProperty = DataCenter.getInstance().getExtraProperty2();
        String add = extraProperty.addSensitive;
        String del = extraProperty.delSensitive;
        // TextUtils.equals treats two nulls as equal. For example, add "ab#abc# c#ab" with del "c"
        // builds [ab, abc]: the duplicate is dropped, the order is kept, and " c" is trimmed and
        // then removed.
        if (!TextUtils.equals(add, loadedAdd) || !TextUtils.equals(del, loadedDel)) {
            Set<String> wordSet = new LinkedHashSet<>(split(add));
            wordSet.removeAll(split(del));
            words = new ArrayList<>(wordSet);
            loadedAdd = add;
            loadedDel = del;
        }
        return words;
    }

    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String word : Arrays.asList(text.split(SEPARATOR))) {
                // Each entry is trimmed, and entries that are empty after trimming are dropped, so
                // "a##b" yields only a and b.
                if (!TextUtils.isEmpty(word.trim())) {
                    list.add(word.trim());
                }
            }
        }
        return list;
    }

    /**
     * 是否开启屏蔽：词库不为空
     */
    public boolean isEnabled() {
        // This call can also trigger a rebuild of the word list.
        return !getWords().isEmpty();
    }

    /**
     * 在 position 处匹配到的最长敏感词，没有时为 null
     */
    private String matchAt(String text, int position, List<String> wordList) {
        String match = null;
        for (String word : wordList) {
            // Checks every word at the position; the longer word wins, and on equal length the
            // earlier word in the list is kept. For example, "xabcd" at position 1 with ab and abc
            // matches abc.
            if (text.startsWith(word, position) && (match == null || word.length() > match.length())) {
                match = word;
            }
        }
        return match;
    }

    /**
     * 检测敏感词，并把每处敏感词替换为 replaceText
     */
    public FilterResult filter(String text, String replaceText) {
        FilterResult result = new FilterResult();
        result.setOriginalText(text);
        result.setReplaceWord(replaceText);
        List<String> found = new ArrayList<>();
        // Empty or null text returns at once with no words found and afterText equal to the input,
        // null included.
        if (TextUtils.isEmpty(text)) {
            result.setSensitiveWords(found);
            result.setAfterText(text);
            return result;
        }
        List<String> wordList = getWords();
        StringBuilder after = new StringBuilder();
        int i = 0;
        // Worked example with words ab and abc: filter("xabcab", "**") matches abc at 1 and ab at
        // 4. It gives afterText "x****" and found [abc, ab], in first-seen order and without
        // repeats.
        while (i < text.length()) {
            String match = matchAt(text, i, wordList);
            if (match != null) {
                if (!found.contains(match)) {
                    found.add(match);
                }
                after.append(replaceText);
                i += match.length();
            } else {
                after.append(text.charAt(i));
                i++;
            }
        }
        result.setSensitiveWords(found);
        result.setAfterText(after.toString());
        return result;
    }

    /**
     * 把敏感词用 highlightBegin、highlightEnd 包起来
     */
    public String highlight(String text, String replaceText, String highlightBegin, String highlightEnd) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        List<String> wordList = getWords();
        StringBuilder after = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String match = matchAt(text, i, wordList);
            if (match != null) {
                after.append(highlightBegin).append(match).append(highlightEnd);
                i += match.length();
            } else {
                after.append(text.charAt(i));
                i++;
            }
        }
        return after.toString();
    }

    /**
     * 把每个敏感词替换成同样长度的 *
     */
    public String replaceSensitiveWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        List<String> wordList = getWords();
        StringBuilder after = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String match = matchAt(text, i, wordList);
            if (match != null) {
                // Adds one star per char of the match, so with words ab and abc, "xabcab" becomes
                // "x*****".
                for (int j = 0; j < match.length(); j++) {
                    after.append('*');
                }
                i += match.length();
            } else {
                after.append(text.charAt(i));
                i++;
            }
        }
        return after.toString();
    }
}
