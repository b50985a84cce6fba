package com.elnedex.superclass.function.aboutset.model;

/**
 * One QQ group shown on the about page: its name, number, the key used to open it in QQ, and
 * whether it is full.
 */
public class QQGroup {

    private String groupName;
    private String groupNumber;
    private String groupKey;
    private boolean full;

    public QQGroup(String groupName, String groupNumber, String groupKey, boolean full) {
        this.groupName = groupName;
        this.groupNumber = groupNumber;
        this.groupKey = groupKey;
        this.full = full;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public boolean isFull() {
        return full;
    }
}
