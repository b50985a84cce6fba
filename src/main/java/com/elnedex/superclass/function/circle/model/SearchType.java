/*
 * Lists search modes, each with a key string and a display name, and maps a key back to its
 * constant.
 */
package com.elnedex.superclass.function.circle.model;

import android.text.TextUtils;

public enum SearchType {
    NEW("new", "最新"),
    FOLLOW("follow", "关注"),
    RECOMMEND("recommend", "最新"),
    STUDY_FOLLOW("study_follow", "关注"),
    USER("user", "用户"),
    MY("my", "我的"),;
    private String typeName;
    private String typeKey;

    SearchType(String typeKey, String typeName) {
        this.typeKey = typeKey;
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /**
     * Null or empty input gives FOLLOW; otherwise the key must match exactly, case included, and
     * an unknown key returns null rather than a default.
     */
    public static SearchType getSearchType(String type) {
        if (TextUtils.isEmpty(type)) {
            return SearchType.FOLLOW;
        }
        SearchType temp = null;
        for (SearchType searchType : SearchType.values()) {
            if (searchType.getTypeKey().equals(type)) {
                temp = searchType;
                break;
            }
        }
        return temp;
    }
}
