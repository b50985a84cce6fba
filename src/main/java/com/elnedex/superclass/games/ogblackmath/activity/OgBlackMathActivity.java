/*
 * Runs one level of a math quiz game. The level number comes from the launching intent, the
 * matching question is loaded and shown, and the keyboard view reports answers, tip requests and
 * answer requests back here. A correct answer opens a pass dialog that may award gold, and its
 * next button moves to the following level on the same screen. Tips and answers are paid with
 * gold, or by watching a video ad, in which case hintType records which reveal the ad-close
 * callback must show. A main-thread handler polls video readiness on a repeating timer started in
 * onStart and toggles the pass dialog's double-reward controls.
 */
package com.elnedex.superclass.games.ogblackmath.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.crazyqa.view.DraftView;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.list.GameLevelUtil;
import com.elnedex.superclass.games.ogblackmath.data.BMathDataLoader;
import com.elnedex.superclass.games.ogblackmath.model.BMathModel;
import com.elnedex.superclass.games.ogblackmath.view.KeyBoradView;
import com.elnedex.superclass.games.view.PassTextContentView;
import com.elnedex.superclass.games.view.dialog.GoldOrVideoDialog;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.image.ButtonStyler;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

public class OgBlackMathActivity extends AppBaseActivity {

	/**
	 * One-based question number. It defaults to 1 when the intent has no extra, is raised by
	 * onNext, and is mapped to list index level - 1 by the data loader.
	 */
	protected int level;

	@BindView(viewId = R.id.pass_dialog_view)
	PassTextContentView passDialogView;

	@BindView(viewId = R.id.tv_title)
	TextView titleView;
	@BindView(viewId = R.id.tv_gold)
	TextView goldView;
	@BindView(viewId = R.id.tv_level)
	TextView levelView;
	@BindView(viewId = R.id.key_borad_view)
	KeyBoradView keyBoardView;
	@BindView(viewId = R.id.tv_subject)
	TextView subjectView;
	@BindView(viewId = R.id.tv_content)
	TextView contentView;
	@BindView(viewId = R.id.iv_qa_image)
	ImageView imageView;
	@BindView(viewId = R.id.draft_view)
	DraftView draftView;
	/**
	 * Question currently on screen. Tip and answer requests reload it from the loader first, so
	 * they always match the current level.
	 */
	private BMathModel currentModel;

