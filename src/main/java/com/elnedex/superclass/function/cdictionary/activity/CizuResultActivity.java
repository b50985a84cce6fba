/*
 * Looks up word entries for a search word in a background thread and shows them in four tabbed
 * lists: every found word, words that begin with the search word, words that end with it, and the
 * rest. onCreate calls setupViews, which reads the intent extras, wires up four ResultPanel
 * holders and starts searchWords. searchWords queries DictionaryDb off the main thread, splits the
 * words into four lists and posts them to ResultHandler. ResultHandler packs each list into
 * display rows with buildGroups, hands the rows to the adapters, fills in the counts and schedules
 * WatermarkUpdater. tabClickListener switches the visible panel; each list footer opens a browser
 * web search, and a native ad is shown on resume and cleaned up on pause.
 */
package com.elnedex.superclass.function.cdictionary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.cdictionary.adapter.CizuRowInfoAdapter;
import com.elnedex.superclass.function.cdictionary.database.DictionaryDb;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSummary;
import com.elnedex.superclass.function.cdictionary.view.FooterViewOfCizu;

import java.util.ArrayList;
import java.util.List;

public class CizuResultActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Message what-code that ResultHandler accepts; searchWords sends exactly this value with the
     * four result lists as msg.obj.
     */
    private static final int MSG_RESULTS = 200;
    public static final String EXTRA_INPUT = "input";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CIZU_ARRAY = "cizu_array";

    @BindView(viewId = R.id.button_title)
    TextView titleView;

    @BindView(viewId = R.id.ciyu_result_title_text_id)
    TextView resultTitleView;

    @BindView(viewId = R.id.ciyu_result_all_button_id)
    Button allButton;
    @BindView(viewId = R.id.ciyu_result_start_button_id)
    Button startButton;
    @BindView(viewId = R.id.ciyu_result_end_button_id)
    Button endButton;
    @BindView(viewId = R.id.ciyu_result_middle_button_id)
    Button middleButton;

    @BindView(viewId = R.id.ciyu_result_search_text_id)
    TextView searchTextView;

    @BindView(viewId = R.id.rl_ad)
    RelativeLayout adContainer;
    @BindView(viewId = R.id.layout_ad)
    RelativeLayout adLayout;
    /**
     * Lookup mode from EXTRA_TYPE; 0 is rejected in setupViews, 1 is the only value for which
     * searchWords produces words, and 1, 2 and 3 choose the result title.
     */
    private int type;
    private String searchWord;

    private ZcWord word;

    private FooterViewOfCizu footerView;
    private String countFormat;

    private ResultPanel allPanel;
    private ResultPanel startPanel;
    private ResultPanel endPanel;
    private ResultPanel middlePanel;

    /**
     * Created in setupViews on the main thread, so with the no-argument Handler constructor it is
     * bound to the main looper and results from the worker thread are applied on the UI thread.
     */
    private ResultHandler resultHandler;

    @Override
    protected int getContentView() {
        return R.layout.zc_ciyu_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume because onPause cleans the ad view; the outer ad layout is hidden
        // whenever the ad manager reports it could not show one.
        boolean canShow = AdManager.getInstance().showNativeExpressView(activity, adContainer);
        adLayout.setVisibility(canShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    private void setupViews() {

        searchWord = getIntent().getStringExtra(EXTRA_INPUT);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        word = getIntent().getParcelableExtra(EXTRA_CIZU_ARRAY);

        // finish() does not end this method, so the return is needed to skip building panels and
        // starting a search with missing input, a type of 0 or no word object.
        if (TextUtils.isEmpty(searchWord) || type == 0 || word == null) {
            finish();
            return;
        }

        resultHandler = new ResultHandler();
        // Format string filled in by ResultHandler with each list's size, for example 12 words
        // gives the format applied to 12.
        countFormat = getResources().getString(R.string.ciyu_online_result_count_text);

        searchTextView.setText(searchWord);

        // Each of the four lists gets its own footer instance, and every one of them opens the same
        // web search.
        footerView = new FooterViewOfCizu(this);
        footerView.setFooterButtonClickListener(footerClickListener);

        // Every panel is assembled the same way: its watermark and container from the layout, a
        // list view, and its own inflated header whose count TextView is kept for ResultHandler.
        allPanel = new ResultPanel();
        allPanel.watermarkView = findViewById(R.id.ciyu_result_all_watermark_text_id);
        allPanel.parentView = findViewById(R.id.ciyu_result_all_listview_parent_id);
        allPanel.listView = (ListView) findViewById(R.id.ciyu_result_all_listview_id);
        // Inflated with a null parent because ListView.addHeaderView attaches it later; each panel
        // needs a separate header since a view can have only one parent.
        View allPanelHeaderView = LinearLayout.inflate(activity, R.layout.ciyu_online_result_header_view, null);
        allPanel.countText = (TextView) allPanelHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
        allPanel.listView.addFooterView(footerView);

        startPanel = new ResultPanel();
        startPanel.watermarkView = findViewById(R.id.ciyu_result_start_watermark_text_id);
        startPanel.parentView = findViewById(R.id.ciyu_result_start_listview_parent_id);
        startPanel.listView = (ListView) findViewById(R.id.ciyu_result_start_listview_id);
        View startPanelHeaderView = LinearLayout.inflate(activity, R.layout.ciyu_online_result_header_view, null);
        startPanel.countText = (TextView) startPanelHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
        startPanel.listView.addFooterView(newFooterView());

        endPanel = new ResultPanel();
        endPanel.watermarkView = findViewById(R.id.ciyu_result_end_watermark_text_id);
        endPanel.parentView = findViewById(R.id.ciyu_result_end_listview_parent_id);
        endPanel.listView = (ListView) findViewById(R.id.ciyu_result_end_listview_id);
        View endPanelHeaderView = LinearLayout.inflate(activity, R.layout.ciyu_online_result_header_view, null);
        endPanel.countText = (TextView) endPanelHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
        endPanel.listView.addFooterView(newFooterView());

        middlePanel = new ResultPanel();
        middlePanel.watermarkView = findViewById(R.id.ciyu_result_middle_watermark_text_id);
        middlePanel.parentView = findViewById(R.id.ciyu_result_middle_listview_parent_id);
        middlePanel.listView = (ListView) findViewById(R.id.ciyu_result_middle_listview_id);
        View middlePanelHeaderView = LinearLayout.inflate(activity, R.layout.ciyu_online_result_header_view, null);
        middlePanel.countText = (TextView) middlePanelHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
        middlePanel.listView.addFooterView(newFooterView());

        titleView.setOnClickListener(this);

        // Adapters start with no items and get rows only once ResultHandler runs; the header and
        // footer are added before setAdapter, which older ListView versions require.
        allPanel.adapter = new CizuRowInfoAdapter(activity, null, word);
        allPanel.listView.addHeaderView(allPanelHeaderView);
        allPanel.listView.setAdapter(allPanel.adapter);
        allButton.setOnClickListener(tabClickListener);

        startPanel.adapter = new CizuRowInfoAdapter(activity, null, word);
        startPanel.listView.addHeaderView(startPanelHeaderView);
        startPanel.listView.setAdapter(startPanel.adapter);
        startButton.setOnClickListener(tabClickListener);

        endPanel.adapter = new CizuRowInfoAdapter(activity, null, word);
        endPanel.listView.addHeaderView(endPanelHeaderView);
        endPanel.listView.setAdapter(endPanel.adapter);
        endButton.setOnClickListener(tabClickListener);

        middlePanel.adapter = new CizuRowInfoAdapter(activity, null, word);
        middlePanel.listView.addHeaderView(middlePanelHeaderView);
        middlePanel.listView.setAdapter(middlePanel.adapter);
        middleButton.setOnClickListener(tabClickListener);

        // Starts the background query; setup goes on at once, so the lists stay empty until the
        // result message arrives.
        searchWords(searchWord);

        // Puts the tab buttons into the same state that tabClickListener sets for the all tab,
        // since the all panel is the one shown first.
        allButton.setSelected(true);
        allButton.setFocusable(false);

        // Only the title text depends on type here; any value other than 1, 2 or 3 leaves the
        // layout's default title.
        switch (type) {
            case 1:
            case 3:
                resultTitleView.setText(R.string.lookup_with_ciyu);
                break;
            case 2:
                resultTitleView.setText(R.string.lookup_with_chengyu);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a footer for the start, end and middle lists with the same click listener as the all
     * list's footer field.
     */
    private FooterViewOfCizu newFooterView() {
        FooterViewOfCizu view = new FooterViewOfCizu(this);
        view.setFooterButtonClickListener(footerClickListener);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the title view is registered with this listener; tapping it closes the screen.
        if (v.equals(titleView)) {
            finish();
        }
    }

    private FooterViewOfCizu.OnFooterButtonClickListener footerClickListener = new FooterViewOfCizu.OnFooterButtonClickListener() {
        @Override
        public void onFooterButtonClick() {
            // A one-character search word is first put through the cizu_baidu_search_url_word
            // format string, while longer words are searched as they are; the result is
            // URL-encoded before being appended to the query.
            String targetWord = searchWord;
            if (targetWord.length() == 1) {
                targetWord = String.format(getResources().getString(R.string.cizu_baidu_search_url_word), targetWord);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://m.baidu.com/s?word=" + Uri.encode(targetWord)));
            // NEW_TASK is added because the launch goes through the context field rather than
            // directly through this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                // 手机无法处理当前Intent请求，比如设备上没有安装浏览器App
                ToastUtil.show(activity,getStringResource(R.string.no_component_prompt));
            }
        }
    };

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Clears whatever has focus before the tabs' focusable states change, so focus is
                // not left on a button that is about to become the selected tab.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }

                // Each branch makes one panel visible and hides the other three, marks its own
                // button selected and non-focusable, and resets the other three to unselected and
                // focusable; clicks from any other view change nothing.
                if (v.equals(allButton)) {
                    allPanel.parentView.setVisibility(View.VISIBLE);
                    startPanel.parentView.setVisibility(View.GONE);
                    endPanel.parentView.setVisibility(View.GONE);
                    middlePanel.parentView.setVisibility(View.GONE);
                    allButton.setSelected(true);
                    startButton.setSelected(false);
                    endButton.setSelected(false);
                    middleButton.setSelected(false);
                    allButton.setFocusable(false);
                    startButton.setFocusable(true);
                    endButton.setFocusable(true);
                    middleButton.setFocusable(true);
                } else if (v.equals(startButton)) {
                    allPanel.parentView.setVisibility(View.GONE);
                    startPanel.parentView.setVisibility(View.VISIBLE);
                    endPanel.parentView.setVisibility(View.GONE);
                    middlePanel.parentView.setVisibility(View.GONE);
                    allButton.setSelected(false);
                    startButton.setSelected(true);
                    endButton.setSelected(false);
                    middleButton.setSelected(false);
                    allButton.setFocusable(true);
                    startButton.setFocusable(false);
                    endButton.setFocusable(true);
                    middleButton.setFocusable(true);
                } else if (v.equals(endButton)) {
                    allPanel.parentView.setVisibility(View.GONE);
                    startPanel.parentView.setVisibility(View.GONE);
                    endPanel.parentView.setVisibility(View.VISIBLE);
                    middlePanel.parentView.setVisibility(View.GONE);
                    allButton.setSelected(false);
                    startButton.setSelected(false);
                    endButton.setSelected(true);
                    middleButton.setSelected(false);
                    allButton.setFocusable(true);
                    startButton.setFocusable(true);
                    endButton.setFocusable(false);
                    middleButton.setFocusable(true);
                } else if (v.equals(middleButton)) {
                    allPanel.parentView.setVisibility(View.GONE);
                    startPanel.parentView.setVisibility(View.GONE);
                    endPanel.parentView.setVisibility(View.GONE);
                    middlePanel.parentView.setVisibility(View.VISIBLE);
                    allButton.setSelected(false);
                    startButton.setSelected(false);
                    endButton.setSelected(false);
                    middleButton.setSelected(true);
                    allButton.setFocusable(true);
                    startButton.setFocusable(true);
                    endButton.setFocusable(true);
                    middleButton.setFocusable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Per-tab state: the views that show a list, its adapter, the flat word list from the search
     * and the rows built from it by buildGroups.
     */
    public class ResultPanel{
        public View watermarkView;
        public View parentView;
        public ListView listView;
        public CizuRowInfoAdapter adapter;
        public TextView countText;
        /**
         * Both lists start empty and are replaced wholesale by ResultHandler, not appended to.
         */
        public List<WordItem2> words = new ArrayList<>();
        public List<WordGroup> groups = new ArrayList<>();
    }

    public class WordItem2{
        public String text;
        /**
         * 0: 空白占位, 1: 普通词语, 2: 以"@"开头的词语
         */
        public int type;

        public WordItem2(String text, int type) {
            this.text = text;
            this.type = type;
        }
    }

    /**
     * One display row; words has exactly size entries, and buildGroups may fill trailing entries
     * with empty placeholders of type 0.
     */
    public class WordGroup{
        public WordItem2[] words;
        public int size;
    }

    /**
     * 处理查询结果
     */
    private class ResultHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first; with handleMessage not overridden, the result
            // handling that follows does the actual work.
            super.dispatchMessage(msg);

            if (msg.what == MSG_RESULTS) {
                // Index 0 is all words, 1 those starting with the keyword, 2 those ending with it,
                // 3 the middle list, matching the order searchWords adds them.
                List<List<WordItem2>> results = (List<List<WordItem2>>) msg.obj;
                try {
                    allPanel.words = results.get(0);
                    startPanel.words = results.get(1);
                    endPanel.words = results.get(2);
                    middlePanel.words = results.get(3);

                    allPanel.groups = buildGroups(allPanel.words);
                    startPanel.groups = buildGroups(startPanel.words);
                    endPanel.groups = buildGroups(endPanel.words);
                    middlePanel.groups = buildGroups(middlePanel.words);

                    allPanel.adapter.setItems(allPanel.groups);
                    startPanel.adapter.setItems(startPanel.groups);
                    endPanel.adapter.setItems(endPanel.groups);
                    middlePanel.adapter.setItems(middlePanel.groups);

                    // Posting with a 20 ms delay moves the height check out of this message,
                    // giving the list time to lay out the new rows before WatermarkUpdater
                    // measures it.
                    allPanel.listView.postDelayed(new WatermarkUpdater(allPanel), 20);
                    startPanel.listView.postDelayed(new WatermarkUpdater(startPanel), 20);
                    endPanel.listView.postDelayed(new WatermarkUpdater(endPanel), 20);
                    middlePanel.listView.postDelayed(new WatermarkUpdater(middlePanel), 20);

                    allPanel.countText.setText(String.format(countFormat, allPanel.words.size()));
                    startPanel.countText.setText(String.format(countFormat, startPanel.words.size()));
                    endPanel.countText.setText(String.format(countFormat, endPanel.words.size()));
                    middlePanel.countText.setText(String.format(countFormat, middlePanel.words.size()));

                    // Resets the screen to the all tab whatever tab was selected, but leaves the
                    // buttons' selected and focusable states as they were.
                    startPanel.parentView.setVisibility(View.GONE);
                    endPanel.parentView.setVisibility(View.GONE);
                    middlePanel.parentView.setVisibility(View.GONE);
                    allPanel.parentView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 列表下方剩余空间小于屏幕高度的四分之一时隐藏水印
     */
    private class WatermarkUpdater implements Runnable{

        private ResultPanel panel;

        public WatermarkUpdater(ResultPanel panel) {
            this.panel = panel;
        }

        @Override
        public void run() {
            try {
                // The container's height minus the list's height is the empty space left under the
                // list.
                int listContentHeight = panel.parentView.getHeight() - panel.listView.getHeight();
                int screenHeight = ScreenUtil.getScreenHeight(activity);
                // Example: on a 1920-pixel-high screen the limit is 480; a 1600-pixel container
                // with a 1300-pixel list leaves 300, so the watermark is hidden, while a 400-pixel
                // list leaves 1200 and it stays visible.
                if (listContentHeight < screenHeight * 0.25) {
                    panel.watermarkView.setVisibility(View.GONE);
                } else {
                    panel.watermarkView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按词语长度把词语排成每行四个、三个、两个或一个
     */
    private List<WordGroup> buildGroups(List<WordItem2> words) {
        // Walks the words from the front and at each step takes the widest row whose words all
        // fit: four words of at most 3 characters, three of at most 5, two of at most 8, or else
        // one.
        List<WordGroup> groups = new ArrayList<>();
        int i = 0;
        int size = words.size();
        while (i < size) {
            WordItem2 item1 = words.get(i);
            // When fewer than four words remain, empty placeholders of type 0 stand in for the
            // missing positions; with length 0 they pass every length test, so a last single word
            // of 2 characters becomes a four-slot row with three blanks.
            WordItem2 item2 = new WordItem2("", 0);
            WordItem2 item3 = new WordItem2("", 0);
            WordItem2 item4 = new WordItem2("", 0);
            if (i + 1 < size) {
                item2 = words.get(i + 1);
            }
            if (i + 2 < size) {
                item3 = words.get(i + 2);
            }
            if (i + 3 < size) {
                item4 = words.get(i + 3);
            }
            int w1 = item1.text.length();
            int w2 = item2.text.length();
            int w3 = item3.text.length();
            int w4 = item4.text.length();
            // Example with lengths 2, 2, 3, 2, 5, 4, 1: the first four all fit within 3, giving a
            // four-word row; from index 4 the words 5, 4 and a padded blank fail the four-word
            // test, but 5, 4 and 1 fit within 5, giving a three-word row and ending the loop at 7.
            if (w1 <= 3 && w2 <= 3 && w3 <= 3 && w4 <= 3) {
                WordGroup group = new WordGroup();
                group.size = 4;
                group.words = new WordItem2[4];
                group.words[0] = item1;
                group.words[1] = item2;
                group.words[2] = item3;
                group.words[3] = item4;
                groups.add(group);
                i += group.size;
            } else if (w1 <= 5 && w2 <= 5 && w3 <= 5) {
                WordGroup group = new WordGroup();
                group.size = 3;
                group.words = new WordItem2[3];
                group.words[0] = item1;
                group.words[1] = item2;
                group.words[2] = item3;
                groups.add(group);
                i += group.size;
            } else if (w1 <= 8 && w2 <= 8) {
                WordGroup group = new WordGroup();
                group.size = 2;
                group.words = new WordItem2[2];
                group.words[0] = item1;
                group.words[1] = item2;
                groups.add(group);
                i += group.size;
            } else {
                WordGroup row = new WordGroup();
                row.size = 1;
                row.words = new WordItem2[1];
                row.words[0] = item1;
                groups.add(row);
                // Every branch advances i by at least one, so the loop always ends; i can move
                // past size when a row holds placeholders, which also ends it.
                i += row.size;
            }
        }
        return groups;
    }

    private void searchWords(final String keyword) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread through ThreadUtil; the summaries are read from the
                // dictionary database with the keyword and a fixed second argument.
                List<ZcSummary> summaries = DictionaryDb.getInstance().findSummaries(keyword, 31L);
                List<WordItem2> all = new ArrayList<>();
                List<WordItem2> start = new ArrayList<>();
                List<WordItem2> end = new ArrayList<>();
                List<WordItem2> middle = new ArrayList<>();
                List<List<WordItem2>> result = new ArrayList<>();
                // Only type 1 turns summaries into words; for any other type all four lists are
                // sent empty, so the counts show 0.
                if (type == 1) {
                    for (ZcSummary summary : summaries) {
                        ZcSummary.SummaryCizu[] array = summary.cizuArr;
                        for (ZcSummary.SummaryCizu ciyu : array) {
                            String text = ciyu.cizu;
                            // Words beginning with "@" get type 2, and all other words type 1.
                            if (text.startsWith("@")) {
                                all.add(new WordItem2(text, 2));
                            } else {
                                all.add(new WordItem2(text, 1));
                            }
                        }
                    }
                }
                // A word that both begins and ends with the keyword goes into start, end and
                // middle; one that only ends with it goes into end; one that neither begins nor
                // ends with it goes into middle. For keyword "天", "天天" lands in all three, "晴天"
                // only in end, and "天气" only in start.
                for (WordItem2 word : all) {
                    if (word.text.startsWith(keyword)) {
                        start.add(word);
                        if (word.text.endsWith(keyword)) {
                            end.add(word);
                            middle.add(word);
                        }
                    } else {
                        if (word.text.endsWith(keyword)) {
                            end.add(word);
                        } else {
                            middle.add(word);
                        }
                    }
                }
                result.add(0, all);
                result.add(1, start);
                result.add(2, end);
                result.add(3, middle);
                Message msg = new Message();
                msg.what = MSG_RESULTS;
                msg.obj = result;
                // Hands the lists to the main thread, where ResultHandler updates the views; the
                // worker thread itself never touches them.
                resultHandler.sendMessage(msg);
            }
        });
    }
}
