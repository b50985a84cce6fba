/*
 * Renders the detail page for one Chinese character taken from a dictation list. The page shows a
 * large character cell, up to eight pinyin buttons that play a voice clip, radical, structure and
 * stroke info, two collapsible HTML sections filled from a downloadable detail package, and
 * grouped related words. bindData starts the loading: it queues background queries with ThreadUtil
 * for the character record, the detail HTML, the word summaries and movie presence. Each worker
 * posts a Message to HanziHandler, which applies the result on the thread that built the view. Two
 * local broadcast receivers follow the movie and detail package downloads and switch the prompt
 * panel between its download, update, downloading and hidden states. release clears the views and
 * unregisters both receivers.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.activity.BiShunActivity;
import com.elnedex.superclass.function.cdictionary.activity.CizuDetailActivity;
import com.elnedex.superclass.function.cdictionary.activity.CizuResultActivity;
import com.elnedex.superclass.function.cdictionary.database.DetailDatabase;
import com.elnedex.superclass.function.cdictionary.database.DictionaryDb;
import com.elnedex.superclass.function.cdictionary.database.MovieDatabase;
import com.elnedex.superclass.function.cdictionary.database.ZidianDatabase;
import com.elnedex.superclass.function.cdictionary.download.DownloadHelper;
import com.elnedex.superclass.function.cdictionary.pinyin.DisplayUtil;
import com.elnedex.superclass.function.cdictionary.pinyin.PinyinHtmlProvider;
import com.elnedex.superclass.function.cdictionary.pinyin.PinyinToneConverter;
import com.elnedex.superclass.function.cdictionary.pinyin.FontLoader;
import com.elnedex.superclass.function.cdictionary.pinyin.VoicePlayer;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDetail;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSummary;
import com.elnedex.superclass.function.cdictionary.model.db.ZcZi;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own big-character, more-words, download, update and link views, and
 * answers DetailContentView's load-finished query through isLoadFinished.
 */
