/*
 * Holds the result of one share: whether an award was granted, how many coins, which package, the
 * share count, the share type and a detail string. Like the other models, it exposes public fields
 * alongside getters and setters and carries no logic of its own.
 */
package com.elnedex.superclass.function.makeMoney.model;

public class EGShare {

	/**
	 * The award field carries the coin amount reported with this result.
	 */
	public boolean success;  // 是否获得奖励
	public int award;        // 奖励的学币数
	public String packageName;  // app包名
	public int shareCount;       // 分享次数
	public String shareType;    // 分享类型
	public String detail;    // 详情

	@Override
	public String toString() {
		return "EGShare{" +
				"success=" + success +
				", award=" + award +
				", packageName='" + packageName + '\'' +
				", shareCount=" + shareCount +
				", shareType='" + shareType + '\'' +
				", detail='" + detail + '\'' +
				'}';
	}

	/**
	 * The arguments follow the field order, and all six are required because there is no
	 * no-argument constructor.
	 */
	public EGShare(boolean success, int award, String packageName, int shareCount, String shareType, String detail) {
		this.success = success;
		this.award = award;
		this.packageName = packageName;
		this.shareCount = shareCount;
		this.shareType = shareType;
		this.detail = detail;
	}

	/**
	 * Reads the same public field that callers may also set directly.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getAward() {
		return award;
	}

	public void setAward(int award) {
		this.award = award;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
