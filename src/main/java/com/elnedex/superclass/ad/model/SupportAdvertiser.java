/*
 * Enumerates supported ad providers; CSJ's name() is the position tag in feed ad callbacks.
 */
package com.elnedex.superclass.ad.model;

public enum  SupportAdvertiser {
    CSJ("穿山甲");

    private String description;

    SupportAdvertiser(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
