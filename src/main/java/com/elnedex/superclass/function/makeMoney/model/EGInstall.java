package com.elnedex.superclass.function.makeMoney.model;

/**
 * Result of one install-task request: whether a reward was given, its amount and the details.
 */
public class EGInstall {

	public boolean success;  // 是否获得奖励
	public int award;        // 奖励的学币数
	public String packageName;  // app包名
	public String detail;    // 详情

	@Override
	public String toString() {
		return "EGInstall{" +
				"success=" + success +
				", award=" + award +
				", packageName='" + packageName + '\'' +
				", detail='" + detail + '\'' +
				'}';
	}

	public int getAward() {
		return award;
	}
}
