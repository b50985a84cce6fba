/*
 * Groups everything the task screen needs: the comment task, the task for this app itself, and the
 * list of other apps' tasks. It is a plain holder; each getter returns the stored reference, so
 * changes made through a returned list or model change this object's contents.
 */
package com.elnedex.superclass.function.makeMoney.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EarnGoldTasks implements Serializable{

	private AppComment appCommentInfo;
	private AppModel selfAppInfo;
	private ArrayList<AppModel> otherAppInfoList;


	/**
	 * Leaves all three parts null, so callers must check them before use.
	 */
	public EarnGoldTasks() {
	}

	/**
	 * Stores the three references as given, without copying.
	 */
	public EarnGoldTasks(AppComment appCommentInfo, AppModel selfAppInfo, ArrayList<AppModel> otherAppInfoList) {
		this.appCommentInfo = appCommentInfo;
		this.selfAppInfo = selfAppInfo;
		this.otherAppInfoList = otherAppInfoList;
	}

	public AppComment getAppCommentInfo() {
		return appCommentInfo;
	}

	public void setAppCommentInfo(AppComment appCommentInfo) {
		this.appCommentInfo = appCommentInfo;
	}

	public AppModel getSelfAppInfo() {
		return selfAppInfo;
	}

	public void setSelfAppInfo(AppModel selfAppInfo) {
		this.selfAppInfo = selfAppInfo;
	}

	/**
	 * Returns the list itself, not a copy; it may be null when built with the no-argument
	 * constructor.
	 */
	public ArrayList<AppModel> getOtherAppInfoList() {
		return otherAppInfoList;
	}

	public void setOtherAppInfoList(ArrayList<AppModel> otherAppInfoList) {
		this.otherAppInfoList = otherAppInfoList;
	}

	@Override
	public String toString() {
		return "EarnGoldTasks{" +
				"appCommentInfo=" + appCommentInfo +
				", selfAppInfo=" + selfAppInfo +
				", otherAppInfoList=" + otherAppInfoList +
				'}';
	}

}
