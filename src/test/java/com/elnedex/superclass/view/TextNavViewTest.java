/*
 * Calls setItems twice on a TextNavView to check that the second list replaces the first. The
 * child count follows the new list. A click reports its text through the latest listener and makes
 * that item the selected text.
 */
package com.elnedex.superclass.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The text nav row: a new list of items replaces the old one. */
@RunWith(RobolectricTestRunner.class)
public class TextNavViewTest {

    @Test
    public void newItemsReplaceTheOldRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextNavView nav = new TextNavView(activity);
        List<String> picked = new ArrayList<>();
        nav.setItems(Arrays.asList("语文", "数学", "英语"), (text, index) -> picked.add(text));
        nav.setItems(Arrays.asList("物理", "化学"), (text, index) -> picked.add(text));

        assertEquals(2, nav.getChildCount());
        nav.getChildAt(1).performClick();
        // Each setItems call fires its listener for the first item, so 语文 and 物理 come before the
        // clicked 化学.
        assertEquals("[语文, 物理, 化学]", picked.toString());
        assertEquals("化学", nav.getSelectText());
    }
}
