/*
 * Holds fourteen fixed four-character strings and a default column count of nine as shared
 * constants.
 */
package com.elnedex.superclass.games.ogpoemclear.constant;

public class PoemClearWords {
    public final static String[] wordList = {
            "初出茅庐", "小试牛刀", "初露锋芒",
            "略有小成", "游刃有余", "登堂入室",
            "大显身手", "炉火纯青", "登峰造极",
            "深不可测", "绝代宗师",  "举世无双",
            "震古铄今", "超凡入圣"
    };

    public final static int defaultColumnCount = 9;
}
