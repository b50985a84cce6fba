package com.brinotia.base.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks for empty or placeholder values and splits texts into single characters.
 */
public class InvalidValueChecker {

    /**
     * True for null, "", "null" and "unknown" (any case), the values a device or a row gives
     * when it has nothing real.
     */
    public static boolean isInvalid(String value) {
        if (value == null) {
            return true;
        }
        String trimmed = value.trim();
        return trimmed.length() == 0 || "null".equalsIgnoreCase(trimmed) || "unknown".equalsIgnoreCase(trimmed);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * True for a character that is not a letter or digit: punctuation, spaces and symbols.
     */
    public static boolean isInvalid(char c) {
        return !Character.isLetterOrDigit(c);
    }

    public static boolean isInvalidChar(char c) {
        return isInvalid(c);
    }

    /**
     * True when the text has characters and none of them is a letter or digit.
     */
    public static boolean isAllPunctuation(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isInvalid(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPunctuationOnly(String text) {
        return isAllPunctuation(text);
    }

    /**
     * True for text made only of Latin letters, spaces and ASCII punctuation, with at least one
     * letter.
     */
    public static boolean isEnglish(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[A-Za-z\\s\\p{Punct}]*[A-Za-z][A-Za-z\\s\\p{Punct}]*");
    }

    /**
     * Keeps the first visibleCount characters and replaces the rest with '*'.
     */
    public static String maskValue(String value, int visibleCount) {
        if (value == null) {
            return "";
        }
        if (value.length() <= visibleCount) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.substring(0, visibleCount));
        for (int i = visibleCount; i < value.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * The characters of the text, each as its own string; surrogate pairs stay together. Null
     * gives an empty list.
     */
    public static List<String> splitWords(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        int i = 0;
        while (i < text.length()) {
            int next = text.offsetByCodePoints(i, 1);
            list.add(text.substring(i, next));
            i = next;
        }
        return list;
    }

    public static List<String> splitAnswer(String answer) {
        return splitWords(answer);
    }

    public static List<String> toCharList(String text) {
        return splitWords(text);
    }

    public static String[] splitChars(String text) {
        List<String> list = splitWords(text);
        return list.toArray(new String[0]);
    }
}
