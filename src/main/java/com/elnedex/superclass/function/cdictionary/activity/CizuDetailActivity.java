/*
 * Shows one Chinese word's details: its pinyin, with optional voice playback, tappable synonym and
 * antonym chips, and an HTML explanation read from a separately downloaded detail database.
 * initData reads the intent extras and fills the header and word lists. It then checks the detail
 * database and either shows a download or update prompt or starts loading the explanation. The
 * background tasks checkPinyinVoice, loadDetail and loadCizu post their results to MessageHandler,
 * which updates views or opens a new instance of this screen on the main thread. A local broadcast
 * receiver drives the download progress UI for the "detail_yuwen" package and reloads the detail
 * when it finishes; the ad is refreshed on resume and cleared on pause.
 */
package com.elnedex.superclass.function.cdictionary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.database.DetailDatabase;
import com.elnedex.superclass.function.cdictionary.database.DictionaryDb;
import com.elnedex.superclass.function.cdictionary.database.VoiceDatabase;
import com.elnedex.superclass.function.cdictionary.download.DownloadHelper;
import com.elnedex.superclass.function.cdictionary.pinyin.FontLoader;
import com.elnedex.superclass.function.cdictionary.pinyin.PinyinHtmlProvider;
import com.elnedex.superclass.function.cdictionary.pinyin.PinyinToneConverter;
import com.elnedex.superclass.function.cdictionary.pinyin.VoicePlayer;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDetail;
import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;
import com.elnedex.superclass.function.cdictionary.view.CizuDetailContentView;
import com.elnedex.superclass.function.cdictionary.view.CizuHeaderView;
import com.elnedex.superclass.function.cdictionary.view.DetailNullView;
import com.elnedex.superclass.function.cdictionary.view.DictAlertDialog;
import com.elnedex.superclass.function.cdictionary.view.ZcHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 词语详情界面。
 *
 */

