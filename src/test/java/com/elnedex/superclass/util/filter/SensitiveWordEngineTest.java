/*
 * Drives the sensitive-word engine from the start config held by DataCenter. The test edits that
 * config object in place, and the engine picks up each change on its next call. The @After reset
 * lets later tests build a fresh config.
 */
package com.elnedex.superclass.util.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.model.response.start.ExtraProperty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The word list comes from the start config: addSensitive minus delSensitive.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordEngineTest {

    @After
    public void resetConfig() {
        // Clearing the static field makes the next getInstance build a new DataCenter, so edited
        // word lists do not carry into other tests.
        ReflectionHelpers.setStaticField(DataCenter.class, "instance", null);
    }

    @Test
    public void configuredWordsAreMaskedLongestFirstAndRemovedWordsPass() {
        ExtraProperty config = DataCenter.getInstance().getExtraProperty2();
        config.addSensitive = "坏话#坏话连篇#骂人";
        // 骂人 is both added and deleted; the deletion wins, so that word stays in the text below.
        config.delSensitive = "骂人";
        SensitiveWordEngine engine = SensitiveWordEngine.getInstance();
        assertTrue(engine.isEnabled());

        // a hit also goes to ViolationWordStore, whose store is encrypted with the hidden key
        FilterResult result = engine.filter("他说坏话连篇，还骂人，又说坏话", "****");
        assertTrue(result.hasSensitiveWords());
        // The longer match 坏话连篇 is masked whole rather than leaving 连篇 behind, and each hit
        // becomes the single given mask "****" whatever its length.
        assertEquals("他说****，还骂人，又说****", result.afterText);
        assertEquals(java.util.Arrays.asList("坏话连篇", "坏话"), result.getSensitiveWords());
        assertEquals("坏话连篇    坏话", SensitiveWordFilter.join(result.getSensitiveWords(), "    "));

        // Without a mask argument the two-character word comes out as two asterisks.
        assertEquals("说**了", engine.replaceSensitiveWords("说坏话了"));
        assertEquals("说<b>坏话</b>了", engine.highlight("说坏话了", "0", "<b>", "</b>"));

        FilterResult clean = SensitiveWordFilter.filter("今天学习了", "****");
        assertFalse(clean.hasSensitiveWords());
        assertEquals("今天学习了", clean.getAfterText());
        assertEquals(Collections.emptyList(), clean.getSensitiveWords());

        // a new config is taken up without restarting
        config.addSensitive = null;
        // With no added words the engine reports itself disabled and lets text through unmasked.
        assertFalse(engine.isEnabled());
        assertFalse(engine.filter("坏话", "*").hasSensitiveWords());
    }
}
