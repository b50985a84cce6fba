/*
 * Opens the leaderboard for one game against the local server. It waits for the failed rank
 * request to fill in the fallback line, then checks that line, the empty list and the toast before
 * closing with the back button.
 */
package com.elnedex.superclass.games.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnedex.superclass.R;
import com.elnedex.superclass.games.GameTestUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServerRule;

/**
 * The leaderboard's result is encrypted, so the local server does not serve it; the screen falls
 * back to the local user's own line. Its back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OgRankActivityTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() throws Exception {
        // A new user with no progress, whose line must therefore show 0 levels.
        GameTestUtil.freshUser(0);
    }

    @Test
    public void failedRankRequestShowsTheLocalUserWithoutRank() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OgRankActivity.class)
                .putExtra(OgRankActivity.EXTRA_GAME_TYPE_KEY, "QABaiKe");
        OgRankActivity rank = Robolectric.buildActivity(OgRankActivity.class, intent).setup().get();

        // The request completes outside the main thread, so the test polls until the fallback rank
        // text appears before asserting.
        server.await(() -> "无".contentEquals(rank.myRankView.getText()));
        assertEquals("无", rank.myRankView.getText().toString());
        // The user's own data comes from freshUser and shows 0 levels.
        assertEquals("0关", rank.myDataNumView.getText().toString());
        assertEquals(0, rank.rankListView.getCount());
        // At least one toast reports the failed request.
        assertTrue(ShadowToast.shownToastCount() > 0);

        rank.findViewById(R.id.btn_back).performClick();
        assertTrue(rank.isFinishing());
    }
}