	/**
	 * Set once the double-reward video has paid out, so isPassDialogShown reports false and the
	 * double controls are not offered again. Cleared at the start of every showPassDialog.
	 */
	private boolean rewardGranted;
	private GameType gameType = GameType.OgBMath;
	private SoundPlayer soundPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: level is needed by initData to pick the question, and soundPlayer is
		// used by the keyboard callbacks.
		this.initState();
		// 初始化view
		this.initViews();
		// 逻辑初始化
		this.initData();
	}

	private void initState() {
		level = this.getIntent().getIntExtra("key_select_level", 1);
		// Preloads the three clips that play() is later called with in this class.
		soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.select_wrong);
	}

	private void initViews() {
		bindKeyboardCallbacks();
		titleView.setText(GameType.getTitle(gameType));
	}

	@BindView(viewId = R.id.rl_ad)
	RelativeLayout adContainer;
	@BindView(viewId = R.id.layout_ad)
	RelativeLayout adLayout;

	@Override
	protected void onResume() {
		super.onResume();
		// 显示广告
		boolean isAdShow = AdManager.getInstance().showNativeExpressView(activity, adContainer);
		// Collapses the ad area when no native ad could be shown.
		adLayout.setVisibility(isAdShow ? View.VISIBLE : View.GONE);
		updateGoldText();

		VideoAdManager.getInstance().resumeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdManager.getInstance().cleanNativeExpressView(activity);
		// 停止视频广告
		VideoAdManager.getInstance().stopAd();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug(this.TAG + " onStart***********");
		VideoAdManager.getInstance().registerListener(this, videoAdListener);
		// Starts the readiness poll; each WHAT_CHECK_ADLOAD handling schedules the next one, and
		// onDestroy removes any pending one.
		handler.sendEmptyMessage(WHAT_CHECK_ADLOAD);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(WHAT_CHECK_ADLOAD);
	}

	private void initData() {
		this.updateGoldText();
		checkAndLoadLevel();
	}

	private void updateLevelText() {
		levelView.setText("第" + level + "题");
	}

	private void updateGoldText() {
		goldView.setText(UserManager.getGoldText());
	}

	private void checkAndLoadLevel() {
		// A level past the highest playable one only shows a toast; no question is loaded.
		if (level > GameLevelUtil.getMaxShowLevel(activity, gameType)) {
			this.showLongToast("您已经达到了最大关卡，请等待新关卡更新");
			return;
		}
		showQuestion();
	}

	private BMathModel loadCurrentModel() {
		// Goes through the loader each time, which rereads and decrypts the whole question file.
		// The result is null when the level has no entry.
		currentModel = BMathDataLoader.getModel(level);
		return currentModel;
	}

	private void showQuestion() {
		updateLevelText();
		BMathModel qa = loadCurrentModel();
		// Null means no question exists for this level, for example level 0 or a level past the
		// list size, so the screen closes.
		if (qa == null) {
			showLongToast("未获取到该等级题目");
			finish();
			return;
		}

		if (!TextUtils.isEmpty(qa.getSubject())) {
			subjectView.setText(qa.getSubject());
		} else {
			subjectView.setText("");
		}

		if (!TextUtils.isEmpty(qa.getContent())) {
			contentView.setText(qa.getContent());
		} else {
			contentView.setText("");
		}

		if (!TextUtils.isEmpty(qa.getImage())) {
			// An empty image field clears the previous question's picture instead of leaving it on
			// screen.
			Bitmap bitmap = ButtonStyler.decryptBitmap(context, qa.getImage());
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);
		}

		// Clears the keyboard so input typed for the previous question does not carry over.
		keyBoardView.reset();
	}

	@OnClick(ids = {})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		}
	}

	@Override
	public void backOnClick(View view) {
		exitActivity();
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	/**
	 * Both the toolbar back button and the system back key end here, so they share one exit path.
	 */
	public void exitActivity() {
		finish();
	}

	// 键盘监听
	private void bindKeyboardCallbacks() {
		// The keyboard view drives all answering and delivers the typed answer to onSubmit as a
		// double.
		keyBoardView.setCallBack(new KeyBoradView.KeyListener() {
			@Override
			public void onTipClick() {
				onTipRequested();
			}

			@Override
			public void onAnswerClick() {
				onAnswerRequested();
			}

			@Override
			public void onDraftClick() {
				draftView.show();
			}

			@Override
			public void onSubmit(double userInput) {
				boolean right = checkAnswer(userInput);
				soundPlayer.play(right ? R.raw.answerright : R.raw.select_wrong);
				// A wrong answer only plays a sound and shows a toast; the level stays the same
				// and the user can try again.
				if (!right) {
					showLongToast("答案错误，请重新作答");
					return;
				}
				showPassDialog();
			}
		});
	}

	private void onTipRequested() {
		currentModel = loadCurrentModel();
		// A question without tips is refused before any charge or ad prompt.
		if (currentModel == null || TextUtils.isEmpty(currentModel.getTips())) {
			showShortToast("本题暂无提示");
			return;
		}

		// With a video ready, the user picks gold or video. The video choice only records
		// HINT_TIP; the tip itself appears in onHintAdClosed once the ad closes.
		if (VideoAdManager.getInstance().isVideoReady()) {
			GoldOrVideoDialog.ChoiceListener listener = new GoldOrVideoDialog.ChoiceListener() {

				@Override
				public void onVideo() {
					hintType = HINT_TIP;
					VideoAdManager.getInstance().showAdDirect();
				}

				@Override
				public void onGold() {
					changeGold(-200);
					AlertDialogHelper.showMessage(activity, "解题思路：" + currentModel.getTips());
				}

				@Override
				public void onCancel() {
				}

			};

			GoldOrVideoDialog.show(activity, 200, listener);
		} else {
			// With no video ready, gold is the only way to pay, and below 200 nothing is charged
			// or shown.
			if (UserManager.getGold2() < 200) {
				this.showLongToast("学币不足，本次提示需要 200 ");
				return;
			}

			// While payments need confirming, the charge waits for a confirmation dialog.
			// Otherwise it is taken at once.
			if (!DayNightUtil.needConfirm(context)) {
				changeGold(-200);
				AlertDialogHelper.showMessage(activity, "解题思路：" + currentModel.getTips());
			} else {
				PayTipDialog.getInstance().showTip(activity,
						"本次提示需要消费：200学币\n点击确认继续？", new PayTipDialog.PayTipListener() {
							@Override
							public void onSubmit(PayTipDialog.PayTipResult tip) {
								changeGold(-200);
								AlertDialogHelper.showMessage(activity, "解题思路：" + currentModel.getTips());
							}

							@Override
							public void onCancel(PayTipDialog.PayTipResult tip) {
							}
						});
			}
		}
	}

	private void onAnswerRequested() {
		currentModel = loadCurrentModel();
		// Same flow as tips at a price of 300, revealing the answer together with the tips. There
		// is no empty-tips check here.
		if (currentModel == null) {
			this.showShortToast("题目异常");
			return;
		}
		if (VideoAdManager.getInstance().isVideoReady()) {
			GoldOrVideoDialog.ChoiceListener listener = new GoldOrVideoDialog.ChoiceListener() {

				@Override
				public void onVideo() {
					hintType = HINT_ANSWER;
					VideoAdManager.getInstance().showAdDirect();
				}

				@Override
				public void onGold() {
					changeGold(-300);
					AlertDialogHelper.showMessage(activity,
							"正确答案：" + currentModel.getAnwser() + " \n解题思路：" + currentModel.getTips());
				}

				@Override
				public void onCancel() {
				}

			};

			GoldOrVideoDialog.show(activity, 300, listener);
		} else {
			// Without a ready video, a balance under 300 stops the request before any charge.
			if (UserManager.getGold2() < 300) {
				this.showLongToast("学币不足，本次提示答案需要 300 ");
				return;
			}

			if (!DayNightUtil.needConfirm(context)) {
				AlertDialogHelper.showMessage(activity,
						"正确答案：" + currentModel.getAnwser() + " \n解题思路：" + currentModel.getTips());
				changeGold(-300);
			} else {
				PayTipDialog.getInstance().showTip(activity,
						"本次提示需要消费：300学币\n点击确认继续？",
						new PayTipDialog.PayTipListener() {
							@Override
							public void onSubmit(PayTipDialog.PayTipResult tip) {
								changeGold(-300);
								AlertDialogHelper.showMessage(activity,
										"正确答案：" + currentModel.getAnwser() + " \n解题思路：" + currentModel.getTips());
							}

							@Override
							public void onCancel(PayTipDialog.PayTipResult tip) {
							}
						});
			}
		}
	}

	/**
	 * add is signed, so a tip passes -200. The gold text is refreshed after every change, and the
	 * money sound plays only for a nonzero amount.
	 */
	private void changeGold(int add) {
		UserManager.addGold(add);
		updateGoldText();
		if (add != 0) {
			soundPlayer.play(R.raw.money);
		}
	}

	/**
	 * Compares the stored answer with the input using ==, so a stored 12 matches an input of 12.0.
	 * A missing question closes the screen and counts as wrong.
	 */
	private boolean checkAnswer(double userAnswer) {
		if (currentModel == null) {
			currentModel = loadCurrentModel();
		}
		if (currentModel == null) {
			this.showShortToast("题目异常");
			exitActivity();
			return false;
		}
		boolean isRight = (currentModel.getAnwser() == userAnswer);
		LogUtil.error(TAG + "  isRight =" + isRight + "  userAnswer=" + userAnswer + "  getAnwser="
				+ currentModel.getAnwser());
		return isRight;
	}

	// 看视频后要展示的提示类型
	private static final int HINT_TIP = 1;
	private static final int HINT_ANSWER = 2;
	/**
	 * 0 means no reveal is pending. It is set just before a hint video starts and cleared after
	 * every ad close.
	 */
	private int hintType = 0;

	private void showPassDialog() {
		rewardGranted = false;
		goldEarned = 0;
		// Gold is awarded only when level is at least the value UserManager returns for this game.
		// For example, with a stored 7, passing level 7 gives 5 gold and passes 8 to onGameOver,
		// while passing level 3 gives 0.
		int maxLevel = UserManager.getUserGameLevel(gameType);
		if (level >= maxLevel) {
			goldEarned = 5;
			// 总学币添加
			UserManager.onGameOver(gameType, goldEarned, level + 1, 0);
			updateGoldText();
			soundPlayer.play(R.raw.money);
		}
		LogUtil.debug(TAG + " showPassDialog addGold=" + goldEarned);
		String content = "恭喜答对第 " + level + "题，不要骄傲后面还有更难的题，加油哟。\n";

		if (!TextUtils.isEmpty(currentModel.getTips())) {
			content += " 解释：" + currentModel.getTips();
		}

		// On the last level the message is replaced entirely, and onNext then closes the screen
		// instead of advancing.
		if (level >= BMathDataLoader.MAX_LEVEL) {
			content = "您已经答对了我们的所有数学题，恭喜您成为数学学霸";// 游戏结束
		}
		passDialogView.show(activity, content, goldEarned, true, passListener);
		// rewardGranted was just cleared, so this only checks that the dialog is visible. Double
		// controls appear 500 ms later if a video is ready; otherwise they are hidden.
		if (this.isPassDialogShown()) {
			if (VideoAdManager.getInstance().isVideoReady()) {
				handler.sendEmptyMessageDelayed(WHAT_SHOW_DOUBLE, 500);
			} else {
				passDialogView.hideDoubleViews();
			}
		}
	}

	/**
	 * Gold awarded for the current pass, and also the amount paid again after the double-reward
	 * video: 5 yields another 5, and 0 yields nothing.
	 */
	int goldEarned = 0;
	PassTextContentView.TextContentListener passListener = new PassTextContentView.TextContentListener() {

		@Override
		public void onShare() {
			String content = "我通过了百科答题第" + level + "关，一起来'" + OgBlackMathActivity.this.getStringResource(R.string.app_name)
					+ "'答题吧";
			ShareHelper.shareWebPage(activity, content);
		}

		@Override
		public void onBack() {
			finish();
		}

		@Override
		public void onNext() {
			if (level >= BMathDataLoader.MAX_LEVEL) {
				finish();
			} else {
				level++;
				showQuestion();
			}
		}

		@Override
		public void onDouble() {
			// hintType is left untouched here. onHintAdClosed recognizes the double-reward case by
			// the pass dialog still being visible.
			VideoAdManager.getInstance().showAdDirect();
		}
	};
	/**
	 * True only while the pass dialog is visible and its video reward has not yet been paid. This
	 * gates every showing of the double controls.
	 */
	private boolean isPassDialogShown() {
		if (passDialogView != null && passDialogView.isShowing()) {
			if (rewardGranted) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.ogactivity_bmath;
	}

	private static final int WHAT_SHOW_DOUBLE = 10007;
	private static final int WHAT_HIDE_DOUBLE = 10008;
	private static final int WHAT_CHECK_ADLOAD = 10009;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the activity, which is the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WHAT_CHECK_ADLOAD:
				boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
				LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
				if (isAdLoaded) {
					onVideoReady();
				}
				// Removing pending checks before posting the next one keeps only one check queued,
				// even though onStart posts a new one on every start.
				this.removeMessages(WHAT_CHECK_ADLOAD);
				this.sendEmptyMessageDelayed(WHAT_CHECK_ADLOAD, AdConfigParser.TS_REFRESH_PERIOD);
				break;
			case WHAT_SHOW_DOUBLE:
				// Several sources post this message (a video becoming ready, polling, the pass
				// dialog), so the dialog state is rechecked when it arrives.
				if (isPassDialogShown()) {
					passDialogView.showDouble();
				}
				break;
			case WHAT_HIDE_DOUBLE:
				if (passDialogView != null && passDialogView.isShowing()) {
					passDialogView.hideDoubleViews();
				}
				break;
			}
		}
	};

	/**
	 * When polling finds a ready video, it offers the double controls on any pass dialog that is
	 * still open.
	 */
	private void onVideoReady() {
		handler.sendEmptyMessage(10005);
		handler.sendEmptyMessage(WHAT_SHOW_DOUBLE);
	}
	
	/**
	 * Registered in onStart. Only the close event changes state; the show and click events are
	 * just logged.
	 */
	private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {
		@Override
		public void onAdShowReady() {
			LogUtil.debug(TAG, "onAdShowReady");
			handler.sendEmptyMessage(WHAT_SHOW_DOUBLE);
		}

		@Override
		public void onAdShow() {
			LogUtil.debug(TAG, "onAdShow");
		}

		@Override
		public void onAdClick() {
			LogUtil.debug(TAG, "onAdClick");
		}

		@Override
		public void onAdClose() {
			LogUtil.debug(TAG, "onAdClose");
			onHintAdClosed();
		}
	};

	/**
	 * If the pass dialog is open, the ad was the double-reward video: goldEarned is paid again and
	 * further doubling is blocked. Otherwise hintType picks the tip or answer reveal. With
	 * neither, msg stays empty.
	 */
	protected void onHintAdClosed() {
		String msg = "";
		if (passDialogView.isShowing()) {
			int addGold = Math.abs(goldEarned);
			UserManager.addGold(addGold);
			updateGoldText();
			handler.sendEmptyMessage(WHAT_HIDE_DOUBLE);
			handler.sendEmptyMessage(10006);
			msg = "恭喜获得看视频奖励学币：" + addGold + " 学币";
			rewardGranted = true;
		} else {
			if (hintType == HINT_TIP) {
				msg = "解题思路：" + currentModel.getTips();
				this.showLongToast(msg);
			} else if (hintType == HINT_ANSWER) {
				msg = "正确答案：" + currentModel.getAnwser() + " \n解题思路：" + currentModel.getTips();
				this.showLongToast(msg);
			}
		}

		AlertDialogHelper.showMessage(activity, msg);
		// Resetting prevents a later unrelated ad close from revealing anything.
		hintType = 0;
	}
}
