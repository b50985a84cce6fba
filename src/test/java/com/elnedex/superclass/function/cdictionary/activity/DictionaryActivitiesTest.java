/*
 * Builds the dictionary activities with the extras their callers send and waits on LocalServerRule
 * until background work fills the pages. A character page from DetailSlidingActivity leads to a
 * word page (CizuDetailActivity) and, once the movie pack is downloaded, to a stroke-order page
 * (BiShunActivity). The tests follow each step through the intent that shadowOf records and then
 * build the next activity from that intent. CizuResultActivity is checked for how it groups the
 * words of a character, and SearchFragment for binding its query button.
 */
package com.elnedex.superclass.function.cdictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.inject.ViewInjector;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.activity.fragment.SearchFragment;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

import localserver.LocalServerRule;

/**
 * The Chinese dictionary screens, opened with the extras their callers send, showing entries of
 * the shipped character and word databases (res/raw zidian_yuwen, ciku_yuwen) and of the resource
 * packs the local server hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivitiesTest {
    /**
     * Answers the pack downloads and other requests locally, and provides await.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Reads the text of the TextView with the given id under any root view, such as a decor view
     * or a list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void characterPageShowsTheCharacterAndOpensItsWords() {
        ArrayList<ZcDictation> list = new ArrayList<>();
        list.add(new ZcDictation(new ZcWord("好")));
        // Passes a one-item dictation list, and index 0 selects that item as the page shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailSlidingActivity.class)
                .putParcelableArrayListExtra("list", list)
                .putExtra("index", 0)
                .putExtra("param_is_dictation", false)
                .putExtra("param_is_shield_favorite", true);
        DetailSlidingActivity sliding = Robolectric.buildActivity(DetailSlidingActivity.class, intent).setup().get();
        View page = sliding.getWindow().getDecorView();
        // The page fills in asynchronously, so the test waits for both the radical text and a word
        // view tagged with the word.
        server.await(() -> "女".equals(text(page, R.id.detail_text_bushou)) && page.findViewWithTag("好人") != null);
        // Each reading gets its own button in brackets; the stroke count is 6 in all and 3 outside
        // the radical.
        assertEquals("[hǎo]", text(page, R.id.detail_button_pinyin_0));
        assertEquals("[hào]", text(page, R.id.detail_button_pinyin_1));
        assertEquals("6画", text(page, R.id.detail_text_bihua));
        assertEquals("3画", text(page, R.id.detail_text_buwai));

        // Word views carry their word as a tag, and tapping one starts CizuDetailActivity with the
        // word and its synonym as extras.
        page.findViewWithTag("好人").performClick();
        server.await(() -> shadowOf(sliding).peekNextStartedActivity() != null);
        Intent cizuIntent = shadowOf(sliding).getNextStartedActivity();
        assertEquals(CizuDetailActivity.class.getName(), cizuIntent.getComponent().getClassName());
        assertEquals("好人", cizuIntent.getStringExtra("text"));
        assertEquals("善人", cizuIntent.getStringExtra("tongyici"));

        CizuDetailActivity cizu = Robolectric.buildActivity(CizuDetailActivity.class, cizuIntent).setup().get();
        View root = cizu.getWindow().getDecorView();
        // The word's pinyin is shown in brackets with a space between the syllables.
        assertEquals("[hǎo rén]", text(root, R.id.text_pinyin));
        ArrayList<View> synonyms = new ArrayList<>();
        // The synonym appears exactly once in the synonym layout, and the antonym section is
        // visible.
        cizu.findViewById(R.id.linearLayout_tongyici_id).findViewsWithText(synonyms, "善人", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, synonyms.size());
        assertEquals(View.VISIBLE, cizu.findViewById(R.id.linear_fanyici).getVisibility());
        // no detail pack downloaded yet: the download is offered
        assertEquals(View.VISIBLE, cizu.findViewById(R.id.cizu_detail_impty_action_shiyi_download_button_id).getVisibility());
        // The empty-detail prompt uses the download text.
        assertEquals(cizu.getString(R.string.footer_zici_shiyi_operation_download_text),
                text(root, R.id.cizu_detail_impty_prompt_shiyi_textview_id));
    }

    @Test
    public void resultListGroupsTheWordsOfACharacter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CizuResultActivity.class)
                .putExtra("input", "人").putExtra("type", 1).putExtra("cizu_array", (Parcelable) new ZcWord("人"));
        CizuResultActivity activity = Robolectric.buildActivity(CizuResultActivity.class, intent).setup().get();
        ListView all = activity.findViewById(R.id.ciyu_result_all_listview_id);
        ListView start = activity.findViewById(R.id.ciyu_result_start_listview_id);
        // Both lists have header views, so their adapters are HeaderViewListAdapter and the rows
        // are counted on the wrapped adapter.
        server.await(() -> ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter().getCount() > 0);

        CizuResultActivity.WordGroup row = (CizuResultActivity.WordGroup)
                ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter().getItem(0);
        // Each WordGroup row holds several words: the first row of the full list has three words
        // that contain the character.
        assertEquals("好人", row.words[0].text);
        assertEquals("大人", row.words[1].text);
        assertEquals("人民", row.words[2].text);
        CizuResultActivity.WordGroup startRow = (CizuResultActivity.WordGroup)
                ((HeaderViewListAdapter) start.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals("人民", startRow.words[0].text);
        // The list of words that start with the character has one word, and the unused slot in its
        // row has empty text.
        assertEquals("", startRow.words[1].text);
        // The header view built at position 0 shows each list's total, 3 and 1.
        assertEquals("共3条结果", text(((HeaderViewListAdapter) all.getAdapter()).getView(0, null, all),
                R.id.ciyu_online_result_count_text_id));
        assertEquals("共1条结果", text(((HeaderViewListAdapter) start.getAdapter()).getView(0, null, start),
                R.id.ciyu_online_result_count_text_id));
    }

    @Test
    public void strokeOrderPlaysTheCharactersMovieFromTheDownloadedPack() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network so the download paths see that a network is available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ArrayList<ZcDictation> list = new ArrayList<>();
        list.add(new ZcDictation(new ZcWord("好")));
        Intent intent = new Intent(context, DetailSlidingActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("index", 0)
                .putExtra("param_is_dictation", false).putExtra("param_is_shield_favorite", true);
        DetailSlidingActivity sliding = Robolectric.buildActivity(DetailSlidingActivity.class, intent).setup().get();
        View page = sliding.getWindow().getDecorView();

        // the detail pack: once it is in, the prompt and its buttons go away with their groups
        page.findViewById(R.id.detail_hanzi_impty_action_shiyi_download_button_id).performClick();
        // After the detail pack is in, the prompt, the downloading button and the download button
        // are all no longer shown.
        server.await(() -> page.findViewById(R.id.detail_hanzi_impty_operate_linearlayout_id).getVisibility() == View.GONE);
        assertFalse(page.findViewById(R.id.detail_hanzi_impty_prompt_shiyi_textview_id).isShown());
        assertFalse(page.findViewById(R.id.detail_hanzi_impty_action_shiyi_downloading_button_id).isShown());
        assertFalse(page.findViewById(R.id.detail_hanzi_impty_action_shiyi_download_button_id).isShown());

        // tapping the character offers the movie pack; once it is in, a tap opens the stroke order
        View bigWord = page.findViewById(R.id.detail_text_big_word);
        bigWord.performClick();
        // Confirming the dialog that the character tap opens starts the movie pack download, which
        // is awaited until it is unzipped.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        server.await(() -> AppDatabase.getInstance().getDownload("movie").unzipStatus);
        // The tap is repeated inside await until an activity start is recorded, because a tap made
        // before the page sees the unzipped pack starts nothing.
        server.await(() -> {
            bigWord.performClick();
            return shadowOf(sliding).peekNextStartedActivity() != null;
        });
        Intent started = shadowOf(sliding).getNextStartedActivity();
        assertEquals(BiShunActivity.class.getName(), started.getComponent().getClassName());
        // The stroke-order page built from that intent shows the character and stays open.
        BiShunActivity shown = Robolectric.buildActivity(BiShunActivity.class, started).setup().get();
        assertEquals("好", ((TextView) shown.findViewById(R.id.bishun_word_text)).getText().toString());
        assertFalse(shown.isFinishing());

        // the pack has no movie for 人
        BiShunActivity missing = Robolectric.buildActivity(BiShunActivity.class,
                new Intent().putExtra("id", (int) '人')).setup().get();
        assertTrue(missing.isFinishing());
    }

    /** The search tab binds its query image to the search (the tab's own host is hidden). */
    @Test
    public void searchTabBindsItsQueryButton() {
        // The layout is inflated without a host, and ViewInjector binds the fragment's fields to
        // it, which gives the query image its click listener.
        View root = View.inflate(RuntimeEnvironment.getApplication(), R.layout.fragment_chinese_dictionary, null);
        ViewInjector.bindView(new SearchFragment(), root);
        assertTrue(root.findViewById(R.id.img_query).hasOnClickListeners());
    }
}
