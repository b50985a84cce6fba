/*
 * Binds a month of check-in days to ClockInPageView and inspects the GridView that is its first
 * child. Its adapter holds seven leading cells, then blank cells up to the first day's weekday,
 * then the days, padded to whole rows of seven.
 */
package com.elnedex.superclass.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.elnedex.superclass.model.clockin.ClockInDay;
import com.elnedex.superclass.model.clockin.ClockInInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The month's check-in grid shows every day of the month under its weekday. */
@RunWith(RobolectricTestRunner.class)
public class ClockInPageViewTest {

    @Test
    public void aMonthOverFiveWeeksGetsASixthRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClockInPageView page = new ClockInPageView(activity, null);
        // October 2022 starts on a Saturday: five blank cells, then 31 days.
        List<ClockInDay> october = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            october.add(new ClockInDay(String.format("2022-10-%02d", day), 10, false));
        }
        ClockInInfo info = new ClockInInfo();
        info.setClockInfoList(october);
        page.bindClockInInfo(info);

        GridView grid = (GridView) page.getChildAt(0);
        // 5 blanks plus 31 days make 36 cells, more than the 35 of five weeks, so the day area
        // grows to six rows of seven, 42 cells, after the 7 leading cells.
        assertEquals(7 + 42, grid.getAdapter().getCount());
        // Index 42 is the 7 leading cells, plus the 5 blanks, plus offset 30 for the 31st day.
        assertEquals("2022-10-31", ((ClockInDay) grid.getAdapter().getItem(7 + 5 + 30)).getDateId());
    }
}
