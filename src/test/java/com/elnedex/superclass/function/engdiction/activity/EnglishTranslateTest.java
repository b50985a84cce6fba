/*
 * Tests the English translator and its word-detail page against the local server. The translate
 * screen can start with a word in KEY_WORD and adds a history row for each result. Clicking a row
 * starts the detail page with that word in WORD_EXTRA. The detail page fills the phonetic,
 * meanings, example rows and up to two related words, and clicking a related word replaces the
 * shown entry. For a word the first lookup does not know, the row comes from the fallback, and the
 * detail page reports the dictionary error code as a toast.
 */
package com.elnedex.superclass.function.engdiction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServerRule;

/** Translator: a typed word comes back translated; its detail page adds the Oxford entry. */
@RunWith(RobolectricTestRunner.class)
public class EnglishTranslateTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Reads a TextView's text under root by id. An id belonging to another kind of view throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter with no convert view, so assertions read what the
     * adapter binds for that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void typedWordIsTranslatedAndDetailShowsOxfordEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EDTranslateActivity.class)
                .putExtra(EDTranslateActivity.KEY_WORD, "apple");
        EDTranslateActivity activity = Robolectric.buildActivity(EDTranslateActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_historys);
        // The word from the intent is translated on start. Its row shows one meaning per line,
        // each ending in a newline, so "\n" also follows the last one.
        server.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("n. 苹果\nn. 苹果树\n", text(row(list, 0), R.id.translateText));

        ((EditText) activity.findViewById(R.id.edt_word)).setText("书");
        activity.findViewById(R.id.btn_translate).performClick();
        server.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("书", text(row(list, 1), R.id.traseword));
        assertEquals("book", text(row(list, 1), R.id.translateText));
        // After a typed translation the input box is cleared, and the new row is appended at
        // position 1 after the first.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_word)).getText().toString());

        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("apple", detail.getStringExtra(EDTranseDetailActivity.WORD_EXTRA));
        EDTranseDetailActivity page = Robolectric.buildActivity(EDTranseDetailActivity.class, detail).setup().get();
        LinearLayout examples = page.findViewById(R.id.lv_examples);
        server.await(() -> examples.getChildCount() == 1);
        // The phonetic is shown as 英 followed by the bracketed spelling. One example row holds the
        // sentence, and the meanings text includes 苹果树.
        assertEquals("英[ˈæpl]", text(page.getWindow().getDecorView(), R.id.wordSpell_en));
        assertEquals("She ate an apple after lunch.", text(examples.getChildAt(0), R.id.tv_english));
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_means).contains("苹果树"));
    }

    @Test
    public void relatedWordReplacesTheShownEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EDTranseDetailActivity.class)
                .putExtra(EDTranseDetailActivity.WORD_EXTRA, "apple");
        EDTranseDetailActivity page = Robolectric.buildActivity(EDTranseDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        LinearLayout examples = page.findViewById(R.id.lv_examples);
        // The wait covers two separate results: one example row, and the related word "apple pie"
        // in the second slot.
        server.await(() -> examples.getChildCount() == 1 && "apple pie".equals(text(root, R.id.tv_about2)));
        // a phrase has no Oxford entry, so the apple examples go
        page.findViewById(R.id.tv_about2).performClick();
        // The click changes the shown word on the same page and removes the example rows.
        assertEquals("apple pie", text(root, R.id.tv_wordname));
        assertEquals(0, examples.getChildCount());

        // "book" has one related word; the blank second slot does nothing
        EDTranseDetailActivity book = Robolectric.buildActivity(EDTranseDetailActivity.class,
                new Intent(intent).putExtra(EDTranseDetailActivity.WORD_EXTRA, "book")).setup().get();
        // Only tv_about1 is filled for "book". Clicking the empty tv_about2 leaves the shown word
        // as "book".
        server.await(() -> "bookshelf".equals(text(book.getWindow().getDecorView(), R.id.tv_about1)));
        book.findViewById(R.id.tv_about2).performClick();
        assertEquals("book", text(book.getWindow().getDecorView(), R.id.tv_wordname));
    }

    @Test
    public void unknownWordFallsBackToYoudaoAndDetailReportsMissingOxfordEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EDTranslateActivity.class)
                .putExtra(EDTranslateActivity.KEY_WORD, "zebra");
        EDTranslateActivity activity = Robolectric.buildActivity(EDTranslateActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_historys);
        server.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("zebra", text(row(list, 0), R.id.traseword));
        // iCiba knows no such word, so the row comes from the Youdao fallback (which wraps phonetics)
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        EDTranseDetailActivity page = Robolectric.buildActivity(EDTranseDetailActivity.class, detail).setup().get();
        // The detail lookup fails with error code 11004, shown as a toast.
        server.await(() -> "字典查询失败，错误码：11004".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("英[英[]]", text(page.getWindow().getDecorView(), R.id.wordSpell_en));
    }
}