public class DetailHanziView extends ZcDetailBaseView implements View.OnClickListener,
        DetailContentView.OnLoadFinishedListener {

    /**
     * Message codes for HanziHandler. Each background loader posts exactly one message whose obj
     * holds its query result.
     */
    private static final int MSG_CIZU_NORMAL = 200;
    private static final int MSG_CIZU_ALT = 201;
    private static final int MSG_FAVORITE = 202;
    private static final int MSG_DETAIL = 203;
    private static final int MSG_ZI = 204;
    private static final int MSG_SUMMARY = 205;
    private View moreCiyuButton;
    /**
     * Starts as an empty ZcZi so that showZi and onClick have an object before the query returns.
     * It is replaced only when MSG_ZI brings a record with a nonzero id, and release sets it to
     * null.
     */
    private ZcZi zi;
    private ZcWord currentWord;
    /**
     * Starts empty so setTextSize can read its fields before MSG_DETAIL arrives. TextUtils.isEmpty
     * then skips sections that have no text.
     */
    private ZcDetail detail;
    private List<ZcSummary> summaries;
    /**
     * This view's own list of the dictation items from the bound position to the end, filled only
     * when bindData gets hasMore. release clears it.
     */
    private ArrayList<ZcDictation> dictations;
    private ZcTianZiView bigWordView;
    private TextView startDictationView;
    /**
     * Fixed eight slots. showZi fills one slot per "#"-separated reading, so it relies on a
     * character having at most eight readings.
     */
    private TextView[] pinyinViews;
    private TextView bushouView;
    private TextView jiegouView;
    private TextView bihuaView;
    private TextView buwaiView;
    private Typeface typeface;
    private LinearLayout contentLayout;
    private ToggleButton wysToggle;
    private ToggleButton zhujieToggle;
    private ToggleButton ciyuToggle;
    private ToggleButton chengyuToggle;
    private DetailContentView wysContent;
    private DetailContentView zhujieContent;
    private CizuContentView cizuCiyuView;
    private CizuContentView cizuChengyuView;
    /**
     * Child positions of the two HTML sections inside contentLayout, taken before the XML-inflated
     * instances are removed. bindData re-inserts fresh instances at these positions.
     */
    private int wysIndex;
    private int zhujieIndex;
    private View wysLine;
    private View zhujieLine;
    private View ciyuLine;
    private View chengyuLine;
    private LinearLayout promptLayout;
    private LinearLayout operateLayout;
    private TextView promptText;
    private Button downloadButton;
    private Button updateButton;
    private ProgressBar downloadProgress;
    private TextView downloadingText;
    private TextView goKkdictView;
    /**
     * Created in initContext. A no-argument Handler binds to the looper of the constructing
     * thread, so worker results are applied on that thread.
     */
    private HanziHandler handler;
    /**
     * Character code from DisplayUtil.getHanziCode. Casting it back to char rebuilds the
     * one-character string used by the summary and detail queries.
     */
    private int hanziId;
    /**
     * Set to true only when the detail database exists but is empty. When a foreground download
     * pauses or fails, the receiver uses it to choose between the update prompt and the download
     * prompt.
     */
    private boolean needUpdate;
    /**
     * Whether the movie package is downloaded. It is read at construction and re-read by
     * movieReceiver after a delete or a finished download.
     */
    private boolean movieAvailable;
    /**
     * Whether the movie database has an entry for the current character, delivered by
     * MSG_FAVORITE. It decides whether a tap on the big character opens the stroke activity or
     * shows a toast.
     */
    private boolean movieReady = false;
    /**
     * Press feedback plus voice for the pinyin buttons. ACTION_DOWN returns true so the view keeps
     * receiving the gesture and sees ACTION_UP. ACTION_UP restores the background and returns
     * false so normal click handling can still run.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.color.gray_f6f6f6);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.color.transparent);
                    // The tag holds the raw reading set by showZi, and it is converted to
                    // numeric-tone form before playing. Nothing plays when the voice package check
                    // fails.
                    if (VoicePlayer.checkVoicePackage(context)) {
                        VoicePlayer.playVoice(PinyinToneConverter.toneToNumeric((String) v.getTag()));
                    }
                    return false;
            }
            return false;
        }
    };
    /**
     * Shared by all four section toggles. In this view a checked toggle means the section is
     * collapsed, and toggleSection applies that.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            toggleSection((ToggleButton) buttonView);
        }
    };
    /**
     * Taps in the ciyu list carry the word in the view tag. They go through loadCizuAlt, so the
     * detail activity receives cizu_type 2.
     */
    private View.OnClickListener cizuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cizu = (String) v.getTag();
            loadCizuAlt(cizu);
        }
    };
    /**
     * Taps in the chengyu list go through loadCizu, so the detail activity receives cizu_type 1.
     */
    private View.OnClickListener chengyuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String chengyu = (String) v.getTag();
            loadCizu(chengyu);
        }
    };
    /**
     * Set by showCiyu when the plain word count is over 10. toggleSection reads it when the ciyu
     * section is expanded again, so the more button comes back only when it was shown before.
     */
    private boolean hasMoreCiyu;
    // true while a cizu lookup is running
    private boolean requesting;
    private boolean lastItem;
    /**
     * Reacts only to successful delete or download events for the "movie" resource. It re-reads
     * package availability and re-queries the movie database, so the big-character background and
     * tap behaviour follow the new state.
     */
    private BroadcastReceiver movieReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.yjhf.chinese.action.broadcast_delete_finished")) {
                if (intent.getBooleanExtra("param_delete_result", false) &&
                        intent.getStringExtra("param_delete_param")
                                .equals("movie")) {
                    movieAvailable = DownloadHelper.isDownloaded("movie");
                    loadFavorite(hanziId);
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_finished")) {
                if (intent.getBooleanExtra("param_download_result", false) &&
                        intent.getStringExtra("param_download_resname")
                                .equals("movie")) {
                    movieAvailable = DownloadHelper.isDownloaded("movie");
                    loadFavorite(hanziId);
                }
            }
        }
    };
    /**
     * Tracks the "detail_yuwen" package, and only for downloads whose background extra is false.
     * The extra defaults to true, so broadcasts without it are ignored. Start and step events show
     * the downloading panel with a percentage. A pause or a failed finish resets progress to 0 and
     * returns to the update or download prompt, following needUpdate. A successful finish calls
     * hideOperate, which reloads the detail.
     */
    private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.yjhf.chinese.action.broadcast_download_start")) {
                if (!intent.getBooleanExtra("param_download_background", true)
                        && intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    updateProgress(0);
                    showDownloading();
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_step")) {
                if (!intent.getBooleanExtra("param_download_background", true)
                        && intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    updateProgress(intent.getIntExtra("param_download_step", 0));
                    showDownloading();
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_paused")) {
                if (!intent.getBooleanExtra("param_download_background", true)
                        && intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    if (needUpdate) {
                        updateProgress(0);
                        showUpdate();
                    } else {
                        updateProgress(0);
                        showDownload();
                    }
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_finished")) {
                if (!intent.getBooleanExtra("param_download_background", true)
                        && intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    if (intent.getBooleanExtra("param_download_result", false)) {
                        updateProgress(intent.getIntExtra("param_download_step", 0));
                        // finished without any exception
                        hideOperate();
                    } else {
                        if (needUpdate) {
                            updateProgress(0);
                            showUpdate();
                        } else {
                            updateProgress(0);
                            showDownload();
                        }
                    }
                }
            }
        }
    };

    /**
     * All three constructors call the superclass first and then initContext, so this.context is
     * set by the base before inflation.
     */
    public DetailHanziView(Context context) {
        super(context);
        initContext(context);
    }

    public DetailHanziView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DetailHanziView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * The order matters. The layout is inflated before bindViews looks up children. The typeface
     * is loaded before bindViews applies it. The handler exists before any loader can post to it.
     * Listeners are attached before resetToggles, so its setChecked calls also run toggleSection.
     */
    private void initContext(Context context) {
        LayoutInflater mInflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.zc_detail, this, true);

        zi = new ZcZi();
        detail = new ZcDetail();
        movieAvailable = DownloadHelper.isDownloaded("movie");
        summaries = new ArrayList<>();
        dictations = new ArrayList<>();
        typeface = FontLoader.getTypeface(context, 2);
        handler = new HanziHandler();
        bindViews();
        bindListeners();
        resetToggles();
        registerReceivers();
    }

    /**
     * Looks up every child view and then removes the two XML content sections from contentLayout,
     * leaving only their recorded positions.
     */
    private void bindViews() {
        bigWordView = (ZcTianZiView) findViewById(R.id.detail_text_big_word);
        pinyinViews = new TextView[8];
        pinyinViews[0] = (TextView) findViewById(R.id.detail_button_pinyin_0);
        pinyinViews[1] = (TextView) findViewById(R.id.detail_button_pinyin_1);
        pinyinViews[2] = (TextView) findViewById(R.id.detail_button_pinyin_2);
        pinyinViews[3] = (TextView) findViewById(R.id.detail_button_pinyin_3);
        pinyinViews[4] = (TextView) findViewById(R.id.detail_button_pinyin_4);
        pinyinViews[5] = (TextView) findViewById(R.id.detail_button_pinyin_5);
        pinyinViews[6] = (TextView) findViewById(R.id.detail_button_pinyin_6);
        pinyinViews[7] = (TextView) findViewById(R.id.detail_button_pinyin_7);
        for (TextView each : pinyinViews) {
            each.setTypeface(typeface);
        }
        bushouView = (TextView) findViewById(R.id.detail_text_bushou);
        jiegouView = (TextView) findViewById(R.id.detail_text_jiegou);
        bihuaView = (TextView) findViewById(R.id.detail_text_bihua);
        buwaiView = (TextView) findViewById(R.id.detail_text_buwai);

        contentLayout = (LinearLayout) findViewById(R.id.detail_linear_content);
        zhujieToggle = (ToggleButton)
                findViewById(R.id.detail_togglebutton_header_zhujie_id);
        wysToggle = (ToggleButton)
                findViewById(R.id.detail_togglebutton_header_wys_id);
        zhujieLine = findViewById(R.id.detail_line_dot_zhujie_id);
        wysLine = findViewById(R.id.detail_line_dot_wys_id);
        zhujieContent = (DetailContentView)
                findViewById(R.id.detail_detail_zhujie_id);
        wysContent = (DetailContentView)
                findViewById(R.id.detail_detail_wys_id);

        // Worked example with wys before zhujie: children [A,B,wys,C,zhujie] give wysIndex 2 and
        // zhujieIndex 4. After removal the list is [A,B,C]. bindData adds wys at 2, giving
        // [A,B,wys,C], then zhujie at 4, which restores the original order.
        wysIndex = contentLayout.indexOfChild(wysContent);
        zhujieIndex = contentLayout.indexOfChild(zhujieContent);

        ciyuToggle = (ToggleButton)
                findViewById(R.id.detail_ciyu_togglebutton_header_ciyu_id);
        chengyuToggle = (ToggleButton)
                findViewById(R.id.detail_ciyu_togglebutton_header_chengyu_id);
        cizuCiyuView = (CizuContentView) findViewById(R.id.cizu_ciyu);
        moreCiyuButton = findViewById(R.id.detail_ciyu_more_ciyu_button_id);
        cizuChengyuView = (CizuContentView) findViewById(R.id.cizu_chengyu);
        ciyuLine = findViewById(R.id.detail_ciyu_line_dot_ciyu_id);
        chengyuLine = findViewById(R.id.detail_ciyu_line_dot_chengyu_id);
        startDictationView = (TextView) findViewById(R.id.detail_start_dictation);

        promptLayout = (LinearLayout) findViewById(R.id.detail_hanzi_impty_prompt_linearlayout_id);
        operateLayout = (LinearLayout) findViewById(R.id.detail_hanzi_impty_operate_linearlayout_id);
        promptText = (TextView) findViewById(R.id.detail_hanzi_impty_prompt_shiyi_textview_id);
        downloadButton = (Button) findViewById(R.id.detail_hanzi_impty_action_shiyi_download_button_id);
        updateButton = (Button) findViewById(R.id.detail_hanzi_impty_action_shiyi_update_button_id);
        downloadProgress = (ProgressBar) findViewById(R.id.detail_hanzi_impty_action_shiyi_step_progressbar_id);
        downloadingText = (TextView) findViewById(R.id.detail_hanzi_impty_action_shiyi_downloading_button_id);
        goKkdictView = (TextView) findViewById(R.id.go_kkdict);
        // Without these removals the XML instances would stay next to the fresh instances that
        // each bindData adds.
        contentLayout.removeView(wysContent);
        contentLayout.removeView(zhujieContent);
    }

    private void bindListeners() {
        bigWordView.setOnClickListener(this);
        moreCiyuButton.setOnClickListener(this);
        startDictationView.setOnClickListener(this);
        for (TextView each : pinyinViews) {
            each.setOnTouchListener(touchListener);
        }
        zhujieToggle.setOnCheckedChangeListener(checkedListener);
        wysToggle.setOnCheckedChangeListener(checkedListener);
        ciyuToggle.setOnCheckedChangeListener(checkedListener);
        chengyuToggle.setOnCheckedChangeListener(checkedListener);
        cizuCiyuView.setOnButtonClickListener(cizuItemClickListener);
        cizuChengyuView.setOnButtonClickListener(chengyuClickListener);
        downloadButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        goKkdictView.setOnClickListener(this);
    }

    /**
     * Unchecked means expanded, so the two HTML sections and ciyu start open and chengyu starts
     * collapsed. CompoundButton notifies checkedListener only when the state actually changes.
     */
    private void resetToggles() {
        wysToggle.setChecked(false);
        zhujieToggle.setChecked(false);
        ciyuToggle.setChecked(false);
        chengyuToggle.setChecked(true);
    }

    /**
     * Both filters include the download-finished action, so one broadcast reaches both receivers,
     * and each one filters on its own resource name.
     */
    private void registerReceivers() {
        IntentFilter movieFilter = new IntentFilter();
        movieFilter.addAction("com.yjhf.chinese.action.broadcast_delete_finished");
        movieFilter.addAction("com.yjhf.chinese.action.broadcast_download_finished");
        LocalBroadcastManager.getInstance(context).registerReceiver(movieReceiver, movieFilter);

        IntentFilter detailFilter = new IntentFilter();
        detailFilter.addAction("com.yjhf.chinese.action.broadcast_download_start");
        detailFilter.addAction("com.yjhf.chinese.action.broadcast_download_step");
        detailFilter.addAction("com.yjhf.chinese.action.broadcast_download_paused");
        detailFilter.addAction("com.yjhf.chinese.action.broadcast_download_finished");
        LocalBroadcastManager.getInstance(context).registerReceiver(detailReceiver, detailFilter);
    }

    @Override
    public void bindData(ArrayList<ZcDictation> dictations,
                         int position, boolean hasMore, boolean lastItem) {
        super.bindData(dictations, position, hasMore, lastItem);
        this.lastItem = lastItem;
        // 提取有用的值
        currentWord = dictations.get(position).mWordInfo;
        // hanziId must be set here, before getData, getSummary and loadFavorite, which all read
        // it.
        hanziId = DisplayUtil.getHanziCode(currentWord.mWord);
        bigWordView.setHanziText(currentWord.mWord);
        int size = dictations.size();
        // Example: size 5, position 2 copies the items at indices 2, 3 and 4 into this.dictations
        // and shows the start-dictation entry.
        if (hasMore) {
            for (int i = position; i < size; i++) {
                this.dictations.add(dictations.get(i));
            }
            startDictationView.setVisibility(View.VISIBLE);
        } else {
            startDictationView.setVisibility(View.GONE);
            // if without dictation, align the bottom line
            View lineView = findViewById(R.id.detail_line_id);
            int left = lineView.getPaddingLeft();
            int top = lineView.getPaddingTop();
            int right = lineView.getPaddingRight();
            int bottom = 0;
            lineView.setPadding(left, top, right, bottom);
        }
        // recreate the content views
        wysContent = new DetailContentView(context);
        contentLayout.addView(wysContent, wysIndex);
        zhujieContent = new DetailContentView(context);
        contentLayout.addView(zhujieContent, zhujieIndex);

        // getData runs its database-state branch synchronously, and only the queries finish later.
        // Because resetToggles runs afterwards, in the no-database or empty-database path it sets
        // the hidden wys and zhujie toggles back to unchecked, and toggleSection shows the empty
        // sections and their lines again.
        getData();
        getSummary();
        resetToggles();
        loadFavorite(hanziId);
    }

    @Override
    public void release() {
        bigWordView.setHanziText("");
        for (int i = 0; i < 8; i++) {
            pinyinViews[i].setTag(null);
            pinyinViews[i].setText("");
            pinyinViews[i].setVisibility(View.GONE);
        }
        bushouView.setText("");
        jiegouView.setText("");
        bihuaView.setText("");
        buwaiView.setText("");
        contentLayout.removeView(wysContent);
        contentLayout.removeView(zhujieContent);
        zi = null;
        dictations.clear();
        unregisterReceivers();
    }

    @Override
    public void setTextSize(int size) {
        if (!TextUtils.isEmpty(detail.zhujie)) {
            zhujieContent.setWebContentOfFontSizeChange(PinyinHtmlProvider.getPinyinHtml() + detail.zhujie);
            zhujieContent.setVisibility(View.VISIBLE);
            toggleSection(zhujieToggle);
        }
        if (!TextUtils.isEmpty(detail.wys)) {
            wysContent.setWebContentOfFontSizeChange(PinyinHtmlProvider.getPinyinHtml() + detail.wys);
            wysContent.setVisibility(View.VISIBLE);
            toggleSection(wysToggle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(bigWordView)) {
            onBigWordClick();
        } else if (v.equals(moreCiyuButton)) {
            // start ciyu list activity
            Intent intent = new Intent(context, CizuResultActivity.class);
            intent.putExtra("input", zi.zi);
            intent.putExtra("type", 1);
            intent.putExtra("cizu_array", (Parcelable) currentWord);
            context.startActivity(intent);
        } else if (v.equals(startDictationView)) {
        } else if (v.equals(downloadButton)) {
            // Download and update use the same flow and differ only in the string resource shown
            // in the mobile-data confirmation dialog.
            downloadDetailPackage(R.string.mobiledata_download_zici_detail_package);
        } else if (v.equals(updateButton)) {
            downloadDetailPackage(R.string.mobiledata_upgrade_zici_detail_package);
        } else if (v.equals(goKkdictView)) {
        }
    }

    /**
     * Does nothing while the movie package is queued. If the package is present and this character
     * has a movie, it opens BiShunActivity with hanziId. If the package is present but there is no
     * movie, it shows a toast. If the package is missing, an active download or no network each
     * give a toast. Otherwise it asks for confirmation, with a Wi-Fi or mobile-data message,
     * before starting the "movie" download.
     */
    private void onBigWordClick() {
        if (!DownloadHelper.isQueued("movie")) {
            if (movieAvailable) {
                if (movieReady) {
                    Intent intent = new Intent(context, BiShunActivity.class);
                    intent.putExtra("id", hanziId);
                    context.startActivity(intent);
                } else {
                    // this zi has no movie
                    ToastUtil.show(context, context.getString(R.string.without_movie));
                }
            } else {
                if (DownloadHelper.isActive("movie")) {
                    // show toast ...
                    ToastUtil.show(context, context.getString(R.string.package_downloading_before_dialog));
                } else {
                    if (!NetworkUtil.isConnected(context)) {
                        // show toast ... without network
                        ToastUtil.show(context, context.getString(R.string.without_network_to_download));
                    } else {
                        int resId;
                        if (NetworkUtil.isWifi(context)) {
                            resId = R.string.wifi_download_movie;
                        } else {
                            resId = R.string.mobiledata_download_movie;
                        }
                        // Both buttons dismiss the dialog, and only OK starts the download and
                        // shows the start toast.
                        final DictAlertDialog dialog = new DictAlertDialog(context);
                        dialog.setContentText(resId);
                        dialog.setCancelText(R.string.zc_no);
                        dialog.setOkText(R.string.zc_yes);
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownloadHelper.startDownload(context, "movie", false);
                                ToastUtil.show(context, context.getString(R.string.package_download_start));
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * The character record is queried in every case. The detail query runs only when the detail
     * database exists and is not empty. The other two cases show the download or update prompt and
     * clear both sections.
     */
    private void getData() {
        loadZi(hanziId);
        // toggle according to database exist state
        if (!DetailDatabase.isDatabaseExist()) {
            showDownload();
            setWysContent("");
            setZhujieContent("");
        } else {
            if (DetailDatabase.getInstance().isEmptyDatabase()) {
                // database exists, but it's empty, need update
                needUpdate = true;
                showUpdate();
                setWysContent("");
                setZhujieContent("");
            } else {
                // The cast keeps only the low 16 bits, so the one-character string is exact only
                // for codes up to 0xFFFF.
                loadDetail(String.valueOf((char) hanziId));
                promptLayout.setVisibility(View.GONE);
                operateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both receivers are assigned where they are declared. The null checks only guard against that
     * changing.
     */
    private void unregisterReceivers() {
        if (movieReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(movieReceiver);
        }
        if (detailReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(detailReceiver);
        }
    }

    /**
     * Runs the character lookup on a worker thread and hands the ZcZi to the handler as MSG_ZI.
     * All view updates wait for handleMessage.
     */
    private void loadZi(final int id) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ZidianDatabase db = ZidianDatabase.getInstance();
                ZcZi item = db.findZi(id, 15479L);
                Message msg = new Message();
                msg.what = MSG_ZI;
                msg.obj = item;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Queries the word summaries for the current character off the main thread and posts the list
     * as MSG_SUMMARY, where showCiyu builds the word sections.
     */
    private void getSummary() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryDb db = DictionaryDb.getInstance();
                String word = String.valueOf((char) hanziId);
                List<ZcSummary> items = db.findSummaries(word, 27L);

                Message msg = new Message();
                msg.what = MSG_SUMMARY;
                msg.obj = items;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Inner class, so it reads and writes the view's fields directly. Every branch runs on the
     * handler's looper, which keeps view changes on that thread.
     */
    private class HanziHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CIZU_NORMAL:
                    // A null result only clears requesting, so the next tap can start a new
                    // lookup.
                    ZcCiZu cizuInfo = (ZcCiZu) msg.obj;
                    if (cizuInfo == null) {
                        requesting = false;
                        break;
                    }
                    Intent intent = new Intent(context, CizuDetailActivity.class);
                    intent.putExtra("dictation", (Parcelable) currentWord);
                    intent.putExtra("text", cizuInfo.ci);
                    intent.putExtra("tongyici", cizuInfo.tongyici);
                    intent.putExtra("fanyici", cizuInfo.fanyici);
                    intent.putExtra("pinyin", cizuInfo.pinyin);
                    // cizu_type is 1 here and 2 in the alt branch. Otherwise the two branches
                    // build the same intent, and both clear requesting after starting the
                    // activity.
                    intent.putExtra("cizu_type", 1);
                    intent.putExtra("param_is_shield_favorite", shieldFavorite);
                    context.startActivity(intent);
                    requesting = false;
                    break;
                case MSG_CIZU_ALT:
                    ZcCiZu altCizuInfo = (ZcCiZu) msg.obj;
                    if (altCizuInfo == null) {
                        requesting = false;
                        break;
                    }
                    Intent altIntent = new Intent(context, CizuDetailActivity.class);
                    altIntent.putExtra("dictation", (Parcelable) currentWord);
                    altIntent.putExtra("text", altCizuInfo.ci);
                    altIntent.putExtra("tongyici", altCizuInfo.tongyici);
                    altIntent.putExtra("fanyici", altCizuInfo.fanyici);
                    altIntent.putExtra("pinyin", altCizuInfo.pinyin);
                    altIntent.putExtra("cizu_type", 2);
                    altIntent.putExtra("param_is_shield_favorite", shieldFavorite);
                    context.startActivity(altIntent);
                    requesting = false;
                    break;
                case MSG_FAVORITE:
                    // Unboxes the Boolean from loadFavorite and then refreshes the big-character
                    // background.
                    movieReady = (Boolean) msg.obj;
                    updateBigWordBackground();
                    break;
                case MSG_DETAIL:
                    // Replaces the placeholder detail, so later setTextSize calls work on the
                    // loaded text.
                    detail = (ZcDetail) msg.obj;
                    setWysContent(detail.wys);
                    setZhujieContent(detail.zhujie);
                    break;
                case MSG_ZI:
                    // The local variable shadows the field, hence the qualified assignment. An id
                    // of 0 counts as not found and keeps the previous record.
                    ZcZi zi = (ZcZi) msg.obj;
                    if (zi.id != 0) {
                        DetailHanziView.this.zi = zi;
                        showZi();
                    }
                    break;
                case MSG_SUMMARY:
                    // Unchecked cast of the list posted by getSummary.
                    summaries = (List<ZcSummary>) msg.obj;
                    showCiyu();
                    break;
            }
        }
    }

    @Override
    public int getViewId() {
        return R.id.detail_line_id;
    }

    /**
     * On mobile data it resumes an active download, or else asks for confirmation with the resId
     * text. On other connections it shows a toast when offline. Otherwise it resumes or starts the
     * download directly, with no dialog.
     */
    private void downloadDetailPackage(int resId) {
        if (NetworkUtil.isMobile(context)) {
            if (DownloadHelper.isActive("detail_yuwen")) {
                // continue
                DownloadHelper.resumeDownload("detail_yuwen");
                ToastUtil.show(context, context.getString(R.string.package_downloading));
            } else {
                final DictAlertDialog dialog = new DictAlertDialog(context);
                dialog.setContentText(resId);
                dialog.setCancelText(R.string.zc_no);
                dialog.setOkText(R.string.zc_yes);
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动detail下载包
                        DownloadHelper.startDownload(context, "detail_yuwen", false);
                        ToastUtil.show(context, context.getString(R.string.package_download_start));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            if (!NetworkUtil.isConnected(context)) {
                // show toast ... without network
                ToastUtil.show(context, context.getString(R.string.without_network_to_download));
            } else {
                if (DownloadHelper.isActive("detail_yuwen")) {
                    // continue
                    DownloadHelper.resumeDownload("detail_yuwen");
                    ToastUtil.show(context, context.getString(R.string.package_downloading));
                } else {
                    // 启动detail下载包
                    DownloadHelper.startDownload(context, "detail_yuwen", false);
                    ToastUtil.show(context, context.getString(R.string.package_download_start));
                }
            }
        }
    }

    @Override
    public boolean isLoadFinished(DetailContentView contentView) {
        if (contentView.equals(zhujieContent)) {
            if (!zhujieToggle.isChecked()) {
                return isContentShown(contentView);
            }
        } else if (contentView.equals(wysContent)) {
            if (!wysToggle.isChecked()) {
                return isContentShown(contentView);
            }
        }
        return true;
    }

    private boolean isContentShown(DetailContentView contentView) {
        if (contentView.isContentEmpty() || contentView.getHeight() != 0) {
            return true;
        }
        return false;
    }

    /**
     * A checked toggle hides its section and divider line, and an unchecked one shows them. For
     * ciyu the more button also goes away when collapsed, and it returns on expand only if
     * hasMoreCiyu is set.
     */
    private void toggleSection(ToggleButton button) {
        if (button.isChecked()) {
            // hide section
            if (button.equals(zhujieToggle)) {
                zhujieContent.setVisibility(View.GONE);
                zhujieLine.setVisibility(View.GONE);
            } else if (button.equals(wysToggle)) {
                wysContent.setVisibility(View.GONE);
                wysLine.setVisibility(View.GONE);
            } else if (button.equals(ciyuToggle)) {
                cizuCiyuView.setVisibility(View.GONE);
                ciyuLine.setVisibility(View.GONE);
                moreCiyuButton.setVisibility(View.GONE);
            } else if (button.equals(chengyuToggle)) {
                cizuChengyuView.setVisibility(View.GONE);
                chengyuLine.setVisibility(View.GONE);
            }
        } else {
            // show section
            if (button.equals(zhujieToggle)) {
                zhujieContent.setVisibility(View.VISIBLE);
                zhujieLine.setVisibility(View.VISIBLE);
            } else if (button.equals(wysToggle)) {
                wysContent.setVisibility(View.VISIBLE);
                wysLine.setVisibility(View.VISIBLE);
            } else if (button.equals(ciyuToggle)) {
                cizuCiyuView.setVisibility(View.VISIBLE);
                ciyuLine.setVisibility(View.VISIBLE);
                if (hasMoreCiyu) {
                    moreCiyuButton.setVisibility(View.VISIBLE);
                } else {
                    moreCiyuButton.setVisibility(View.GONE);
                }
            } else if (button.equals(chengyuToggle)) {
                cizuChengyuView.setVisibility(View.VISIBLE);
                chengyuLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores empty text and taps that arrive while a lookup is running. requesting is set on the
     * caller's thread before the worker starts and cleared by the handler in both the found and
     * not-found paths.
     */
    private void loadCizu(final String text) {
        if (!TextUtils.isEmpty(text) && !requesting) {
            requesting = true;
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    DictionaryDb db = DictionaryDb.getInstance();
                    ZcCiZu item = db.findCizu(text, 231L);

                    Message msg = new Message();
                    msg.what = MSG_CIZU_NORMAL;
                    msg.obj = item;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Same guard and query as loadCizu. Only the message code differs, and that code sets the
     * cizu_type the handler sends.
     */
    private void loadCizuAlt(final String text) {
        if (!TextUtils.isEmpty(text) && !requesting) {
            requesting = true;
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    DictionaryDb db = DictionaryDb.getInstance();
                    ZcCiZu item = db.findCizu(text, 231L);

                    Message msg = new Message();
                    msg.what = MSG_CIZU_ALT;
                    msg.obj = item;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Asks the movie database whether the character has an entry. The handler stores the answer in
     * movieReady.
     */
    private void loadFavorite(final int id) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MovieDatabase db = MovieDatabase.getInstance();
                boolean favorite = db.hasMovie(id);

                Message msg = new Message();
                msg.what = MSG_FAVORITE;
                msg.obj = favorite;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Fetches the detail record for the one-character string and posts it as MSG_DETAIL. It is
     * called from getData and again by hideOperate after a successful download.
     */
    private void loadDetail(final String text) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                DetailDatabase db = DetailDatabase.getInstance();
                ZcDetail item = db.getDetail(text);

                Message msg = new Message();
                msg.what = MSG_DETAIL;
                msg.obj = item;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * While the package is queued the plain background is shown. A missing package shows the play
     * selector, which invites a download. A present package shows the play selector only when this
     * character has a movie.
     */
    private void updateBigWordBackground() {
        if (DownloadHelper.isQueued("movie")) {
            bigWordView.setBackgroundResource(R.drawable.detail_word_bg);
        } else {
            if (!movieAvailable) {
                bigWordView.setBackgroundResource(R.drawable.detail_word_play_selector);
            } else {
                if (movieReady) {
                    bigWordView.setBackgroundResource(R.drawable.detail_word_play_selector);
                } else {
                    bigWordView.setBackgroundResource(R.drawable.detail_word_bg);
                }
            }
        }
    }

    /**
     * Example: 42 gives the text "42%" and progress 42. A negative step gives empty text, and
     * ProgressBar clamps the value to its range.
     */
    private void updateProgress(int downloadStep) {
        String step = String.valueOf(downloadStep);
        String progress;
        if (downloadStep >= 0) {
            progress = step + "%";
        } else {
            progress = "";
        }
        downloadingText.setText(progress);
        downloadProgress.setProgress(downloadStep);
    }

    /**
     * The three panel states differ only in the prompt text and in which controls are visible:
     * downloading shows the percentage and the bar, update shows only the update button, and
     * download shows only the download button.
     */
    private void showDownloading() {
        promptLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.VISIBLE);
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(R.string.footer_zici_shiyi_operation_text_downloading);
        downloadButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        downloadingText.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
    }

    private void showUpdate() {
        promptLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.VISIBLE);
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(R.string.footer_zici_detail_operation_update_text);
        downloadButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.VISIBLE);
        downloadingText.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
    }

    private void showDownload() {
        promptLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.VISIBLE);
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(R.string.footer_zici_shiyi_operation_download_text);
        downloadButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
        downloadingText.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
    }

    /**
     * Called after a successful foreground download. It hides the panel and reloads the detail for
     * the current character, because the package is now available.
     */
    private void hideOperate() {
        promptLayout.setVisibility(View.GONE);
        operateLayout.setVisibility(View.GONE);
        // detail package available now
        loadDetail(String.valueOf((char) hanziId));
    }

    /**
     * Re-registers this view as the load listener, because bindData creates a new content view on
     * each bind. Empty content hides the toggle and marks the section collapsed, and text loads
     * with the pinyin HTML prefix and an expanded section. toggleSection then applies that state.
     */
    private void setWysContent(String content) {
        wysContent.setOnWebViewLoadFinishedListener(this);
        if (TextUtils.isEmpty(content)) {
            wysToggle.setVisibility(View.GONE);
            wysToggle.setChecked(true);
            wysContent.setShow(1);
            wysContent.setVisibility(View.GONE);
        } else {
            wysToggle.setVisibility(View.VISIBLE);
            wysToggle.setChecked(false);
            wysContent.setWebContent(PinyinHtmlProvider.getPinyinHtml() + content);
            wysContent.setShow(2);
        }
        toggleSection(wysToggle);
    }

    private void setZhujieContent(String content) {
        zhujieContent.setOnWebViewLoadFinishedListener(this);
        // Unlike wys, this branch does not hide the content view itself. The checked toggle makes
        // toggleSection hide it at the end.
        if (TextUtils.isEmpty(content)) {
            zhujieToggle.setVisibility(View.GONE);
            zhujieToggle.setChecked(true);
            zhujieContent.setShow(1);
        } else {
            zhujieToggle.setVisibility(View.VISIBLE);
            zhujieToggle.setChecked(false);
            zhujieContent.setWebContent(PinyinHtmlProvider.getPinyinHtml() + content);
            zhujieContent.setShow(2);
        }
        toggleSection(zhujieToggle);
    }

    private void showZi() {
        // update pinyin views
        String pinyin = zi.pinyin;
        if (!TextUtils.isEmpty(pinyin)) {
            // Example: "hǎo#hào" fills two slots, showing "[hǎo]" and "[hào]". Each tag keeps the
            // bare reading for touchListener's voice playback.
            String[] pinyins = pinyin.split("#");
            for (int i = 0; i < pinyins.length; i++) {
                String pinyinStr = "[" + pinyins[i] + "]";
                pinyinViews[i].setTag(pinyins[i]);
                pinyinViews[i].setText(pinyinStr);
                pinyinViews[i].setVisibility(View.VISIBLE);
            }
        }
        // update four info views
        bushouView.setText(zi.bushou);
        jiegouView.setText(jiegouText(zi.jiegou));
        // A single format string is used for both the total stroke count and the count outside the
        // radical.
        String bihuaPh = resources.getString(R.string.bihua);
        bihuaView.setText(String.format(bihuaPh, zi.zongbihua));
        buwaiView.setText(String.format(bihuaPh, zi.buwaibihua));
    }

    /**
     * Maps structure codes 1 to 9 to their string resources. Any other code gives an empty string.
     */
    private String jiegouText(int jiegou) {
        switch (jiegou) {
            case 1:
                return getResources().getString(R.string.jiegou_single);
            case 2:
                return getResources().getString(R.string.jiegou_up_down);
            case 3:
                return getResources().getString(R.string.jiegou_up_middle_down);
            case 4:
                return getResources().getString(R.string.jiegou_left_right);
            case 5:
                return getResources().getString(R.string.jiegou_left_and_right);
            case 6:
                return getResources().getString(R.string.jiegou_half_rounded);
            case 7:
                return getResources().getString(R.string.jiegou_all_rounded);
            case 8:
                return getResources().getString(R.string.jiegou_nest);
            case 9:
                return getResources().getString(R.string.jiegou_grade);
        }
        return "";
    }

    private void showCiyu() {
        // No summaries hides both word sections, their toggles, their lines and the more button.
        if (summaries.size() == 0) {
            ciyuToggle.setVisibility(View.GONE);
            moreCiyuButton.setVisibility(View.GONE);
            ciyuLine.setVisibility(View.GONE);
            cizuCiyuView.setVisibility(View.GONE);
            chengyuToggle.setVisibility(View.GONE);
            cizuChengyuView.setVisibility(View.GONE);
            chengyuLine.setVisibility(View.GONE);
            return;
        }
        List<CizuContentView.CizuItem> normal = new ArrayList<>();
        List<CizuContentView.CizuItem> alt = new ArrayList<>();
        List<String> chengyu = null;
        for (ZcSummary each : summaries) {
            // Summaries with a null or empty word array add nothing to either list.
            if (each.cizuArr != null && each.cizuArr.length > 0) {
                CizuContentView.CizuItem item1 = new CizuContentView.CizuItem();
                CizuContentView.CizuItem item2 = new CizuContentView.CizuItem();
                item1.relatedWords = new ArrayList<>();
                item2.relatedWords = new ArrayList<>();
                String text = each.ziPinyin;
                item1.word = text;
                for (ZcSummary.SummaryCizu summary : each.cizuArr) {
                    String word = summary.cizu;
                    // words marked with a leading "@" go to the second list
                    if (word.startsWith("@")) {
                        item2.relatedWords.add(word.substring(1));
                    } else {
                        // chengyu ends up pointing at the last plain-word list. Being non-null
                        // therefore only means that at least one word without the "@" mark was
                        // found.
                        chengyu = item1.relatedWords;
                        chengyu.add(word);
                    }
                }
                normal.add(item1);
                alt.add(item2);
            }
        }
        int yanyuSize = 0;
        int ciyuSize = 0;
        // calculate display count
        for (CizuContentView.CizuItem each : normal) {
            ciyuSize += each.relatedWords.size();
        }
        for (CizuContentView.CizuItem each : alt) {
            yanyuSize = each.relatedWords.size();
        }
        if (chengyu != null) {
            ciyuToggle.setVisibility(View.VISIBLE);
            cizuCiyuView.showItems(normal, ciyuSize);
            cizuCiyuView.setVisibility(View.VISIBLE);
            ciyuLine.setVisibility(View.VISIBLE);
            // display more button
            if (ciyuSize > 10) {
                hasMoreCiyu = true;
                moreCiyuButton.setVisibility(View.VISIBLE);
            } else {
                hasMoreCiyu = false;
                moreCiyuButton.setVisibility(View.GONE);
            }
        } else {
            ciyuToggle.setVisibility(View.GONE);
            moreCiyuButton.setVisibility(View.GONE);
            ciyuLine.setVisibility(View.GONE);
            cizuCiyuView.setVisibility(View.GONE);
        }
        // The chengyu section is hidden at the end of every non-empty run, whatever the lists
        // contain.
        chengyuToggle.setVisibility(View.GONE);
        cizuChengyuView.setVisibility(View.GONE);
        chengyuLine.setVisibility(View.GONE);
    }
}
