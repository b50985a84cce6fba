/*
 * Serializable holder of four public fields that callers read and write directly, without checks;
 * toString prints each one by name.
 */
package com.elnedex.superclass.model.userinfo;

import java.io.Serializable;

public class OtherInfo implements Serializable {
    public boolean isGoodRecommend;
    public long goldClockIn;
    public long taskCrazyQaTime;
    public int taskCrazyQaNum;

    /**
     * Lists the fields in declaration order, so a new field has to be added here by hand.
     */
    @Override
    public String toString() {
        return "OtherInfo{" +
                "isGoodRecommend=" + isGoodRecommend +
                ", goldClockIn=" + goldClockIn +
                ", taskCrazyQaTime=" + taskCrazyQaTime +
                ", taskCrazyQaNum=" + taskCrazyQaNum +
                '}';
    }
}
