package com.elnedex.superclass.function.makeMoney.activity;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brinotia.base.util.crypto.KeyDerivation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import localserver.LocalServerRule;

/** The earn-gold page asks the server for its tasks as it opens. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyActivityTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * The task request is encrypted with a key derived through a blanked digest (hidden content);
     * the page stops there while it opens, before any task or the gold balance is shown.
     */
    @Test
    public void pageStopsAtTheTaskRequestKey() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(MakeMoneyActivity.class).setup());
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f ->
                f.getClassName().equals(KeyDerivation.class.getName())));
    }
}
