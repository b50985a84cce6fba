/*
 * Converts a tone-marked pinyin syllable to plain letters followed by a tone digit. After some
 * string replacements, it scans for characters outside a–z and looks each one up in two tables. In
 * those tables, a hit's column index is the tone number and column 4 of its row holds the unmarked
 * letter. The first hit replaces that character, appends the digit and returns; with no hit, a
 * default digit is appended.
 */
package com.elnedex.superclass.function.cdictionary.pinyin;

public class PinyinToneConverter {

    private static final char umlautU = 'ü';
    private static final char plainV = 'v';
    private static final char[][] toneTableOne = {};
    private static final char[][] toneTableTwo = {};
    private static final String patternA = "";
    private static final String patternB = "";
    private static final String patternC = "";
    private static final String patternD = "";

    // 将带声调符号的拼音转换为字母加声调数字的形式
    public static String toneToNumeric(String pinyinToneStr) {
        int numericTone;
        String pinyinNumStr = pinyinToneStr;
        for (int i = 0; i < pinyinNumStr.length(); i++) {
            pinyinNumStr = pinyinNumStr.replace("", "").replace("", "");
        }
        for (int i = 0; i < pinyinNumStr.length(); i++) {
            char pinyinTone = pinyinNumStr.charAt(i);
            // Lowercase ASCII letters are skipped; only other characters are searched for in the
            // table.
            if (!isLowerLetter(pinyinTone)) {
                for (int j = 0; j < toneTableOne.length; j++) {
                    for (int k = 0; k < toneTableOne[0].length; k++) {
                        if (toneTableOne[j][k] == pinyinTone) {
                            // replace swaps every occurrence of the marked character. A hit at
                            // column 2 of a row becomes that row's column-4 letter, and then 2 is
                            // appended.
                            pinyinNumStr = pinyinNumStr.replace(pinyinTone, toneTableOne[j][4]);
                            numericTone = k;
                            pinyinNumStr += numericTone;
                            // Table-one results turn every ü in the whole string into v.
                            return pinyinNumStr.replace(umlautU, plainV);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < pinyinNumStr.length(); i++) {
            char pinyinTone = pinyinNumStr.charAt(i);
            if (!isLowerLetter(pinyinTone)) {
                for (int j = 0; j < toneTableTwo.length; j++) {
                    for (int k = 0; k < toneTableTwo[0].length; k++) {
                        if (toneTableTwo[j][k] == pinyinTone) {
                            char defaultUmlautU = toneTableTwo[j][4];
                            // Table two converts only the substituted letter to v and leaves any
                            // other ü as it is.
                            if (defaultUmlautU == umlautU) {
                                defaultUmlautU = plainV;
                            }
                            pinyinNumStr = pinyinNumStr.replace(pinyinTone, defaultUmlautU);
                            numericTone = k;
                            pinyinNumStr += numericTone;
                            return pinyinNumStr;
                        }
                    }
                }
            }
        }
        // Without a table hit the digit is 4, or 3 after the marker substring is removed when it
        // is present.
        if (!pinyinNumStr.contains("")) {
            pinyinNumStr += "4";
        } else {
            pinyinNumStr = pinyinNumStr.replace("", "") + "3";
        }
        return pinyinNumStr;
    }

    /**
     * Only ASCII a–z count as lowercase, so uppercase letters and ü go to the table lookup.
     */
    public static boolean isLowerLetter(char pinyinTone) {
        return pinyinTone >= 'a' && pinyinTone <= 'z';
    }
}
