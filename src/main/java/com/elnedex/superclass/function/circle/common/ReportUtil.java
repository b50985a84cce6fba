/*
 * Enforces per-user report limits: one report per article or comment id and at most 30 reports per
 * calendar day, all stored in the "file_article" preferences file. reportArticle and reportComment
 * check the network first, then the already-reported flag, then the remaining daily count, and
 * only then open the report dialog. On success, the dialog callback marks the id as reported and
 * adds one to today's count. Every read of today's count first resets it when the stored reset
 * time falls on an earlier day.
 */
package com.elnedex.superclass.function.circle.common;

import android.app.Activity;

import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfo;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.ReportDialogs;
import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.net.NetworkUtil;

import java.util.Calendar;

public class ReportUtil {
	protected static final String TAG = "e";

	public static final String SP_FILE_NAME = "file_article";

	public static final String ARTICLE_REPORT_KEY_PREFIX = "report_article_";
	public static final String COMMENT_REPORT_KEY_PREFIX = "report_comment_";

	public static final String KEY_REPORT_NUM_TODAY = "reportnum_today";//今日已经举报的次数
	public static final String KEY_REPORT_RESET_TIME = "reportnum_reset_time";//重置举报次数的时间

	public static final int MAX_REPORT_PER_DAY = 30;//每日最多举报的次数

