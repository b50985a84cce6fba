package com.elnedex.superclass.games.xbbaike.model;

import java.io.Serializable;

/**
 * One of the home screen's encyclopedia parts. partId 1 to 9 selects the sub-category list in
 * BaiKeSubcatActivity; bgColor tints that screen.
 */
public class BaiKePart implements Serializable {
    private int partId;
    private String partName;
    private int bgColor;

    public BaiKePart(int partId, String partName, int bgColor) {
        this.partId = partId;
        this.partName = partName;
        this.bgColor = bgColor;
    }

    public int getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public int getBgColor() {
        return bgColor;
    }

    @Override
    public String toString() {
        return "BaiKePart{" +
                "partId=" + partId +
                ", partName='" + partName + '\'' +
                ", bgColor=" + bgColor +
                '}';
    }
}
