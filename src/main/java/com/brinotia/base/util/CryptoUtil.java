/*
 * Holds one public static string, null until some code assigns it.
 */
package com.brinotia.base.util;

public class CryptoUtil {

    public static String IV;
}
