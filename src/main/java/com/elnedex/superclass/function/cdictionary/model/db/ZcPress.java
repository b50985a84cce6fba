/*
 * Represents one row of the press table, with an id, name, description and summary id kept in
 * private fields behind plain getters and setters. toString prints all four values.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

public class ZcPress implements Serializable{
    public static final String TABLE = "press";

    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SUMMARY_ID = "summary_id";

    private int id;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(int summaryId) {
        this.summaryId = summaryId;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * order in a class body does not limit method access.
     */
    private String name;
    private String description;
    private int summaryId;

    @Override
    public String toString() {
        return "Press{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", summaryId=" + summaryId +
                '}';
    }
}
