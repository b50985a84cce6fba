package com.elnedex.superclass.games.ogbaikeQA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.ogbaikeQA.db.QaBaiKeDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The encyclopedia quiz reads its level's ten rows from the bundled database. The question text is
 * stored encrypted (and is not shipped), so every row is dropped and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiKeGameActivityTest {

    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
    }

    @Test
    public void levelWithoutReadableQuestionsCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiKeGameActivity.class)
                .putExtra("key_select_level", 1);
        BaiKeGameActivity quiz = Robolectric.buildActivity(BaiKeGameActivity.class, intent).setup().get();

        assertEquals(0, QaBaiKeDatabase.getInstance(quiz).loadLevel(1).size());
        assertEquals("未获取到题目列表，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
    }
}
