/*
 * Describes one app task: its name, icon, install link and package, plus award amounts and per-day
 * counts for installing, sharing to friends and sharing to moments. taskType chooses among
 * download, share and start tasks, and isInstalledNative is a separate flag that only affects the
 * label. clone gives the adapter and other callers an independent copy, and the two "left" methods
 * turn the counts into remaining shares.
 */
package com.elnedex.superclass.function.makeMoney.model;

import java.io.Serializable;

public class AppModel implements Serializable,Cloneable{

	/**
	 * Possible values of taskType.
	 */
	public static final int TYPE_DOWNLOAD = 0;  // 下载安装任务类型
	public static final int TYPE_SHARE = 1;     // 分享应用类型
	public static final int TYPE_START = 2;     // 启动应用类型

	private String appName;  //应用名
	private String iconUrl;  //图标路径
	private int installAward; //安装所获得的积分
	private String installUrl; //安装路径
	private boolean installed = false; // 是否已安装
	private int maxShareFriendNum ; //最大好友分享次数
	private int  maxShareZooNum;  //朋友圈最大分享次数
	private String packageName; //apk包名
	private int shareFriendAward; //分享好友所获得的积分
	private int shareFriendDayNum; //每日分享好友的次数
	private String shareUrl;    //分享路径
	private int shareZooAward;  //分享朋友圈所获得的积分
	private int shareZooDayNum;  //每日分享朋友圈的次数


	/**
	 * Public and outside the constructor, so a model built from the constructor alone is always a
	 * download task until this is set.
	 */
	public int taskType = TYPE_DOWNLOAD; // 任务类型(默认为下载类型)
	/**
	 * Not set by either constructor, so it stays false unless a caller assigns it.
	 */
	public boolean isInstalledNative; // 已经安装的app,本地判断

	public AppModel(){

	}

	public AppModel(String appName, String iconUrl, int installAward, String installUrl, boolean installed, int maxShareFriendNum, int maxShareZooNum, String packageName, int shareFriendAward, int shareFriendDayNum, String shareUrl, int shareZooAward, int shareZooDayNum) {
		this.appName = appName;
		this.iconUrl = iconUrl;
		this.installAward = installAward;
		this.installUrl = installUrl;
		this.installed = installed;
		this.maxShareFriendNum = maxShareFriendNum;
		this.maxShareZooNum = maxShareZooNum;
		this.packageName = packageName;
		this.shareFriendAward = shareFriendAward;
		this.shareFriendDayNum = shareFriendDayNum;
		this.shareUrl = shareUrl;
		this.shareZooAward = shareZooAward;
		this.shareZooDayNum = shareZooDayNum;
	}

	public boolean isDownLoadTask(){
		return taskType == AppModel.TYPE_DOWNLOAD;
	}

	/**
	 * There is no separate start award field; the start reward is the share-to-moments award.
	 */
	public int getStartAppGold(){
		return shareZooAward;
	}

	/**
	 * 拷贝一份Model
	 * @return
	 */
	@Override
	public AppModel clone(){
		try {
			// Object.clone copies every field, including taskType and isInstalledNative, but the
			// copy shares the same String instances; because the class implements Cloneable, this
			// call is not expected to throw.
			return (AppModel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
			// This path rebuilds the copy from the thirteen constructor arguments and then copies
			// taskType.
			AppModel model = new AppModel(
					this.appName                      ,
					this.iconUrl                      ,
					this.installAward                 ,
					this.installUrl                   ,
					this.installed                    ,
					this.maxShareFriendNum            ,
					this.maxShareZooNum               ,
					this.packageName                  ,
					this.shareFriendAward             ,
					this.shareFriendDayNum            ,
					this.shareUrl                     ,
					this.shareZooAward                ,
					this.shareZooDayNum
			);
			model.taskType = this.taskType;
			return model;
		}
	}

	/**
	 * Remaining friend shares for today, never negative; for example, a maximum of 3 with 1 used
	 * gives 2, and a maximum of 3 with 5 used gives 0.
	 */
	public int shareFriendLeft(){
		int count = this.maxShareFriendNum - this.shareFriendDayNum;
		if(count <0){
			count = 0;
		}
		return count;
	}

	/**
	 * Same rule for moments shares: a maximum of 2 with 2 used gives 0, which also makes
	 * TaskCache.isStartedToday report true.
	 */
	public int shareZoomLeft() {
		int count = this.maxShareZooNum - this.shareZooDayNum;
		if (count < 0) {
			count = 0;
		}
		return count;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getInstallAward() {
		return installAward;
	}

	public void setInstallAward(int installAward) {
		this.installAward = installAward;
	}

	public String getInstallUrl() {
		return installUrl;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public int getMaxShareFriendNum() {
		return maxShareFriendNum;
	}

	public void setMaxShareFriendNum(int maxShareFriendNum) {
		this.maxShareFriendNum = maxShareFriendNum;
	}

	public int getMaxShareZooNum() {
		return maxShareZooNum;
	}

	public void setMaxShareZooNum(int maxShareZooNum) {
		this.maxShareZooNum = maxShareZooNum;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getShareFriendAward() {
		return shareFriendAward;
	}

	public void setShareFriendAward(int shareFriendAward) {
		this.shareFriendAward = shareFriendAward;
	}

	public int getShareFriendDayNum() {
		return shareFriendDayNum;
	}

	public void setShareFriendDayNum(int shareFriendDayNum) {
		this.shareFriendDayNum = shareFriendDayNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getShareZooAward() {
		return shareZooAward;
	}

	public void setShareZooAward(int shareZooAward) {
		this.shareZooAward = shareZooAward;
	}

	public int getShareZooDayNum() {
		return shareZooDayNum;
	}

	public void setShareZooDayNum(int shareZooDayNum) {
		this.shareZooDayNum = shareZooDayNum;
	}

	@Override
	public String toString() {
		// Includes the two public fields as well as the private ones, which makes it useful for
		// logging a whole model.
		return "AppModel{" +
				"appName='" + appName + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				", installAward=" + installAward +
				", installUrl='" + installUrl + '\'' +
				", installed=" + installed +
				", maxShareFriendNum=" + maxShareFriendNum +
				", maxShareZooNum=" + maxShareZooNum +
				", packageName='" + packageName + '\'' +
				", shareFriendAward=" + shareFriendAward +
				", shareFriendDayNum=" + shareFriendDayNum +
				", shareUrl='" + shareUrl + '\'' +
				", shareZooAward=" + shareZooAward +
				", shareZooDayNum=" + shareZooDayNum +
				", taskType=" + taskType +
				", isInstalledNative=" + isInstalledNative +
				'}';
	}
}