public class CizuDetailActivity extends AppBaseActivity implements
		View.OnClickListener, CizuDetailContentView.LoadFinishedChecker,
		ZcHeaderView.OnHeaderButtonClickListener {



	/**
	 * Message "what" codes. Each background task tags its result with one of these so
	 * MessageHandler.handleMessage can route it to the matching UI update.
	 */
	private static final int MSG_LOAD_CIZU = 203;
	private static final int MSG_LOAD_DETAIL = 204;
	private static final int MSG_PINYIN_VOICE = 205;

	/**
	 * Intent extra keys, used both to read this screen's input in initData and to build the intent
	 * when a synonym or antonym chip opens another instance.
	 */
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_CIZU_TYPE = "cizu_type";
	public static final String EXTRA_TONGYICI = "tongyici";
	public static final String EXTRA_FANYICI = "fanyici";
	public static final String EXTRA_PINYIN = "pinyin";
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_LIST = "list";
	public static final String EXTRA_DICTATION = "dictation";
	public static final String EXTRA_IS_SHIELD_FAVORITE = "param_is_shield_favorite";

	@BindView(viewId = R.id.detail_null_view)
	DetailNullView   detailNullView;
	@BindView(viewId = R.id.rl_ad)
	protected RelativeLayout adContainer;

	/** 查询的词语 */
	private String word;
	/** 词语类型 */
	private int cizuType;
	/**
	 * Font-size mode last applied to the content. onResume compares it with AppDatabase's current
	 * mode to decide whether the explanation must be re-rendered.
	 */
	private int fontSize;

	@BindView(viewId = R.id.cizu_detail_header_id)
	ZcHeaderView headerView;
	@BindView(viewId = R.id.header_view)
	CizuHeaderView cizuHeaderView;
	@BindView(viewId = R.id.linear_pinyin)
	LinearLayout pinyinLayout;
	@BindView(viewId = R.id.linear_tongyici)
	LinearLayout tongyiciLayout;
	@BindView(viewId = R.id.linear_fanyici)
	LinearLayout fanyiciLayout;
	@BindView(viewId = R.id.text_pinyin)
	TextView pinyinText;
	@BindView(viewId = R.id.linearLayout_tongyici_id)
	LinearLayout tongyiciContainer;
	@BindView(viewId = R.id.linearLayout_fanyici_id)
	LinearLayout fanyiciContainer;
	@BindView(viewId = R.id.detail_content)
	CizuDetailContentView contentView;


	/** 数据库的词典 */
	private ZcCiZu cizu;
	/** 数据库的详情 */
	private ZcDetail detail;
	/** 拼音列表，用于查询语音 */
	private List<String> pinyinList;
	/** 汉字字体 */
	private Typeface typeface;
	private Resources resources;

	/**
	 * Created in initData on the main thread, so with the no-argument Handler constructor it posts
	 * results from worker threads onto the main looper.
	 */
	private MessageHandler handler;
	/** 判断是否正在跳转 */
	private boolean isLaunchingCizu;
	/** 传入的词语信息 */
	private ZcWord dictation;

	@BindView(viewId = R.id.cizu_detail_impty_prompt_linearlayout_id)
	LinearLayout promptLayout;
	@BindView(viewId = R.id.cizu_detail_impty_operate_linearlayout_id)
	LinearLayout operateLayout;
	@BindView(viewId = R.id.cizu_detail_impty_prompt_shiyi_textview_id)
	TextView     promptText;
	@BindView(viewId = R.id.cizu_detail_impty_action_shiyi_download_button_id)
	Button downloadButton;
	@BindView(viewId = R.id.cizu_detail_impty_action_shiyi_update_button_id)
	Button updateButton;
	@BindView(viewId = R.id.cizu_detail_impty_action_shiyi_step_progressbar_id)
	ProgressBar progressBar;
	@BindView(viewId = R.id.cizu_detail_impty_action_shiyi_downloading_button_id)
	TextView    downloadingText;
	@BindView(viewId = R.id.cizu_detail_go_kkdict)
	TextView    goKkdictText;

	/**
	 * Set only when the detail database file exists but is empty. After a paused or failed
	 * download it decides whether the update prompt or the download prompt comes back.
	 */
	private boolean needsUpdate;

	private boolean isShieldFavorite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initData();
	}

	private void loadAd(){
		// showNativeExpressView reports whether an ad was placed, and the container is shown only
		// in that case. The listener hides the container again if the ad manager later signals it.
		boolean flag = AdManager.getInstance().showNativeExpressView(activity,adContainer);
		if(flag){
			adContainer.setVisibility(View.VISIBLE);
		}else{
			adContainer.setVisibility(View.GONE);
		}
		AdManager.getInstance().setAdListener(this::hideAd);
	}
	private void hideAd(){
		adContainer.setVisibility(View.GONE);
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Releases the native ad on every pause. onResume calls loadAd again, so the ad is rebuilt
		// each time the screen returns.
		AdManager.getInstance().cleanNativeExpressView(activity);
	}

	private void initData() {
		Intent intent = getIntent();
		resources = getResources();
		word = intent.getStringExtra(EXTRA_TEXT);
		cizuType = intent.getIntExtra(EXTRA_CIZU_TYPE, 0);
		dictation = intent.getParcelableExtra(EXTRA_DICTATION);
		isShieldFavorite = intent.getBooleanExtra(EXTRA_IS_SHIELD_FAVORITE, false);

		// This only logs. An out-of-range type does not stop the screen.
		if (cizuType <= 0 || cizuType > 3 || dictation == null) {
			LogUtil.error(TAG, "the params is no cizu type");
		}

		// Without a word or a ZcWord there is nothing to show, so the screen closes. Returning
		// here skips creating the handler, wiring the listeners and registering the receiver.
		if (TextUtils.isEmpty(word) || dictation == null) {
			finish();
			return;
		}
		// The ZcCiZu is built from the intent extras rather than from a query. Its pinyin, synonym
		// and antonym strings are "#"-separated lists.
		cizu = new ZcCiZu();
		detail = new ZcDetail();
		cizu.ci = word;
		cizu.tongyici = intent.getStringExtra(EXTRA_TONGYICI);
		cizu.fanyici = intent.getStringExtra(EXTRA_FANYICI);
		cizu.pinyin = intent.getStringExtra(EXTRA_PINYIN);
		pinyinList = new ArrayList<String>();


		dictation.mWord = word;
		if (!TextUtils.isEmpty(cizu.pinyin)) {
			// The shared ZcWord keeps the pinyin with "%" separators in place of "#", for example
			// "a#b" becomes "a%b". The display copy in refreshWordLists uses spaces instead.
			dictation.mWordPinyin = cizu.pinyin.replaceAll("#", "%");
		}

		handler = new MessageHandler();
		// The pinyin label uses a typeface from FontLoader. It must be set before refreshWordLists
		// writes the bracketed pinyin text.
		typeface = FontLoader.getTypeface(this, 2);
		pinyinText.setTypeface(typeface);
		contentView.setOnWebViewLoadFinishedListener(this);
		headerView.setOnHeaderButtonClickListener(this);

		downloadButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		goKkdictText.setOnClickListener(this);

		headerView.setTitleText(R.string.ciyu_detail);
		cizuHeaderView.setShowContent(dictation);
		refreshWordLists();

		fontSize = AppDatabase.getInstance().getMode();

		// The receiver is registered before the database check so progress broadcasts are caught
		// even if a download is already running.
		registerReceiver();

		// Three states are possible. With no detail database file, the download prompt is shown.
		// With an empty file, needsUpdate is set and the update prompt is shown. Otherwise the
		// explanation is loaded in the background and the prompt areas are hidden.
		if (!DetailDatabase.isDatabaseExist()) {
			showDownload();
		} else if (DetailDatabase.getInstance().isEmptyDatabase()) {
			needsUpdate = true;
			showUpdate();
		} else {
			loadDetail(word);
			// 详情数据已就绪，隐藏下载提示
			promptLayout.setVisibility(View.GONE);
			operateLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {

        // downloadButton and updateButton share startDownload. Only the dialog text differs, so
        // the caller picks the download or the upgrade string.
        if (v.equals(downloadButton)) {
			startDownload(R.string.mobiledata_download_zici_detail_package);

		} else if (v.equals(updateButton)) {
			startDownload(R.string.mobiledata_upgrade_zici_detail_package);

		} else if (v.equals(goKkdictText)) {

		}
	}

	@Override
	public boolean check(CizuDetailContentView view) {
		// Tells the content view its loading counts as finished when it has no content or has been
		// laid out with a non-zero height.
		return view.isContentEmpty() || view.getHeight() != 0;
	}

	@Override
	public void onFontSizeChanged(int size) {
		// The explanation is rebuilt as the tone-HTML prefix plus zhujie, the same form
		// MSG_LOAD_DETAIL uses. Nothing is re-rendered while zhujie is null or empty. fontSize is
		// updated either way, so the same mode does not trigger this again.
		if (!TextUtils.isEmpty(detail.zhujie)) {
			contentView.reloadContent();
			contentView.setWebContent(PinyinHtmlProvider.getToneHtml()
					+ detail.zhujie);
		}
		fontSize = size;
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAd();
		// The mode may have been changed on another screen while this one was paused, so it is
		// read again on every resume.
		int size = AppDatabase.getInstance().getMode();
		if (fontSize != size) {
			onFontSizeChanged(size);
		}
		
		// Type 1 is passed to the header as favorite kind 1, and types 2 and 3 are both passed as
		// kind 2. Any other type sets no word info. A new FavoriteWord with the current time is
		// built on every resume.
		if (cizuType == 1) {
			headerView.setWordInfo(new ZcFavoriteInfo.FavoriteWord(dictation,
					1, System.currentTimeMillis()));
		} else if (cizuType == 2
				|| cizuType == 3) {
			headerView.setWordInfo(new ZcFavoriteInfo.FavoriteWord(dictation,
					2, System.currentTimeMillis()));
		}
        detailNullView.hideButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// 刷新词语详情内容的基本信息
	// ///////////////////////////////////////////////////////////////////////////////////////

	private void refreshWordLists() {
		if (TextUtils.isEmpty(cizu.pinyin)) {
			pinyinLayout.setVisibility(View.GONE);
		} else {
			// Example: pinyin "a#b" is shown as "[a b]". Each space-separated syllable is
			// converted to numeric-tone form and added to pinyinList, which is both the voice
			// lookup list and what playVoices receives.
			final String pinyin = cizu.pinyin.replace("#", " ");
			pinyinText.setText("[" + pinyin + "]");
			for (String string : pinyin.split(" ")) {
				pinyinList.add(PinyinToneConverter.toneToNumeric(string));
			}
			checkPinyinVoice(pinyinList);
			pinyinLayout.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(cizu.tongyici)) {
			tongyiciLayout.setVisibility(View.GONE);
		} else {
			// Synonyms and antonyms are "#"-separated. Each piece becomes a chip that opens that
			// word's own detail screen.
			fillButtons(cizu.tongyici.split("#"), tongyiciContainer);
			tongyiciLayout.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(cizu.fanyici)) {
			fanyiciLayout.setVisibility(View.GONE);
		} else {
			fillButtons(cizu.fanyici.split("#"), fanyiciContainer);
			fanyiciLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lays out word chips in rows by estimating each chip's width, not by measuring it. The
	 * estimate is characters × s16 plus both paddings, and each chip is followed by a margin-wide
	 * spacer. Example: s16 16px, paddings 8px, margin 12px and a 360px screen give an available
	 * width of 360 − (24 + 64) = 272. Two-character words then cost 48 + 12 each, so after four
	 * words the running width is 240. The fifth reaches 288 > 272 and starts a new row at 48 + 12
	 * = 60.
	 */
	private void fillButtons(String[] strArray, LinearLayout container) {
		container.removeAllViews();
		float s16 = resources.getDimension(R.dimen.s16);
		int fontMargin = resources
				.getDimensionPixelSize(R.dimen.dimens_cizu_detail_header_button_height);
		int buttonHMargin = resources
				.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
		int buttonVMargin = resources
				.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
		int margin = resources.getDimensionPixelSize(R.dimen.zc_margin);
		int fontColor = resources.getColor(R.color.text_gray_333333);

		// Subtracts both side margins and four s16 widths from the screen width, leaving room for
		// the row's surroundings.
		float avaiableWidth = ScreenUtil.getScreenWidth(activity) - (margin * 2 + s16 * 4);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, margin / 2, 0, margin / 2);

		LinearLayout hLayout = new LinearLayout(activity);
		float currentWidth = 0;
		for (String str : strArray) {
			float w = str.length() * s16 + buttonHMargin + buttonVMargin;
			currentWidth += w;

			// 当前行放不下时换到新的一行
			if (currentWidth > avaiableWidth) {
				// Before a full row is added, its trailing spacer is removed so no row ends in
				// empty margin.
				if (hLayout.getChildCount() > 1) {
					hLayout.removeViewAt(hLayout.getChildCount() - 1);
				}

				container.addView(hLayout);

				hLayout = new LinearLayout(this);
				// The new row's width starts with only the chip that overflowed. The trailing
				// spacer is added by the currentWidth += margin at the end of the loop.
				currentWidth = buttonHMargin + buttonVMargin
						+ str.length() * s16;
			}
            // Every row shares the same LayoutParams instance: full width, with half a margin
            // above and below.
            hLayout.setLayoutParams(lp);
            hLayout.setOrientation(LinearLayout.HORIZONTAL);

            android.widget.TextView textView = new TextView(this);
            textView.setText(str);
            textView.setTextColor(fontColor);
            textView.setBackgroundResource(R.drawable.ciyu_button_gray_selector);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, s16);
            textView.setPadding(buttonVMargin, 0, buttonHMargin, 0);
            textView.setOnClickListener(new WordClickListener(str));
            textView.setHeight(fontMargin);
            hLayout.addView(textView);

            TextView marginView = new TextView(this);
            marginView.setLayoutParams(new LinearLayout.LayoutParams(margin,
					ViewGroup.LayoutParams.MATCH_PARENT));
            hLayout.addView(marginView);

			currentWidth += margin;
		}
		// The last row is added after the loop, so it keeps its trailing spacer.
		container.addView(hLayout);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// 下载信息接收器，接收下载状态的更新
	// ///////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 注册广播接收器，用以更新下载进度。
	 */
	public void registerReceiver() {
		// Only these four download events are handled. They arrive through LocalBroadcastManager,
		// so only broadcasts sent within this app reach the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yjhf.chinese.action.broadcast_download_start");
		filter.addAction("com.yjhf.chinese.action.broadcast_download_step");
		filter.addAction("com.yjhf.chinese.action.broadcast_download_paused");
		filter.addAction("com.yjhf.chinese.action.broadcast_download_finished");
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
	}

	/**
	 * 解注册广播接收器。
	 */
	public void unregisterReceiver() {
		if (downloadReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
		}
	}

	/**
	 * Reacts only to foreground downloads of the "detail_yuwen" package. If
	 * "param_download_background" is missing it defaults to true, and the event is ignored.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action
					.equals("com.yjhf.chinese.action.broadcast_download_start")) {
				if (!intent.getBooleanExtra(
						"param_download_background", true)
						&& intent
								.getStringExtra(
										"param_download_resname")
								.equals("detail_yuwen")) {
					// A start event resets the progress to 0% and switches the prompt area to the
					// downloading layout.
					updateProgress(0);
					showDownloading();
				}

			} else if (action
					.equals("com.yjhf.chinese.action.broadcast_download_step")) {
				if (!intent.getBooleanExtra(
						"param_download_background", true)
						&& intent
								.getStringExtra(
										"param_download_resname")
								.equals("detail_yuwen")) {
					// Step events carry the percentage in "param_download_step" and redraw the
					// progress, defaulting to 0.
					updateProgress(intent.getIntExtra(
							"param_download_step", 0));
					showDownloading();
				}

			} else if (action
					.equals("com.yjhf.chinese.action.broadcast_download_paused")) {
				if (!intent.getBooleanExtra(
						"param_download_background", true)
						&& intent
								.getStringExtra(
										"param_download_resname")
								.equals("detail_yuwen")) {
					// A pause resets the progress and brings back the prompt for this state:
					// update if the database was found empty, otherwise download.
					updateProgress(0);
					if (needsUpdate) {
						showUpdate();
					} else {
						showDownload();
					}
				}

			} else if (action
					.equals("com.yjhf.chinese.action.broadcast_download_finished")) {
				boolean foreground = !intent.getBooleanExtra(
						"param_download_background", true);

				if (foreground
						&& intent
								.getStringExtra(
										"param_download_resname")
								.equals("detail_yuwen")) {

					boolean success = intent.getBooleanExtra(
							"param_download_result", false);
					// On success the final step is shown and the detail is loaded. A failure is
					// treated like a pause, restoring the download or update prompt.
					if (success) {
						updateProgress(intent.getIntExtra(
								"param_download_step", 0));
						onDownloadFinished();
					} else {
						updateProgress(0);
						if (needsUpdate) {
							showUpdate();
						} else {
							showDownload();
						}
					}

				}
			}
		}
	};

	/**
	 * Non-negative values show as text such as "37%"; a negative value clears the text. The bar
	 * always receives the raw value.
	 */
	private void updateProgress(int percent) {
		String percent1 = "";
		if (percent >= 0) {
			percent1 = percent + "%";
		}
		downloadingText.setText(percent1);
		progressBar.setProgress(percent);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// 内部自定义类
	// ///////////////////////////////////////////////////////////////////////////////////////

	private class WordClickListener implements View.OnClickListener {
		private String word;

		public WordClickListener(String word) {
			this.word = word;
		}

		@Override
		public void onClick(View v) {
			// isLaunchingCizu blocks further taps until MSG_LOAD_CIZU clears it, so a quick double
			// tap cannot open the same word twice.
			if (!TextUtils.isEmpty(word) && !isLaunchingCizu) {
				loadCizu(word);

				isLaunchingCizu = true;
			}
		}
	}

	private class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_LOAD_CIZU:
				ZcCiZu cizu = (ZcCiZu) msg.obj;
				// No ZcCiZu was found for the tapped word. The flag is cleared so another chip can
				// be tried, and nothing opens.
				if (cizu == null) {
					isLaunchingCizu = false;
					break;
				}
				// Opens another instance of this screen for the tapped word. It passes the same
				// dictation object, type 1 and the shield-favorite flag set to true.
				Intent intent = new Intent(activity,
						CizuDetailActivity.class);
				intent.putExtra(EXTRA_DICTATION, (Parcelable) dictation);
				intent.putExtra(EXTRA_TEXT, cizu.ci);
				intent.putExtra(EXTRA_TONGYICI, cizu.tongyici);
				intent.putExtra(EXTRA_FANYICI, cizu.fanyici);
				intent.putExtra(EXTRA_PINYIN, cizu.pinyin);
				intent.putExtra(EXTRA_CIZU_TYPE, 1);
				intent.putExtra(EXTRA_IS_SHIELD_FAVORITE, true);
				startActivity(intent);
				isLaunchingCizu = false;
				break;
			case MSG_LOAD_DETAIL:
				detail = (ZcDetail) msg.obj;
				// With no explanation text, the content is hidden and the empty-result view is
				// shown with the word to query. Otherwise the tone-HTML prefix plus zhujie is
				// rendered.
				if (TextUtils.isEmpty(detail.zhujie)) {
					contentView.setVisibility(View.GONE);
					detailNullView.setVisibility(View.VISIBLE);
					goKkdictText.setVisibility(View.GONE);
					detailNullView.setNeedQueryText(word);
				} else {
					detailNullView.setVisibility(View.GONE);
					contentView.setWebContent(PinyinHtmlProvider.getToneHtml()
							+ detail.zhujie);
				}

				break;
			case MSG_PINYIN_VOICE:
				boolean hasVoice = (Boolean) msg.obj;
				// The speaker icon and touch handling are added only when every syllable has a
				// recording. Otherwise the pinyin stays plain text.
				if (hasVoice) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.detail_pinyin_voice);
					// setCompoundDrawables needs explicit bounds, here the drawable's minimum
					// size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					pinyinText.setCompoundDrawables(null, null, drawable, null);
					pinyinText.setOnTouchListener(touchListener);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected int getContentView() {
		return R.layout.zc_cizu_detail;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// 详情数据包的下载
	// ///////////////////////////////////////////////////////////////////////////////////////
	private void startDownload(int messageId) {
		// On mobile data, an active download is resumed; otherwise a confirmation dialog is shown
		// first. On Wi-Fi, the download starts or resumes without asking.
		if (NetworkUtil.isNetworkAvailable(activity) && !NetworkUtil.isWifi(activity)) {
			// On mobile data an active download is resumed without a dialog. Only a new download
			// asks for confirmation.
			if (DownloadHelper.isActive("detail_yuwen")) {
				DownloadHelper
						.resumeDownload("detail_yuwen");
				ToastUtil.show(activity,
						getString(R.string.package_downloading));
				return;
			}

			final DictAlertDialog dialog = new DictAlertDialog(this);
			dialog.setContentText(messageId);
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
					DownloadHelper.startDownload(activity,
							"detail_yuwen", false);
					ToastUtil.show(activity,
							getString(R.string.package_download_start));
					dialog.dismiss();
				}
			});
			dialog.show();

		} else if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show( activity,
					getString(R.string.without_network_to_download));

		} else if (DownloadHelper
				.isActive("detail_yuwen")) {
			DownloadHelper
					.resumeDownload("detail_yuwen");
			ToastUtil.show(activity,
					getString(R.string.package_downloading));

		} else {
			DownloadHelper.startDownload(activity,
					"detail_yuwen", false);
			ToastUtil.show(activity,
					getString(R.string.package_download_start));
		}
	}

	/**
	 * Downloading layout: prompt text, percentage and progress bar, with both action buttons
	 * hidden. showUpdate and showDownload each show exactly one button and hide the progress
	 * views.
	 */
	private void showDownloading() {
		promptLayout.setVisibility(View.VISIBLE);
		operateLayout.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(R.string.footer_zici_shiyi_operation_text_downloading);
		downloadButton.setVisibility(View.GONE);
		updateButton.setVisibility(View.GONE);
		downloadingText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void showUpdate() {
		promptLayout.setVisibility(View.VISIBLE);
		operateLayout.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(R.string.footer_zici_detail_operation_update_text);
		downloadButton.setVisibility(View.GONE);
		updateButton.setVisibility(View.VISIBLE);
		downloadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	private void showDownload() {
		promptLayout.setVisibility(View.VISIBLE);
		operateLayout.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(R.string.footer_zici_shiyi_operation_download_text);
		downloadButton.setVisibility(View.VISIBLE);
		updateButton.setVisibility(View.GONE);
		downloadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	private void onDownloadFinished() {
		// Hides the prompt areas and loads the explanation, which is now available in the
		// downloaded database.
		promptLayout.setVisibility(View.GONE);
		operateLayout.setVisibility(View.GONE);
		loadDetail(word);
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN returns true so the view keeps receiving events and gets the matching UP. On UP
			// the highlight is cleared and the syllables play, but only if VoicePlayer's voice
			// package check passes.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.color.gray_f6f6f6);
				return true;
			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.color.transparent);
				if (VoicePlayer.checkVoicePackage(CizuDetailActivity.this)) {
					VoicePlayer.playVoices(pinyinList);
				}
				break;

			default:
				break;
			}
			return false;
		}
	};

	// ///////////////////////////////////////////////////////////////////////////////////////
	// 异步加载任务
	// ///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 检查拼音列表是否都有语音
	 * 
	 * @param pinyinList
	 *            待查的拼音列表
	 */
	private void checkPinyinVoice(final List<String> pinyinList) {
		// The voice lookup runs on a worker thread. The boolean result goes back through the
		// handler because views may only be changed on the main thread.
		ThreadUtil.execute(new Runnable() {
			public void run() {
				boolean hasAll = VoiceDatabase.getInstance().hasAllWords(pinyinList);

				Message msg = new Message();
				msg.what = MSG_PINYIN_VOICE;
				msg.obj = hasAll;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 根据词语加载其词组信息
	 * 
	 * @param word
	 *            词语
	 */
	private void loadCizu(final String word) {
		// An empty word starts no query. In that case nothing clears isLaunchingCizu, but
		// WordClickListener never calls this with an empty word.
		if (!TextUtils.isEmpty(word)) {
			ThreadUtil.execute(new Runnable() {
				public void run() {
					ZcCiZu cizu = DictionaryDb.getInstance().findCizu(word, 231L);

					Message msg = new Message();
					msg.what = MSG_LOAD_CIZU;
					msg.obj = cizu;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * 加载词语详情
	 * 
	 * @param word
	 *            词语
	 */
	private void loadDetail(final String word) {
		// Reads the explanation off the main thread. MSG_LOAD_DETAIL then stores it in the detail
		// field, which onFontSizeChanged uses to re-render.
		ThreadUtil.execute(new Runnable() {
			public void run() {
				ZcDetail detail = DetailDatabase.getInstance().getDetail(word);
				Message msg = new Message();
				msg.what = MSG_LOAD_DETAIL;
				msg.obj = detail;
				handler.sendMessage(msg);
			}
		});
	}
}
