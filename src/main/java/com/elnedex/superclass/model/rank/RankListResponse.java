/*
 * Holds ranking data: the caller's own entry and the top list. The setters store the references
 * they are given, and nothing here sorts the list, limits its size or checks it.
 */
package com.elnedex.superclass.model.rank;

import java.util.List;

/**
 * 描述:  排行榜数据
 */
public class RankListResponse {

    // 自己的排名
    private RankInfo selfInfo;

    // top排行列表
    private List<RankInfo> topList;

    public List<RankInfo> getTopList() {
        return topList;
    }

    public void setTopList(List<RankInfo> topList) {
        this.topList = topList;
    }

    public RankInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(RankInfo selfInfo) {
        this.selfInfo = selfInfo;
    }

    @Override
    public String toString() {
        return "RankListResponse{" +
                ", selfInfo=" + selfInfo +
                ", topList=" + topList +
                '}';
    }
}
