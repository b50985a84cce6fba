/*
 * Checks a per-key daily counter. addDoNum returns the running count for today, reachedLimit turns
 * true once the count reaches the limit, and a count stamped with an earlier day is dropped. The
 * first test assumes KEY starts at zero.
 */
package com.brinotia.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The per-day counter behind the daily limit on question corrections (5 a day).
 */
@RunWith(RobolectricTestRunner.class)
public class DailyCounterTest {

    private static final String KEY = "crazyqa_jiucuo_day";

    @Test
    public void limitIsReachedAtTheFifthCorrectionOfTheDay() {
        for (int i = 1; i <= 4; i++) {
            // Counts 1 to 4 stay under the limit of 5. The fifth add below reaches it, so the
            // limit holds at count equal to limit, not only above it.
            assertEquals(i, DailyCounter.addDoNum(KEY, 1));
            assertFalse(DailyCounter.reachedLimit(KEY, 5));
        }
        DailyCounter.addDoNum(KEY, 1);
        assertTrue(DailyCounter.reachedLimit(KEY, 5));
    }

    @Test
    public void countOfAnEarlierDayStartsAgainFromZero() {
        DailyCounter.addDoNum(KEY, 5);
        long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        // Moving the stored time back 24 hours makes the count of 5 belong to yesterday. It then
        // reads as zero, so the next add returns 1.
        PrefsHelper.put(null, DailyCounter.spFileName, "time_" + KEY, yesterday);

        assertFalse(DailyCounter.reachedLimit(KEY, 5));
        assertEquals(1, DailyCounter.addDoNum(KEY, 1));
    }
}
