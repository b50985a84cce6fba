package com.elnedex.superclass.function.circle.model;

import java.util.List;

/**
 * One page of a follow or fans list, with its page number and the number of pages.
 */
public class UserListResult {

    private int currentPage;
    private int totalPage;
    private List<AuthorListInfo> userInfoList;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AuthorListInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<AuthorListInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
