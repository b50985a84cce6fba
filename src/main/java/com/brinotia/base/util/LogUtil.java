/*
 * Sends messages to Android's Log at a chosen priority, filtered by a static threshold level, and
 * can also append them to a text file on external storage. Each warn, error, debug, info and
 * verbose overload ends in log, which maps the one-letter level ('e', 'w', 'i', 'd', 'v') to a Log
 * call and then writes to the file when file logging is on; deleteOldLogs removes a dated file by
 * a cutoff day.
 */
package com.brinotia.base.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogUtil {
	/**
	 * Master switch: while false, log writes nothing to Log or the file.
	 */
	public static boolean enabled = true;
	private static Boolean fileLogEnabled = false;
	/**
	 * Threshold: with 'v' every level gets its own priority; with 'w' only 'w' and 'e' reach their
	 * matching branches.
	 */
	private static char level = 'v';
	/**
	 * Built once when the class loads, from the external storage root.
	 */
	private static String logDir = Environment.getExternalStorageDirectory().getPath()+"/advertool/log/";
	/**
	 * How many days back from today deleteOldLogs looks for the dated file to remove.
	 */
	private static int retentionDays = 30;
	private static String logFileName = "storelog.txt";

	public static String defaultTag = "BaseProject";

	static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH24:mm:ss");
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static void warn(String msg) {
		// A null message is logged as the text null rather than throwing.
		LogUtil.log(LogUtil.defaultTag, msg != null ? msg.toString() : "null", 'w');
	}
	public static void warn(String tag, Object msg) {
		LogUtil.log(tag, msg != null ? msg.toString() : "null", 'w');
	}
	public static void error(String msg) {
		LogUtil.log(LogUtil.defaultTag, msg != null ? msg.toString() : "null", 'e');
	}
	public static void error(String tag, Object msg) {
		LogUtil.log(tag, msg != null ? msg.toString() : "null", 'e');
	}
	public static void debug(String msg) {
		LogUtil.log(LogUtil.defaultTag, msg != null ? msg.toString() : "null", 'd');
	}
	public static void debug(String tag, Object msg) {
		LogUtil.log(tag, msg != null ? msg.toString() : "null", 'd');
	}
	public static void info(String msg) {
		LogUtil.log(LogUtil.defaultTag, msg != null ? msg.toString() : "null", 'i');
	}
	public static void info(String tag, Object msg) {
		LogUtil.log(tag, msg != null ? msg.toString() : "null", 'i');
	}
	public static void verbose(String msg) {
		LogUtil.log(LogUtil.defaultTag, msg != null ? msg.toString() : "null", 'v');
	}
	public static void verbose(String tag, Object msg) {
		LogUtil.log(tag, msg != null ? msg.toString() : "null", 'v');
	}
	public static void log(String tag, String msg, char level) {
		if (LogUtil.enabled) {
			// Errors bypass the threshold and are always printed.
			if ('e' == level) {
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == LogUtil.level || 'v' == LogUtil.level || 'd' == LogUtil.level || 'i' == LogUtil.level)) {
				Log.w(tag, msg);
			} else if ('i' == level && ('d' == LogUtil.level || 'v' == LogUtil.level || 'i' == LogUtil.level)) {
				Log.i(tag, msg);
			} else if ('d' == level && ('d' == LogUtil.level || 'v' == LogUtil.level)) {
				Log.d(tag, msg);
			} else if ('v' == level && 'v' == LogUtil.level) {
				Log.v(tag, msg);
			} else {
				// A message below the threshold, or with an unrecognized level character, falls
				// through to here and is printed at error priority.
				Log.e(tag, msg);
			}
			// The file copy is written whatever the threshold, so it also holds messages whose
			// console priority was changed.
			if(fileLogEnabled){
				writeToFile(String.valueOf(level), tag,msg);
			}
		}
	}
	private static void writeToFile(String level,String tag,String msg){
		FileWriter fw = null;
		try {
			// Each line is the level letter, the tag and the message, separated by four spaces.
			StringBuilder builder = new StringBuilder(level).append("    "+tag).append("    "+msg+"\n");
			File targetLogFile = new File(logDir,logFileName);
			// The directory is not created here, so createNewFile throws IOException when it is
			// missing; that exception is caught and printed.
			if(!targetLogFile.exists()){
				targetLogFile.createNewFile();
			}
			// true opens the file in append mode so earlier lines are kept.
			fw = new FileWriter(targetLogFile, true);
			fw.write(builder.toString());
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fw) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void deleteOldLogs() {


		// Targets the file named by the cutoff date followed by logFileName; nothing happens if it
		// does not exist.
		String cutoffDateString = dayFormat.format(getCutoffDate());

		File fileToDelete = new File(logDir,cutoffDateString+logFileName);
		if(fileToDelete.exists()){
			fileToDelete.delete();
		}
	}

	private static Date getCutoffDate() {
		Date currentDate = new Date();
		Calendar calToday = Calendar.getInstance();
		calToday.setTime(currentDate);

		int day_of_month = calToday.get(Calendar.DAY_OF_MONTH);

		// A lenient Calendar carries a day below 1 back into earlier months, so day 5 minus 30
		// resolves to the date 30 days earlier.
		calToday.set(Calendar.DAY_OF_MONTH, day_of_month - retentionDays);
		return calToday.getTime();
	}

	public static void info(Class<?> cls, String message) {
		// The class name is appended to defaultTag after a colon, giving a tag of BaseProject:
		// followed by the full class name.
		LogUtil.log(LogUtil.defaultTag+":"+cls.getName(), message, 'i');
	}

	public static void debug(Class<?> cls, String message) {
		LogUtil.log(LogUtil.defaultTag+":"+cls.getName(), message, 'd');
	}

	public static void error(Class<?> cls, String message) {
		LogUtil.log(LogUtil.defaultTag+":"+cls.getName(), message, 'e');
	}

	public static void verbose(Class<?> cls, String message) {
		LogUtil.log(LogUtil.defaultTag+":"+cls.getName(), message, 'v');
	}

	public static void warn(Class<?> cls, String message) {
		LogUtil.log(LogUtil.defaultTag + ":" + cls.getName(), message, 'w');
	}
}
