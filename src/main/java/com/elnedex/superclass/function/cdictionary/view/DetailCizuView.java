/*
 * Shows the compound-word detail page for one dictation entry: the word's pinyin, synonym and
 * antonym tags, and an HTML annotation from a separate detail database. bindData starts the work.
 * It queries DictionaryDb on a worker thread, fills the header, and then shows one of three
 * things: a download prompt, an update prompt, or a background fetch of the annotation. Every
 * worker posts a Message to DetailHandler, which updates the views on the thread that built this
 * view. Download progress for resource "detail_yuwen" arrives through local broadcasts and
 * switches the prompt area between its states. The constructor registers the receiver, bindData
 * must run before setTextSize, and release unregisters the receiver.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.activity.CizuDetailActivity;
import com.elnedex.superclass.function.cdictionary.database.DetailDatabase;
import com.elnedex.superclass.function.cdictionary.database.DictionaryDb;
import com.elnedex.superclass.function.cdictionary.database.VoiceDatabase;
import com.elnedex.superclass.function.cdictionary.download.DownloadHelper;
import com.elnedex.superclass.function.cdictionary.pinyin.FontLoader;
import com.elnedex.superclass.function.cdictionary.pinyin.PinyinHtmlProvider;
import com.elnedex.superclass.function.cdictionary.pinyin.PinyinToneConverter;
import com.elnedex.superclass.function.cdictionary.pinyin.VoicePlayer;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDetail;

import java.util.ArrayList;
import java.util.List;

public class DetailCizuView extends ZcDetailBaseView implements View.OnClickListener, CizuDetailContentView.LoadFinishedChecker {

    /**
     * Message codes told apart by DetailHandler; they only need to be distinct from each other.
     */
    private static final int MSG_CIZU_LOADED = 202;

    private static final int MSG_OPEN_DETAIL_ACTIVITY = 203;

    private static final int MSG_DETAIL_LOADED = 204;

    private static final int MSG_PINYIN_VOICE_CHECKED = 205;

    /**
     * Loaded once in initContext and applied only to the pinyin line.
     */
    private Typeface typeface;

    /**
     * Replaced by each MSG_CIZU_LOADED result and set to null by release, so showCizuInfo depends
     * on a fresh load after a release.
     */
    private ZcCiZu cizu;

    /**
     * Syllables with numeric tones, built by showCizuInfo and played by pinyinTouchListener. New
     * syllables are appended; only release clears the list.
     */
    private List<String> pinyinList;

    /**
     * Filled only in single mode, with the entries from the bound index to the end.
     */
    private ArrayList<ZcDictation> dictations;

    /**
     * Starts as an empty ZcDetail so setTextSize can read zhujie before any load.
     * MSG_DETAIL_LOADED replaces it.
     */
    private ZcDetail detail;

    /**
     * Set when the detail database exists but is empty. A paused or failed download then returns
     * to the update button instead of the download button.
     */
    private boolean needsUpdate;

    private DetailHandler handler;

    /**
     * The bound entry; its mWord is the key for every database query, and it is passed to
     * CizuDetailActivity as the "dictation" extra.
     */
    private ZcWord word;

    private boolean isDataReady;

    private CizuHeaderView headerView;

    private LinearLayout pinyinLayout;

    private LinearLayout tongyiciLayout;

    private LinearLayout fanyiciLayout;

    private LinearLayout promptLayout;

    private TextView pinyinText;

    private LinearLayout tongyiciContainer;

    private LinearLayout fanyiciContainer;

    private LinearLayout contentLayout;

    private CizuDetailContentView contentView;

    /**
     * Position of the placeholder content view inside contentLayout, captured before the
     * placeholder is removed. Every new CizuDetailContentView is inserted at this index.
     */
    private int contentIndex;

    private ProgressBar downloadProgress;

    private TextView promptText;

    private Button downloadButton;

    private Button updateButton;

    private TextView downloadingText;

    private LinearLayout operateLayout;

    private TextView startDictationText;

    /**
     * Blocks more tag taps while a lookup for CizuDetailActivity is in flight. DetailHandler
     * resets it when it opens the activity or reports that nothing was found.
     */
    private boolean clickPending;

    private TextView goKkdictText;

    private DetailNullView nullView;

    /**
     * Each constructor inflates and wires the layout through initContext, then refresh hides the
     * null view's buttons.
     */
    public DetailCizuView(Context context) {
        super(context);
        initContext(context);
        refresh();
    }

    public DetailCizuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        refresh();
    }

    public DetailCizuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        refresh();
    }

    /**
     * 初始化上下文
     */
    private void initContext(Context ctx) {
        // context and resources are inherited fields, and every later lookup and inflation goes
        // through them.
        this.context = ctx;
        this.resources = this.getResources();
        // 盛放 View 的布局文件
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zc_cizu, this, true);

        // Non-null placeholders so the handler, setTextSize and release can touch these fields
        // before any data arrives.
        this.cizu = new ZcCiZu();
        this.detail = new ZcDetail();
        this.pinyinList = new ArrayList<String>();
        this.dictations = new ArrayList<ZcDictation>();
        this.handler = new DetailHandler();

        this.contentLayout = (LinearLayout) this.findViewById(R.id.cizu_linear_content);
        this.headerView = (CizuHeaderView) this.findViewById(R.id.header_view);

        this.pinyinLayout = (LinearLayout) this.findViewById(R.id.linear_pinyin);
        this.tongyiciLayout = (LinearLayout) this.findViewById(R.id.linear_tongyici);
        this.fanyiciLayout = (LinearLayout) this.findViewById(R.id.linear_fanyici);

        this.pinyinText = (TextView) this.findViewById(R.id.text_pinyin);
        this.tongyiciContainer = (LinearLayout) this.findViewById(R.id.linearLayout_tongyici_id);
        this.fanyiciContainer = (LinearLayout) this.findViewById(R.id.linearLayout_fanyici_id);
        this.contentView = (CizuDetailContentView) this.findViewById(R.id.detail_content);
        this.startDictationText = (TextView) this.findViewById(R.id.cizu_detail_start_dictation);

        this.promptLayout = (LinearLayout) this.findViewById(R.id.detail_cizu_impty_prompt_linearlayout_id);
        this.operateLayout = (LinearLayout) this.findViewById(R.id.detail_cizu_impty_operate_linearlayout_id);
        this.promptText = (TextView) this.findViewById(R.id.detail_cizu_impty_prompt_shiyi_textview_id);
        this.downloadButton = (Button) this.findViewById(R.id.detail_cizu_impty_action_shiyi_download_button_id);
        this.updateButton = (Button) this.findViewById(R.id.detail_cizu_impty_action_shiyi_update_button_id);
        this.downloadProgress = (ProgressBar) this.findViewById(R.id.detail_cizu_impty_action_shiyi_step_progressbar_id);
        this.downloadingText = (TextView) this.findViewById(R.id.detail_cizu_impty_action_shiyi_downloading_button_id);
        this.goKkdictText = (TextView) this.findViewById(R.id.cizu_go_kkdict);

        this.nullView = (DetailNullView) this.findViewById(R.id.cizu_detail_null_view);

        // The content view in the XML only marks a position. Its index is kept and the view is
        // removed, so bindData and setTextSize can insert fresh instances in the same slot.
        this.contentIndex = this.contentLayout.indexOfChild(this.contentView);
        this.contentLayout.removeView(this.contentView);

        this.typeface = FontLoader.getTypeface(ctx, 2);
        this.pinyinText.setTypeface(this.typeface);

        this.startDictationText.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.updateButton.setOnClickListener(this);
        this.goKkdictText.setOnClickListener(this);

        // downloadReceiver is a field initializer, so it already exists when the constructor body
        // reaches this call. It stays registered with LocalBroadcastManager until release runs.
        this.registerReceiver();
    }

    @Override
    public void onClick(View view) {
        // The download and update buttons share one flow and differ only in the dialog message
        // they pass in.
        if (view.equals(this.downloadButton)) { // 下载
            this.showDownloadPrompt(R.string.mobiledata_download_zici_detail_package);

        } else if (view.equals(this.updateButton)) { // 更新
            this.showDownloadPrompt(R.string.mobiledata_upgrade_zici_detail_package);

        } else if (view.equals(this.startDictationText)) { // 开始听写

        } else if (view.equals(this.goKkdictText)) { // 去卡卡词典

        }
    }

    /**
     * Treats the web content as loaded when it has no content, or when it has been laid out with a
     * nonzero height. A view that has content but is still 0 pixels high is reported as not
     * finished.
     */
    @Override
    public boolean check(CizuDetailContentView view) {
        return view.isContentEmpty() || view.getHeight() != 0;
    }

    @Override
    public void bindData(ArrayList<ZcDictation> dictations, int index, boolean isSingleMode, boolean needsAddPadding) {

        super.bindData(dictations, index, isSingleMode, needsAddPadding);

        // index must be a valid position in dictations. The entry's word info drives all the
        // lookups below.
        this.word = dictations.get(index).mWordInfo;

        int count = dictations.size();

        // In single mode the entries from index onward are copied, e.g. size 5 and index 2 copy
        // three entries, and the start-dictation link is shown. Otherwise the link is hidden and
        // the divider line loses its bottom padding.
        if (isSingleMode) {
            for (int i = index; i < count; i++) {
                this.dictations.add(dictations.get(i));
            }
            this.startDictationText.setVisibility(View.VISIBLE);
        } else {
            this.startDictationText.setVisibility(View.GONE);
            View lineView = this.findViewById(R.id.cizu_line_id);
            lineView.setPadding(lineView.getPaddingLeft(), lineView.getPaddingTop(), lineView.getPaddingRight(), 0);
        }

        // A new content view is created for every bind and placed at contentIndex. release removes
        // it again.
        this.contentView = new CizuDetailContentView(this.context);
        this.contentView.setOnWebViewLoadFinishedListener(this);
        this.contentLayout.addView(this.contentView, this.contentIndex);

        // The cizu lookup runs whatever state the detail database is in. The header is filled at
        // once, on this thread.
        this.loadCizu(this.word.mWord);

        this.headerView.setShowContent(this.word);

        // Missing database file leads to the download prompt. A present but empty database sets
        // needsUpdate and shows the update prompt. Otherwise the annotation is fetched and the
        // prompt area is hidden.
        if (!DetailDatabase.isDatabaseExist()) {
            this.showDownload();
            this.contentView.setVisibility(View.GONE);
        } else if (DetailDatabase.getInstance().isEmptyDatabase()) {
            this.needsUpdate = true;
            this.showUpdate();
            this.contentView.setVisibility(View.GONE);
        } else {
            this.fetchDetail(this.word.mWord);
            this.promptLayout.setVisibility(View.GONE);
            this.operateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        this.nullView.hideButtons();
    }

    @Override
    public void setTextSize(int size) {

        // Rebuilds the annotation view: the current content view is dropped and a new one is
        // inserted at the same index. It is loaded with the tone HTML prefix followed by zhujie.
        // It does nothing until an annotation has been loaded.
        if (!TextUtils.isEmpty(this.detail.zhujie)) {

            this.contentLayout.removeView(this.contentView);

            StringBuilder builder = new StringBuilder();
            builder.append(PinyinHtmlProvider.getToneHtml()).append(this.detail.zhujie);

            this.contentView = new CizuDetailContentView(this.context);
            this.contentView.setOnWebViewLoadFinishedListener(this);
            this.contentLayout.addView(this.contentView, this.contentIndex);
            this.contentView.setWebContent(builder.toString());
        }
    }

    @Override
    public void release() {

        // Clears every view that showCizuInfo and the handler filled, so the view can be bound
        // again. It also drops the content view and stops download broadcasts.
        this.headerView.clearContent();

        this.pinyinLayout.setVisibility(View.GONE);
        this.pinyinText.setText("");
        this.tongyiciLayout.setVisibility(View.GONE);
        this.tongyiciContainer.removeAllViews();
        this.fanyiciLayout.setVisibility(View.GONE);
        this.fanyiciContainer.removeAllViews();

        this.contentLayout.removeView(this.contentView);

        this.cizu = null;
        this.pinyinList.clear();
        // Removes the speaker icon and touch handler that MSG_PINYIN_VOICE_CHECKED may have
        // attached.
        this.pinyinText.setCompoundDrawables(null, null, null, null);
        this.pinyinText.setOnTouchListener(null);

        this.dictations.clear();

        this.unregisterReceiver();
    }

    private void showDownloadPrompt(int messageId) {
        // On mobile data, a confirmation dialog is shown before starting. On Wi-Fi the download
        // starts or resumes immediately, and messageId is not shown.
        if (NetworkUtil.isNetworkAvailable(this.context) && !NetworkUtil.isWifi(this.context)) {
            // If this resource is already downloading, the download is resumed and the user is
            // told, instead of being asked again.
            if (DownloadHelper.isActive("detail_yuwen")) {  // 正在后台下载
                DownloadHelper.resumeDownload("detail_yuwen");
                ToastUtil.show(this.context, this.context.getString(R.string.package_downloading));
            } else {
                // Cancel only dismisses the dialog. OK starts the "detail_yuwen" download, shows a
                // toast and dismisses.
                final DictAlertDialog dialog = new DictAlertDialog(this.context);
                dialog.setContentText(messageId);
                dialog.setCancelText(R.string.zc_no);
                dialog.setOkText(R.string.zc_yes);
                dialog.setCancelListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DownloadHelper.startDownload(DetailCizuView.this.context, "detail_yuwen", false);
                        ToastUtil.show(DetailCizuView.this.context, DetailCizuView.this.context.getString(R.string.package_download_start));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            // With no network only a toast is shown. On Wi-Fi the active-or-start logic matches
            // the mobile branch, without the dialog.
            if (!NetworkUtil.isNetworkAvailable(this.context)) {
                ToastUtil.show(this.context, this.context.getString(R.string.without_network_to_download));
            } else {
                if (DownloadHelper.isActive("detail_yuwen")) {
                    DownloadHelper.resumeDownload("detail_yuwen");
                    ToastUtil.show(this.context, this.context.getString(R.string.package_downloading));
                } else { // 需要下载
                    DownloadHelper.startDownload(this.context, "detail_yuwen", false);
                    ToastUtil.show(this.context, this.context.getString(R.string.package_download_start));
                }
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Start, step, pause and finish actions, all handled in downloadReceiver.
        filter.addAction("com.yjhf.chinese.action.broadcast_download_start");
        filter.addAction("com.yjhf.chinese.action.broadcast_download_step");
        filter.addAction("com.yjhf.chinese.action.broadcast_download_paused");
        filter.addAction("com.yjhf.chinese.action.broadcast_download_finished");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.downloadReceiver, filter);
    }

    private void unregisterReceiver() {
        if (this.downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.downloadReceiver);
        }
    }

    /**
     * Reacts only when param_download_background is present and false, because a missing extra
     * defaults to true and is ignored. It also requires param_download_resname to equal
     * "detail_yuwen". Start and step show the progress state. Pause and failure reset progress to
     * 0 and go back to a button. Success reloads the annotation.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals("com.yjhf.chinese.action.broadcast_download_start")) {
                if (!intent.getBooleanExtra("param_download_background", true)) {
                    if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                        DetailCizuView.this.updateProgress(0);
                        DetailCizuView.this.showDownloading();
                    }
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_step")) {
                if (!intent.getBooleanExtra("param_download_background", true)) {
                    if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                        DetailCizuView.this.updateProgress(intent.getIntExtra("param_download_step", 0));
                        DetailCizuView.this.showDownloading();
                    }
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_paused")) {
                if (!intent.getBooleanExtra("param_download_background", true)) {
                    if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                        DetailCizuView.this.updateProgress(0);
                        // needsUpdate picks which button comes back, so an empty database keeps
                        // offering an update rather than a first download.
                        if (DetailCizuView.this.needsUpdate) {
                            DetailCizuView.this.showUpdate();
                        } else {
                            DetailCizuView.this.showDownload();
                        }
                    }
                }
            } else if (action.equals("com.yjhf.chinese.action.broadcast_download_finished")) {
                if (!intent.getBooleanExtra("param_download_background", true)) {
                    if (intent.getStringExtra("param_download_resname").equals("detail_yuwen")) {
                        // param_download_result defaults to false, so a finish broadcast without
                        // it is handled as a failure.
                        if (intent.getBooleanExtra("param_download_result", false)) {
                            DetailCizuView.this.updateProgress(intent.getIntExtra("param_download_step", 0));
                            DetailCizuView.this.onDownloadFinished();
                        } else {
                            DetailCizuView.this.updateProgress(0);
                            if (DetailCizuView.this.needsUpdate) {
                                DetailCizuView.this.showUpdate();
                            } else {
                                DetailCizuView.this.showDownload();
                            }
                        }
                    }
                }
            }
        }
    };

    private void updateProgress(int percentage) {

        String percentageStr = "";
        // A negative value leaves the label empty but still reaches the progress bar. For example,
        // 45 shows "45%".
        if (percentage >= 0) {
            percentageStr = percentage + "%";
        }
        this.downloadingText.setText(percentageStr);
        this.downloadProgress.setProgress(percentage);
    }

    /**
     * 显示下载中提示
     */
    private void showDownloading() {
        // showDownloading, showUpdate and showDownload toggle the same six views. Each shows both
        // prompt layouts and the prompt text, then shows exactly one of the download button, the
        // update button or the progress pair.
        this.promptLayout.setVisibility(View.VISIBLE);
        this.operateLayout.setVisibility(View.VISIBLE);
        this.promptText.setVisibility(View.VISIBLE);
        this.promptText.setText(R.string.footer_zici_shiyi_operation_text_downloading);
        this.downloadButton.setVisibility(View.GONE);
        this.updateButton.setVisibility(View.GONE);
        this.downloadingText.setVisibility(View.VISIBLE);
        this.downloadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 显示升级按钮
     */
    private void showUpdate() {
        this.promptLayout.setVisibility(View.VISIBLE);
        this.operateLayout.setVisibility(View.VISIBLE);
        this.promptText.setVisibility(View.VISIBLE);
        this.promptText.setText(R.string.footer_zici_detail_operation_update_text);
        this.downloadButton.setVisibility(View.GONE);
        this.updateButton.setVisibility(View.VISIBLE);
        this.downloadingText.setVisibility(View.GONE);
        this.downloadProgress.setVisibility(View.GONE);
    }

    /**
     * 显示下载按钮
     */
    private void showDownload() {
        this.promptLayout.setVisibility(View.VISIBLE);
        this.operateLayout.setVisibility(View.VISIBLE);
        this.promptText.setVisibility(View.VISIBLE);
        this.promptText.setText(R.string.footer_zici_shiyi_operation_download_text);
        this.downloadButton.setVisibility(View.VISIBLE);
        this.updateButton.setVisibility(View.GONE);
        this.downloadingText.setVisibility(View.GONE);
        this.downloadProgress.setVisibility(View.GONE);
    }

    private void onDownloadFinished() {
        // Only the prompt area is hidden here. The content view becomes visible again when
        // MSG_DETAIL_LOADED finds a non-empty annotation.
        this.promptLayout.setVisibility(View.GONE);
        this.operateLayout.setVisibility(View.GONE);
        this.fetchDetail(this.word.mWord);
    }

    private void showCizuInfo() {

        // Stored pinyin separates syllables with '#'. For example "a#b" is shown as "[a b]" and
        // split into two syllables, and each one is converted to a numeric tone before being
        // appended to pinyinList.
        if (TextUtils.isEmpty(this.cizu.getPinyin())) {
            this.pinyinLayout.setVisibility(View.GONE);
        } else {
            String pinyin = this.cizu.getPinyin().replace("#", " ");
            this.pinyinText.setText("[" + pinyin + "]");
            String[] arrays = pinyin.split(" ");
            for (String item : arrays) {
                this.pinyinList.add(PinyinToneConverter.toneToNumeric(item));
            }
            // A copy of the list is handed to the worker thread. The speaker icon and touch
            // playback are added only if that check finds every syllable.
            this.checkPinyinVoice(new ArrayList<String>(this.pinyinList));
            this.pinyinLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.cizu.getTongyici())) {
            this.tongyiciLayout.setVisibility(View.GONE);
        } else {
            // Synonyms and antonyms are also '#'-separated and are laid out as wrapped rows of
            // tappable tags.
            String[] tongyicis = this.cizu.getTongyici().split("#");
            this.fillTagButtons(tongyicis, this.tongyiciContainer);
            this.tongyiciLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.cizu.getFanyici())) {
            this.fanyiciLayout.setVisibility(View.GONE);
        } else {
            String[] fanyicis = this.cizu.getFanyici().split("#");
            this.fillTagButtons(fanyicis, this.fanyiciContainer);
            this.fanyiciLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillTagButtons(String[] items, LinearLayout container) {

        // Clearing first keeps repeated calls from stacking duplicate rows.
        container.removeAllViews();

        float textSize = this.resources.getDimension(R.dimen.s16);
        int height = this.resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_header_button_height);
        int paddingRight = this.resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int paddingLeft = this.resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int marginSize = this.resources.getDimensionPixelSize(R.dimen.zc_margin);
        int textColor = this.resources.getColor(R.color.text_gray_333333);
        // Estimates wrapping without measuring. The width budget w is the screen width minus four
        // text sizes and two margins, and each tag counts as its length times textSize plus both
        // paddings.
        float w = ScreenUtil.getScreenWidth(this.context) - (4 * textSize + marginSize * 2);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, marginSize / 2, 0, marginSize / 2);
        float temp = 0;
        LinearLayout layout = new LinearLayout(this.context);
        float currWidth;
        for (String txt : items) {
            // temp is the width the current row already uses, spacers included. Example: screen
            // 1080, textSize 48, margin 30, padding 20 gives w=828. Tags of length 2, 3 and 4
            // reach 136, 350 and 612, leaving temp at 642. Another length-4 tag gives 874 > 828,
            // so the row wraps.
            currWidth = txt.length() * textSize + paddingRight + paddingLeft + temp;
            if (currWidth > w) {
                // On wrap the row's trailing spacer is dropped before the row is added. The
                // overflowing tag then starts a new row whose width counts only that tag.
                if (layout.getChildCount() > 1) {
                    layout.removeViewAt(layout.getChildCount() - 1);
                }
                container.addView(layout);
                layout = new LinearLayout(this.context);
                currWidth = txt.length() * textSize + paddingRight + paddingLeft;
            }

            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            TextView text = new TextView(this.context);
            text.setText(txt);
            text.setTextColor(textColor);
            text.setBackgroundResource(R.drawable.ciyu_button_gray_selector);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setPadding(paddingLeft, 0, paddingRight, 0);
            text.setOnClickListener(new WordClickListener(txt));
            text.setHeight(height);
            layout.addView(text);

            // A fixed-width spacer of one margin follows each tag. The last row keeps its trailing
            // spacer.
            TextView space = new TextView(this.context);
            space.setLayoutParams(new LinearLayout.LayoutParams(marginSize, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.addView(space);
            temp = currWidth + marginSize;
        }
        // The row still being filled is added after the loop, so the final tags are not lost.
        container.addView(layout);
    }

    private void fetchDetail(final String keyword) {

        // The database query runs on a ThreadUtil worker. Only DetailHandler touches the views
        // with the result.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {

                ZcDetail detail = DetailDatabase.getInstance().getDetail(keyword);

                Message message = new Message();
                message.what = MSG_DETAIL_LOADED;
                message.obj = detail;

                DetailCizuView.this.handler.sendMessage(message);
            }
        });
    }

    private void loadCizu(final String keyword) {
        // An empty keyword starts no query and posts no message, so the cizu fields are left
        // unchanged.
        if (!TextUtils.isEmpty(keyword)) {

            ThreadUtil.execute(new Runnable() {

                @Override
                public void run() {
                    ZcCiZu cizu = DictionaryDb.getInstance().findCizu(keyword, 231L);

                    Message message = new Message();
                    message.what = MSG_CIZU_LOADED;
                    message.obj = cizu;

                    DetailCizuView.this.handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Runs the same cizu query as loadCizu, but the result is routed to opening CizuDetailActivity
     * instead of filling this view.
     */
    private void loadCizuForActivity(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {

            ThreadUtil.execute(new Runnable() {

                @Override
                public void run() {
                    ZcCiZu cizu = DictionaryDb.getInstance().findCizu(keyword, 231L);

                    Message message = new Message();
                    message.what = MSG_OPEN_DETAIL_ACTIVITY;
                    message.obj = cizu;
                    DetailCizuView.this.handler.sendMessage(message);
                }
            });
        }
    }

    private void checkPinyinVoice(final List<String> pslist) {
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                // The result is boxed as a Boolean in msg.obj, which DetailHandler unboxes.
                boolean hasAllFiles = VoiceDatabase.getInstance().hasAllWords(pslist);
                Message message = new Message();
                message.what = MSG_PINYIN_VOICE_CHECKED;
                message.obj = hasAllFiles;

                DetailCizuView.this.handler.sendMessage(message);
            }
        });
    }

    private View.OnTouchListener pinyinTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int action = event.getAction();

            // Returning true on ACTION_DOWN is what makes the view keep receiving the gesture, so
            // the ACTION_UP branch can run. The pressed gray background is cleared on release.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    view.setBackgroundResource(R.color.gray_f6f6f6);
                    return true;
                case MotionEvent.ACTION_UP:
                    view.setBackgroundResource(R.color.transparent);
                    // Playback happens only if the voice package check passes. It uses the live
                    // pinyinList, not the copy that was checked.
                    if (VoicePlayer.checkVoicePackage(DetailCizuView.this.context)) {
                        VoicePlayer.playVoices(DetailCizuView.this.pinyinList);
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    };


    private class WordClickListener implements OnClickListener {

        private String word;

        public WordClickListener(String word) {
            this.word = word;
        }

        @Override
        public void onClick(View v) {
            // Empty tags and taps made while a lookup is pending are ignored. The flag is set
            // right after the lookup is scheduled.
            if (!TextUtils.isEmpty(this.word) && !DetailCizuView.this.clickPending) {
                DetailCizuView.this.loadCizuForActivity(this.word);
                DetailCizuView.this.clickPending = true;
            }
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructed
     * the view, and every message is handled there.
     */
    private class DetailHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CIZU_LOADED:
                    DetailCizuView.this.cizu = (ZcCiZu) msg.obj;

                    // A record with id 0 counts as not found, the same as null.
                    if (DetailCizuView.this.cizu == null || DetailCizuView.this.cizu.getId() == 0) {
                        ToastUtil.show(DetailCizuView.this.context, "没找到该字词");
                    } else {
                        DetailCizuView.this.showCizuInfo();
                    }
                    break;
                case MSG_OPEN_DETAIL_ACTIVITY:
                    ZcCiZu temp = (ZcCiZu) msg.obj;
                    if (temp == null) {
                        ToastUtil.show(DetailCizuView.this.context, "没找到该字词");
                        DetailCizuView.this.clickPending = false;
                        break;
                    }
                    Intent intent = new Intent(DetailCizuView.this.context, CizuDetailActivity.class);
                    // ZcWord must be Parcelable for this cast; otherwise it throws before the
                    // activity starts. The cizu fields of the found record travel as separate
                    // extras.
                    intent.putExtra("dictation", (Parcelable) DetailCizuView.this.word);
                    intent.putExtra("text", temp.ci);
                    intent.putExtra("tongyici", temp.tongyici);
                    intent.putExtra("fanyici", temp.fanyici);
                    intent.putExtra("pinyin", temp.pinyin);
                    intent.putExtra("cizu_type", 1);
                    intent.putExtra("param_is_shield_favorite", true);
                    DetailCizuView.this.context.startActivity(intent);
                    DetailCizuView.this.clickPending = false;
                    break;
                case MSG_DETAIL_LOADED:
                    DetailCizuView.this.detail = (ZcDetail) msg.obj;

                    // An empty annotation hides the content view and shows the null view, primed
                    // with the word to query. Otherwise the null view is hidden and the tone HTML
                    // prefix plus zhujie is loaded.
                    if (TextUtils.isEmpty(DetailCizuView.this.detail.zhujie)) {
                        DetailCizuView.this.contentView.setVisibility(View.GONE);
                        DetailCizuView.this.nullView.setVisibility(View.VISIBLE);
                        DetailCizuView.this.goKkdictText.setVisibility(View.GONE);
                        DetailCizuView.this.nullView.setNeedQueryText(DetailCizuView.this.word.mWord);
                    } else {
                        DetailCizuView.this.nullView.setVisibility(View.GONE);
                        DetailCizuView.this.goKkdictText.setVisibility(View.GONE);
                        DetailCizuView.this.contentView.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        builder.append(PinyinHtmlProvider.getToneHtml()).append(DetailCizuView.this.detail.zhujie);
                        DetailCizuView.this.contentView.setWebContent(builder.toString());
                    }
                    break;
                case MSG_PINYIN_VOICE_CHECKED:
                    // The icon bounds are set by hand because setCompoundDrawables does not size
                    // the drawable itself.
                    if ((Boolean) msg.obj) {
                        Drawable drawable = DetailCizuView.this.getResources().getDrawable(R.drawable.detail_pinyin_voice);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        DetailCizuView.this.pinyinText.setCompoundDrawables(null, null, drawable, null);
                        DetailCizuView.this.pinyinText.setOnTouchListener(DetailCizuView.this.pinyinTouchListener);
                    }
                default:
                    break;
            }
        }
    }
}
