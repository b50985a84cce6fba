/*
 * Checks that a stored doubled reward is matched by game type and by the flattened level that its
 * big and small indices produce.
 */
package com.elnedex.superclass.games.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.games.view.helper.GameType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RewardDoubleDaoTest {

    @Test
    public void aDoubledRewardIsFoundForTheSameGameAndFlattenedLevel() {
        // Clears the static singleton so this test opens its own database.
        ReflectionHelpers.setStaticField(RewardDoubleDao.class, "instance", null);
        RewardDoubleDao dao = RewardDoubleDao.getInstance(RuntimeEnvironment.getApplication());

        // A positive result means the row was written.
        assertTrue(dao.saveReward(GameType.PoemXxx, 3, 4) > 0);
        assertTrue(dao.isRewarded(GameType.PoemXxx, 3, 4));
        // big 3 small 4 is level 24, the same as big 0 small 24
        assertTrue(dao.isRewarded(GameType.PoemXxx, 0, 24));
        // Small index 5 flattens to a different level from 3 and 4, so nothing matches.
        assertFalse(dao.isRewarded(GameType.PoemXxx, 3, 5));
        // The same indices under another game type do not match, because the type is part of the
        // key.
        assertFalse(dao.isRewarded(GameType.IdiomPPP, 3, 4));
    }
}
