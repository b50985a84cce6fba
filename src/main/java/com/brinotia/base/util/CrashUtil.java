/*
 * Forwards named exceptions to the Crasheye reporting library while a static switch is on, and
 * turns a throwable's stack trace into a string for such reports.
 */
package com.brinotia.base.util;

import com.xsj.crasheye.Crasheye;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class CrashUtil {
    /**
     * Off by default; while false, both report methods return without calling Crasheye.
     */
    public static boolean enabled = false;

    public static void reportException(String exceptionName, String exceptionReason) {
        if(enabled) {
            // Plain Java exceptions are sent with the language tag "java".
            reportScriptException(exceptionName, exceptionReason, "java");
        }
    }

    public static void reportScriptException(String exceptionName, String exceptionReason, String language) {
        if(enabled) {
            Crasheye.sendScriptException(exceptionName, exceptionReason, language);
        }
    }

    /**
     * Prints the trace into an in-memory stream and returns it in the platform default charset; a
     * null argument gives an empty string.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
        try {
            tr.printStackTrace(new PrintStream(ostr));
        } catch (Exception e) {
        } finally {
            try {
                ostr.close();
            } catch (Exception e) {
            }

        }
        return ostr.toString();
    }

    /**
     * Java picks this overload for Exception arguments and the Throwable one for other throwables;
     * both produce the same text.
     */
    public static String getStackTraceString(Exception tr) {
        if (tr == null) {
            return "";
        }
        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
        try {
            tr.printStackTrace(new PrintStream(ostr));
        } catch (Exception e) {
        } finally {
            try {
                ostr.close();
            } catch (Exception ex) {
            }

        }
        return ostr.toString();
    }
}
