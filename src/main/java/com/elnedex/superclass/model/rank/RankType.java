/*
 * Lists the kinds of ranking, by experience or by gold, each over a week, a month or all time,
 * with a text key for each.
 */
package com.elnedex.superclass.model.rank;

/**
 * 排行榜类型
 */
public enum RankType {

    WEEK_EXP("week_exp"),
    MONTH_EXP("month_exp"),
    ALL_EXP("all_exp"),

    WEEK_GOLD("week_gold"),
    MONTH_GOLD("month_gold"),
    ALL_GOLD("all_gold");

    private String type;

    RankType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null when no key matches, and also when type is null.
     */
    public static RankType getRankType(String type) {
        for (RankType ranks : RankType.values()) {
            if (ranks.getType().equals(type)) {
                return ranks;
            }
        }
        return null;
    }
}
