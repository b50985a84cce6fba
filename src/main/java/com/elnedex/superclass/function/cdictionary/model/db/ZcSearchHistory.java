/*
 * Holds one entry of the search_history table as a search string and an integer type behind
 * getters and setters.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

public class ZcSearchHistory implements Serializable{
    public static final String TABLE = "search_history";

    /**
     * Of the four column names, only search_string and search_type have fields here. _id and
     * search_time have no matching field, so this class holds no values for them.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_SEARCH_TIME = "search_time";
    public static final String KEY_SEARCH_STRING = "search_string";
    public static final String KEY_SEARCH_TYPE = "search_type";

    private String searchString;
    private int searchType;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public String toString() {
        return "SearchHistory{" +
                "searchString='" + searchString + '\'' +
                ", searchType=" + searchType +
                '}';
    }

}