	/**
	 * 如果跨天了则重置今日举报的次数
	 */
	public static void resetDailyCountIfNeeded(){
		Calendar nowCal = Calendar.getInstance();
		// The default of 0 means no reset has been recorded yet, which forces a reset on first
		// use.
		Long resetTime = getValue(KEY_REPORT_RESET_TIME, Long.class, 0L);
		Calendar sameDayCal = Calendar.getInstance();
		sameDayCal.setTimeInMillis(resetTime);
		// Compares year and day-of-year in the default time zone; a reset at 23:59 followed by a
		// call at 00:01 gives different days, so the count returns to 0.
		boolean isSameDay = (sameDayCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
				&& sameDayCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR));
		LogUtil.debug("isSameDay==" + isSameDay);
		if(resetTime == 0 || (!isSameDay)){
			//之前清空的时间已经不是同一天，重置今日已举报的次数
			putValue(KEY_REPORT_NUM_TODAY, 0);
			putValue(KEY_REPORT_RESET_TIME, nowCal.getTimeInMillis());
		}
	}

	/**
	 * 增加ｎ
	 * @param num 增加的举报次数
	 */
	public static void addTodayReportCount(int num){
		// Reading through getTodayReportCount applies any day change before adding, so yesterday's
		// stored 5 plus 1 becomes 1, not 6.
		putValue(KEY_REPORT_NUM_TODAY, getTodayReportCount() + num);
	}

	public static int getTodayReportCount() {
		resetDailyCountIfNeeded();
		return getValue(KEY_REPORT_NUM_TODAY, Integer.class, 0);
	}

	/**
	 * 剩余可举报的数量
	 */
	public static int getRemainingReportCount(){
		// For example, 28 reports today leaves 2; the result is negative if the count ever exceeds
		// 30, and callers treat anything at or below 0 as used up.
		return MAX_REPORT_PER_DAY - getTodayReportCount();
	}

	//********************* 举报文章

	public static void reportArticle(ArticleInfo info, Activity activity){
		if(!NetworkUtil.isNetworkAvailable(activity)){
			ToastUtil.show(activity, "需要连接网络才能举报哟");
			return;
		}
		final String id = info.getOid();
		if(isArticleReported(id)){
			//已经举报过了
			ToastUtil.show(activity, "您已经举报过该文章了，若需马上处理请在首页我的—设置—关于我们里面联系客服");
			AlertDialogHelper.showMessage(activity,
					"您已经举报过该文章了，若需马上处理请在首页我的—设置—关于我们里面联系客服");
		}else if(getRemainingReportCount() <= 0){
			ToastUtil.show(activity, "为避免恶意举报，每日举报限制30次。若需要更多举报请在首页我的—设置—关于我们里面联系客服");
			AlertDialogHelper.showMessage(activity,
					"为避免恶意举报，每日举报限制30次。若需要更多举报请在首页我的—设置—关于我们里面联系客服");
		}else{
			// Passes 1 here, where reportComment passes 2; the lambda captures id and activity for
			// the asynchronous result.
			ReportDialogs.showReportDialog(activity, id, 1,
					(success) -> onArticleReportResult(id, activity, success));
		}

	}
	private static void onArticleReportResult(String articleId, Activity activity, boolean success) {
		if (success) {
			// On failure neither the flag nor the count changes, so the user can try again.
			markArticleReported(articleId);
			addTodayReportCount(1);
			ToastUtil.show(activity, "举报成功，我们将审核您的举报。\n若需马上处理请在首页我的—关于我们里面联系客服");
		} else {
			ToastUtil.show(activity, "举报文章失败，请检查网络 \n您可以在首页我的—关于我们里面联系客服举报");
		}
	}

	//********************* 举报评论

	public static void reportComment(ArticleCommentInfo info, Activity activity){

		if(!NetworkUtil.isNetworkAvailable(activity)){
			ToastUtil.show(activity, "需要连接网络才能举报哟");
			return;
		}

		final String id = info.getOid();
		if(isCommentReported(id)){
			ToastUtil.show(activity, "您已经举报过该评论了，若需马上处理请在首页我的—设置—关于我们里面联系客服");
			AlertDialogHelper.showMessage(activity,
					"您已经举报过该评论了，若需马上处理请在首页我的—设置—关于我们里面联系客服");
		}else if(getRemainingReportCount() <= 0){
			ToastUtil.show(activity, "为避免恶意举报，每日举报限制30次。若需要更多举报请在首页我的—设置—关于我们里面联系客服");
			AlertDialogHelper.showMessage(activity,
					"为避免恶意举报，每日举报限制30次。若需要更多举报请在首页我的—设置—关于我们里面联系客服");
		}else{
			ReportDialogs.showReportDialog(activity, id, 2,
					(success) -> onCommentReportResult(id, activity, success));
		}
	}

	private static void onCommentReportResult(String commentId, Activity activity, boolean success) {
		if (success) {
			// The order differs from the article callback, but the count and flag keys are
			// independent, so the order does not matter.
			addTodayReportCount(1);
			markCommentReported(commentId);
			ToastUtil.show(activity, "举报成功，我们将审核您的举报。\n若需马上处理请在首页我的—关于我们里面联系客服");
		} else {
			ToastUtil.show(activity, "举报评论失败，请检查网络 \n您可以在首页我的—关于我们里面联系客服举报");
		}
	}


	//*******************

	public static void markArticleReported(String articleId){
		// The key is prefix plus id, for example "report_article_" + "42"; separate prefixes keep
		// an article and a comment with the same id from colliding.
		putValue(ARTICLE_REPORT_KEY_PREFIX + articleId, true);
	}

	public static boolean isArticleReported(String articleId){
		return getBoolean(ARTICLE_REPORT_KEY_PREFIX + articleId, false);
	}

	public static void markCommentReported(String commentId){
		putValue(COMMENT_REPORT_KEY_PREFIX + commentId, true);
	}

	public static boolean isCommentReported(String commentId){
		return getBoolean(COMMENT_REPORT_KEY_PREFIX + commentId, false);
	}

	//********************* SharedPreferences

	public static <T> T getString(String key, T defValue){
		// The type parameter is not checked against String.class, so the caller's T must match
		// what is stored.
		return PrefsHelper.get(MyApplication.getAppContext(), SP_FILE_NAME, key, String.class, defValue);
	}

	public static <T> T getInt(String key, T defValue){
		return PrefsHelper.get(MyApplication.getAppContext(), SP_FILE_NAME, key, Integer.class, defValue);
	}

	public static <T> T getBoolean(String key, T defValue){
		return PrefsHelper.get(MyApplication.getAppContext(), SP_FILE_NAME, key, Boolean.class, defValue);
	}

	public static <T> void putValue(String key, T value){
		PrefsHelper.put(MyApplication.getAppContext(), SP_FILE_NAME, key, value);
	}

	/**
	 * The raw Class lets callers choose the stored type, as with Long for the reset time and
	 * Integer for the count.
	 */
	public static <T> T getValue(String key, Class cls, T defValue){
		return PrefsHelper.get(MyApplication.getAppContext(), SP_FILE_NAME, key, cls,  defValue);
	}

}
