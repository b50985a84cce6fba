/*
 * Pairs one EDYdBaseTranseBean, held in the field tralate, with a long time value; time reads 0
 * and tralate reads null until set.
 */
package com.elnedex.superclass.function.engdiction.model;

public class EDTranslateBean {

    private EDYdBaseTranseBean tralate;
    private long time;

    public EDYdBaseTranseBean getTralate() {
        return tralate;
    }

    public void setTralate(EDYdBaseTranseBean tralate) {
        this.tralate = tralate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
