/*
 * Holds one int, notViewCount, as a serializable bean; it is 0 until set and toString prints it.
 */
package com.elnedex.superclass.function.circle.model;

import java.io.Serializable;

public class MessageCount implements Serializable {
    private int notViewCount;

    public int getNotViewCount() {
        return notViewCount;
    }

    public void setNotViewCount(int notViewCount) {
        this.notViewCount = notViewCount;
    }

    @Override
    public String toString() {
        return "MessageCount{" +
                "notViewCount=" + notViewCount +
                '}';
    }
}
