/*
 * Holds a ranking for the quiz: the caller's own entry and the list of top entries. Both are
 * stored and returned as the same references, with no sorting or checks.
 */
package com.elnedex.superclass.model.qa;

import java.util.List;

/**
 * 描述:  疯狂答题排行榜列表
 */
public class RankList {

    // 自己的排名情况
    private RankItem selfInfo;
    // top list
    private List<RankItem> topList;

    public RankItem getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(RankItem selfInfo) {
        this.selfInfo = selfInfo;
    }

    public List<RankItem> getTopList() {
        return topList;
    }

    public void setTopList(List<RankItem> topList) {
        this.topList = topList;
    }

    @Override
    public String toString() {
        return "RankList{" +
                "selfInfo=" + selfInfo +
                ", topList=" + topList +
                '}';
    }
}
