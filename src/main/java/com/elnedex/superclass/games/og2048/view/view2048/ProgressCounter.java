/*
 * Adds a clock to a grid: addElapsed advances elapsed time, and the start time and duration, in
 * the same units, decide whether the counter has started or expired and how far along it is.
 */
package com.elnedex.superclass.games.og2048.view.view2048;

public class ProgressCounter extends Grid {
    private long startTime;
    private long duration;

    private int stepCount;
    private long elapsed;

    public int[] tiles;

    public ProgressCounter(int numCellX,
                           int numCellY,
                           int stepCount,
                           long duration,
                           long startTime,
                           int[] tiles) {
        super(numCellX, numCellY);
        this.stepCount = stepCount;
        this.duration = duration;
        this.startTime = startTime;
        this.tiles = tiles;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void addElapsed(long dt){
        elapsed = elapsed + dt;
    }

    public boolean isExpired(){
        // The comparison is strict, so at elapsed exactly equal to start plus duration the counter
        // is not yet expired.
        return (startTime + duration) < elapsed;
    }

    // fraction of the duration passed since the start time, never below 0
    public double getProgress(){
        // With start 100, duration 200 and elapsed 200 this gives 0.5. The result is not capped at
        // 1, and a zero duration yields infinity or NaN.
        return Math.max(0, 1.0*(elapsed - startTime) / duration);
    }

    public boolean isStarted() {
        return elapsed >= startTime;
    }
}
