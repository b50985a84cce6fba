/*
 * Stores per-app task state in one preferences file through PrefsHelper. recordAppStart writes the
 * current time under the key "appstart/" plus the package name, and isStartedToday reads that key
 * back and compares calendar days. The list adapter calls isStartedToday to mark start tasks as
 * done.
 */
package com.elnedex.superclass.function.makeMoney.cache;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.makeMoney.model.AppModel;

import java.util.Calendar;

/**
 * 用来处理APP应用的任务相关的数据缓存
 */
public class TaskCache {

	private static final String TASK_FILE = "file_money_task"; // app应用状态保存;

	public static <T> void save(Context con,String key, T values) {
		PrefsHelper.put(con, TASK_FILE, key, values);
	}

	public static <T> T load(Context con,String key,Class clazz, T defValues) {
		return PrefsHelper.get(con, TASK_FILE, key, clazz, defValues);
	}

	/**
	 * 存储app启动记录
	 * @param pkgName
	 */
	public static void recordAppStart(String pkgName){
		String key  = "appstart/"+pkgName;
		// Stored as a decimal string, so the load reads it with String.class and parses it back
		// with Long.parseLong.
		String values = ""+System.currentTimeMillis();
		save(MyApplication.getAppContext(), key, values);
	}

	public static boolean isStartedToday(AppModel model,String pkgName){
		// A share-to-moments count that has reached its maximum marks the task done without
		// looking at the stored start time.
		if(model.getShareZooDayNum() >= model.getMaxShareZooNum()){
			return true;
		}
		String key  = "appstart/"+pkgName;
		String lastStartTime = load(MyApplication.getAppContext(), key, String.class, "");
		if(TextUtils.isEmpty(lastStartTime)){
			return false;
		}

		Calendar now = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(Long.parseLong(lastStartTime));
		// Year and day of year are both compared in the default time zone; for example, a start at
		// 23:59 checked at 00:01 the next day returns false.
		if(last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
				|| last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)){
			return false;
		}

		return true;
	}
}
