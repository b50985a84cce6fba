/*
 * Groups static helpers for elapsed-time checks, ad visibility by channel, choosing a storage
 * directory, resource lookup by name, number and duration formatting, and decoding bitmaps from
 * assets. The first-use checks all go through getFirstUseTime, which caches the first-launch
 * timestamp in a static field after reading or creating it in preferences. The other helpers are
 * independent of each other and keep no state.
 */
package com.elnedex.superclass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.PermissionUtils;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.ad.AdManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {

	/**
	 * Counts whole minutes since startMillis, truncated, so 119 seconds counts as 1 minute and
	 * isOverMinutesSince(2, ...) is false. A start time in the future gives a negative difference
	 * and returns false for any positive minutes.
	 */
	public static boolean isOverMinutesSince(int minutes, long startMillis){
		long nowMillis = System.currentTimeMillis();
		long timeDiff = nowMillis - startMillis;
		int timeMinutes = (int)((timeDiff / 1000) / 60);
		return timeMinutes >= minutes;
	}

	/**
	 * Same truncated-minute arithmetic as isOverMinutesSince, measured from the first-use
	 * timestamp.
	 */
	public static boolean isFirstUseOverMinutes(int minutes) {
		long startMillis = getFirstUseTime();
		long nowMillis = System.currentTimeMillis();
		long timeDiff = nowMillis - startMillis;
		int timeMinutes = (int)((timeDiff / 1000) / 60);
		return timeMinutes >= minutes;
	}

	/**
	 * Hours come from truncated minutes, so 179 minutes counts as 2 hours.
	 */
	public static boolean isFirstUseOverHours(int hours) {
		long startMillis = getFirstUseTime();
		long nowMillis = System.currentTimeMillis();
		long timeDiff = nowMillis - startMillis;
		int totalMinutes = (int)((timeDiff / 1000) / 60);
		int timeHours = totalMinutes/60;
		return timeHours >= hours;
	}

	/**
	 * Cache of the first-use timestamp; zero means it has not been loaded yet.
	 */
	public static long firstUseTime = 0;
	public static long getFirstUseTime(){
		if (firstUseTime > 0){
			return firstUseTime;
		}
		Context context = MyApplication.getAppContext();
		firstUseTime = AppPrefs.getPref(context, "key_firstuse_time", Long.class, 0l);
		// On the very first call the current time is stored, so that launch counts as zero elapsed
		// time; later calls return the cached or stored value.
		if (firstUseTime <= 0){
			firstUseTime = System.currentTimeMillis();
			AppPrefs.savePref(context, "key_firstuse_time", firstUseTime);
		}
		return firstUseTime;
	}

	/**
	 * True whenever AdManager allows the ad view, and for every channel other than "huawei"; on
	 * that channel only the AdManager flag decides.
	 */
	public static boolean shouldShowAd() {
		return AdManager.isShowADView() || !ChannelManager.getChannel().equals("huawei");
	}

	/**
	 * Tries three places in order: the app-specific external files dir, then a package-named
	 * folder on shared external storage if it is mounted and permission is granted, then the
	 * internal files dir.
	 */
	public static String getStorageDir(Context context){
		String dirPath = context.getExternalFilesDir(null) == null ? "" : context.getExternalFilesDir(null).getPath();

		if (TextUtils.isEmpty(dirPath)) {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
					&& PermissionUtils.hasStoragePermission(context)){
				dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
			}
		}

		if(TextUtils.isEmpty(dirPath)){
			//否则使用应用内部文件目录
			dirPath = context.getFilesDir().getAbsolutePath();
		}
		return dirPath;
	}

	/**
	 * Looks up a drawable by resource name; getIdentifier returns 0 when no resource has that
	 * name.
	 */
	public static int getDrawableId(Context context, String imageId) {
		return context.getResources().getIdentifier(imageId, "drawable", context.getPackageName());
	}

	public static int getArrayId(Context context, String arrayId) {
		return context.getResources().getIdentifier(arrayId, "array", context.getPackageName());
	}
	
	/**
	 * Below 10000 the plain number is returned. From 10000 to 99999999 it divides by 10000 and
	 * truncates, e.g. 123456 gives "12万". From 100000000 up, exact multiples print whole, e.g.
	 * 200000000 gives "2亿"; others get two decimals, e.g. 150000000 gives "1.50亿". Negative
	 * numbers stay plain.
	 */
	public static String formatNumber(long originNumber) {
		String numberString = originNumber + "";
		if (originNumber >= 10000 && originNumber < 100000000) {
			numberString = originNumber / 10000 + "万";
		} else if (originNumber >= 100000000) {
			float f = originNumber / 100000000f;
			if (originNumber % 100000000L == 0) {
				numberString = originNumber / 100000000L + "亿";
			} else {
				numberString = new DecimalFormat("#.00").format(f) + "亿";
			}
		}
		LogUtil.debug("numberAdapt numberString=" + numberString);
		return numberString;
	}
	/**
	 * Gives "H:MM:SS" from one hour up, e.g. 3725 gives "1:02:05", and "MM:SS" below one hour,
	 * e.g. 65 gives "01:05"; zero or negative input gives "00:00".
	 */
	public static String formatDuration(long seconds) {
		String returnString;
		if (seconds <= 0) {
			return "00:00";
		} else {
			if (seconds >= 3600) {
				returnString = "" + seconds / 3600;
				seconds = seconds % 3600;
				int minutes = ((int) seconds) / 60;
				int secondsRemain = ((int) seconds) % 60;
				returnString += ":"
						+ ((minutes < 10) ? "0" + minutes : minutes + "")
						+ ":"
						+ ((secondsRemain < 10) ? "0" + secondsRemain
								: secondsRemain + "") + "";
			} else {
				int minutes = ((int) seconds) / 60;
				int secondsRemain = ((int) seconds) % 60;
				returnString = ((minutes < 10) ? "0" + minutes : minutes + "")
						+ ":"
						+ ((secondsRemain < 10) ? "0" + secondsRemain
								: secondsRemain + "") + "";
			}
		}

		return returnString;
	}

	/**
	 * Compares whole elapsed hours with a strict greater-than, so with a limit of 24 the result
	 * turns true only once 25 full hours have passed.
	 */
	public static boolean isTimeOut(long lastTimeMills, int timesLimitHour) {
		boolean result = false;
		Date timeNow = new Date(System.currentTimeMillis());
		timeNow = new Date(timeNow.getTime());
		Date timeLast = new Date(lastTimeMills);
		timeLast = new Date(timeLast.getTime());
		int timeHours = (int) (((timeNow.getTime() - timeLast.getTime()) / 1000) / 60 / 60);
		LogUtil.debug("CircleDateUtil isTimeOut timeHours="+timeHours+" maxDelayHours="+ timesLimitHour
		+" timeNow="+ timeNow.getTime()+" timeLast="+timeLast.getTime());
		if (timeHours > timesLimitHour) {
			result = true;
		}

		return result;
	}

    /**
     * Treats null the same as an empty list.
     */
    public static boolean isListEmpty(List list){
		return list == null || list.size() <= 0;
	}

	/**
	 * Opens the asset and decodes it in two passes; returns null when the asset cannot be opened.
	 */
	public static Bitmap loadAssetBitmap(Context context, String filePath) {
		//读取assets中的图片
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (inputStream == null){
			LogUtil.error("getAssetImg inputStream == null filePath="+filePath);
			return null;
		}

		//先只读取图片尺寸信息
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this pass only fills options with the image size and
		// returns no bitmap. The stream is then reset so the second decode reads from the start.
		options.inJustDecodeBounds = true;
		Bitmap inputBitmap = BitmapFactory.decodeStream(inputStream, null, options);

		//重新解码得到位图
		options.inJustDecodeBounds = false;
		try {
			inputStream.reset();
		} catch(IOException e) {
			e.printStackTrace();
		}

		inputBitmap = BitmapFactory.decodeStream(inputStream, null, options);
		try {
			inputStream.close();
		} catch(IOException e) {
			e.printStackTrace();
		}

		// Logs the decoded width, or "null" if decoding failed.
		LogUtil.error("getAssetImg "+"bitmap="+(inputBitmap==null ? "null" : inputBitmap.getWidth()));
		return inputBitmap;
	}


}
