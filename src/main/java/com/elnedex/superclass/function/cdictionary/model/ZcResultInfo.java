/*
 * Serializable pairing of a ZcWord with an int type, a position and a favorite flag, all public
 * and set directly by callers.
 */
package com.elnedex.superclass.function.cdictionary.model;

import java.io.Serializable;

public class ZcResultInfo implements Serializable {
    public int type;
    public ZcWord word;
    public int position;
    public boolean isFavorite;

    public ZcResultInfo() {
    }

    /**
     * Leaves position at 0 and isFavorite false until a caller assigns them.
     */
    public ZcResultInfo(ZcWord word,int type) {
        this.type = type;
        this.word = word;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "type=" + type +
                ", word=" + word +
                ", position=" + position +
                ", isFavorite=" + isFavorite +
                '}';
    }
}
