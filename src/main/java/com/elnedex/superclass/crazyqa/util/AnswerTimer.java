package com.elnedex.superclass.crazyqa.util;

import com.elnedex.superclass.crazyqa.model.CrazyQaTime;

/**
 * Times the question on screen. Moving on is refused until MIN_SECONDS have passed, unless the
 * question was answered or its explanation was looked at.
 */
public class AnswerTimer {
    private static final int MIN_SECONDS = 5;
    private static CrazyQaTime current = new CrazyQaTime(0, System.currentTimeMillis(), 0);

    public static void reset() {
        current = new CrazyQaTime(0, System.currentTimeMillis(), 0);
    }

    public static void record(boolean answered, boolean explainShown) {
        current.setEndTime(System.currentTimeMillis());
        current.setAnswerd(answered);
        current.setClickDetail(explainShown);
    }

    /**
     * Whole seconds still to wait, rounded up; 0 once the question was answered or explained.
     */
    public static long getRemainingSeconds() {
        if (current.isAnswerd() || current.isClickDetail()) {
            return 0;
        }
        long remainMillis = MIN_SECONDS * 1000L - current.getQaTime();
        return remainMillis <= 0 ? 0 : (remainMillis + 999) / 1000;
    }
}
