package com.elnedex.superclass.function.makeMoney.model;

/**
 * Result of the good-comment task request: whether a reward was given, its amount and the details.
 */
public class EGRecomment {

	public boolean success;  // 是否获得奖励
	public int award;        // 奖励的学币数
	public String detail;    // 详情

	@Override
	public String toString() {
		return "EGRecomment{" +
				"success=" + success +
				", award=" + award +
				", detail='" + detail + '\'' +
				'}';
	}

	public int getAward() {
		return award;
	}
}
