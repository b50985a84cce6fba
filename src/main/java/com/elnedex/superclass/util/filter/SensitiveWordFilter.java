/*
 * Static entry point to the singleton word engine. filter runs a check and returns the engine's
 * result unchanged. When words are hit, or the text contains a fixed phrase, it also logs and
 * stores a record through ViolationWordStore. The other methods pass text straight to the engine
 * or format values; join builds the word list used in both the log line and the stored record.
 */
package com.elnedex.superclass.util.filter;

import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @className: SensitiveWordFilter
 * <pre>
 *     desc : 敏感词相关处理
 * </pre>
 */
public class SensitiveWordFilter {

    /**
     * 检测文本敏感词，并替换
     * @param text 原文
     * @param replaceText 检测到敏感词替换成
     * @return 处理后的结果
     */
    public static FilterResult filter(String text, String replaceText) {
        FilterResult filterResult = SensitiveWordEngine.getInstance().filter(text, replaceText);
        if (filterResult.hasSensitiveWords()) {

            LogUtil.error("sensitiveWord " + SensitiveWordFilter.join(filterResult.getSensitiveWords(), "&"));

            // Each record holds the input text, then the hits joined by & on a new line, and ends
            // with a blank line. The store reports once ten records have built up.
            ViolationWordStore.addWord("原文：" + text + "  \n敏感内容：" + SensitiveWordFilter.join(filterResult.getSensitiveWords(), "&") + "\n\n");

        } else {
            // Text with no hits is still recorded, as the bare text, when it contains this phrase.
            if (text.contains("题王争霸")) {
                ViolationWordStore.addWord(text);
            }
        }
        return filterResult;
    }

    /**
     * 把列表中的字符串以指定的分隔符连接
     */
    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives an empty string. For the list [a, b, c] with separator &, the
        // result is a&b&c.
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                //仅在不是最后一个字符串的情况下添加分隔符
                if (i < list.size() - 1) {
                    sb.append(separator);
                }
            }
        }

        return sb.toString();
    }


    public static boolean isNumeric(String str){
        // The pattern allows zero digits, so an empty string counts as numeric. matches needs the
        // whole string to fit the pattern, so "12a" is rejected.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 高亮处理
     */
    public static String highlight(String text) {
        String replaceText = "0";
        String highlightBegin = "<font color=#00ff00>";
        String highlightEnd = "</font>";
        return SensitiveWordEngine.getInstance().highlight(text, replaceText, highlightBegin, highlightEnd);
    }

    public static String replaceSensitive(String text) {
        return SensitiveWordEngine.getInstance().replaceSensitiveWords(text);
    }


    /**
     * 是否开启屏蔽
     * @return true:开启
     */
    public boolean isEnabled() {
        return SensitiveWordEngine.getInstance().isEnabled();
    }
}
