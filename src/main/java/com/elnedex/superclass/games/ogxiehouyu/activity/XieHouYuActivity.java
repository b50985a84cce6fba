/*
 * Runs one level at a time of a fill-in-the-missing-words game. It loads a question model for the
 * selected level and gives the game view that model plus a pool of candidate words. The game view
 * reports back through a callback. A wrong answer plays a sound and shows a toast. A right answer
 * posts a delayed handler message that opens the pass dialog, which can award gold and lets the
 * user go to the next level. Hints cost 30 gold, may need confirming, and fill one slot. The
 * Handler, on the thread that creates the activity, sequences sounds and the delayed dialog.
 */
package com.elnedex.superclass.games.ogxiehouyu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.list.GameLevelUtil;
import com.elnedex.superclass.games.ogxiehouyu.data.XieHouYuDataManager;
import com.elnedex.superclass.games.ogxiehouyu.helper.AnswerHelper;
import com.elnedex.superclass.games.ogxiehouyu.model.XieHouYuModel;
import com.elnedex.superclass.games.ogxiehouyu.view.XieHouYuGameView;
import com.elnedex.superclass.games.view.PassTextContentView;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.games.view.helper.ImgGuessWordAdapter;
import com.elnedex.superclass.model.response.BQuestionList;
import com.elnedex.superclass.util.ShareHelper;

import java.util.List;

/**
* @ClassName: XieHouYuActivity
* @Description: 歇后语
 */
public class XieHouYuActivity extends AppBaseActivity {

   

    /**
     * Message code for the delayed pass dialog; the other handler codes are written as plain
     * numbers.
     */
    private static final int WHAT_SHOW_PASS_DIALOG = 103;
    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.tv_level)
    TextView levelView;
    @BindView(viewId = R.id.tv_gold)
    TextView goldView;
    @BindView(viewId = R.id.qa_view)
    XieHouYuGameView gameView;
    @BindView(viewId = R.id.pass_dialog_view)
    PassTextContentView passDialogView;
    /**
     * Level being played, read from the intent with a default of 1; loadLevel, the pass dialog and
     * onNext all depend on it.
     */
    protected int selectLevel;
    /**
     * Upper bound for selectLevel; loadLevel refuses any level above it and onNext stops advancing
     * at it.
     */
    protected int maxLevel;
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adContainer;
    private SoundPlayer soundPlayer;
    /**
     * Set by loadLevel and read by showQuestion, getAllAnswers and showPassDialog, so it must be
     * loaded before any of them run.
     */
    private XieHouYuModel currentModel;
    private List<XieHouYuModel> questionList;
    private GameType gameType = GameType.GuessXieHouYu;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData sets the levels that loadLevel compares, and initGameView
        // registers the callback before initViews triggers the first loadGame.
        initData();
        initGameView();
        initViews();
    }

    private void initData() {
        selectLevel = getIntent().getIntExtra("key_select_level", 1);
        maxLevel = GameLevelUtil.getMaxShowLevel(activity, gameType);
        soundPlayer = new SoundPlayer(XieHouYuActivity.this, R.raw.money, R.raw.answerright, R.raw.select_wrong);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is attached on resume and removed in onPause, and the gold text is re-read
        // each time the screen returns to the front.
        AdManager.getInstance().showNativeExpressView(activity, adContainer);
        updateGoldText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    private void initGameView() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        gameView.setGameCallBack(gameCallBack);
    }

    private void initViews() {
        titleView.setText(GameType.getTitle(gameType));
        updateGoldText();
        loadLevel();
    }

    private void updateLevelText() {
        levelView.setText("第"+ selectLevel + "关");
    }

    private void updateGoldText() {
        goldView.setText(UserManager.getGoldText());
    }

    private void loadLevel() {
        updateLevelText();
        // Past the last level the level text still updates, but no question loads and the activity
        // stays open.
        if (selectLevel > maxLevel) {
            showLongToast("您已经达到了最大关卡，请等待新关卡更新");
            return;
        }
        currentModel = XieHouYuDataManager.getInstance(context).getModelByLevel(selectLevel);
        showQuestion();
    }

    private void showQuestion() {
        // A level with no model ends the activity instead of handing null to the game view.
        if (currentModel == null) {
            showLongToast("未获取到第" + selectLevel + "关题目，请重试或联系客服");
            finish();
            return;
        }
        
        gameView.loadGame(currentModel, getAllAnswers());
    }

    private XieHouYuModel findModelById(int id) {
        if (questionList == null) {
            return null;
        }
        for (XieHouYuModel model : questionList) {
            if (model.getId().equals("" + id)) {
                return model;
            }
        }
        return null;
    }

    private void onQuestionListLoaded(BQuestionList<XieHouYuModel> bQuestionList) {
        if (bQuestionList == null || CollectionUtils.isEmpty(bQuestionList.getQuestionInfoList())) {
            showLongToast("未获取到题目列表，请重试");
            finish();
            return;
        }

        questionList = bQuestionList.getQuestionInfoList();
        showQuestion();
    }

    @OnClick(ids = {})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void backOnClick(View v) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Builds the option pool by putting the split answer characters at the front of the manager's
     * pool. It then drops one occurrence of each visible word that is not also hidden. For
     * example, with answer split to [A, B, C] and B visible but not hidden, List.remove(Object)
     * deletes the first B, which is the one just inserted at index 1.
     */
    public List<String> getAllAnswers() {
        List<String> pool = XieHouYuDataManager.getInstance(activity).getAnswerPool();
        List<String> answers = InvalidValueChecker.splitAnswer(currentModel.getAnswer());
        // The answer is inserted into the list that getAnswerPool returns, at index 0, so the
        // answer's pieces come before the pool's other words.
        pool.addAll(0, answers);
        List<String> hidden = AnswerHelper.getHiddenWords(currentModel);
        List<String> visibleWords = AnswerHelper.getVisibleWords(currentModel);
        if (!CollectionUtils.isEmpty(visibleWords)) {
            for (String word : visibleWords) {
                if (!hidden.contains(word)) {
                    pool.remove(word);
                    LogUtil.debug(TAG + " getXHYAllAnswers remove " + word);
                }
            }
        }
        return pool;
    }

    /**
     * Checks run in order: an already-correct answer costs nothing, a balance below 30 is refused,
     * and then the user either pays at once or confirms through a dialog when DayNightUtil asks
     * for confirmation.
     */
    public void showHint() {
        int userGold = UserManager.getGold2();
        if (gameView.isAnswerCorrect()) {
            showLongToast("当前答案正确，不用提示");
            return;
        }
        if (userGold < 30) {
            showLongToast("学币不足，本次提示需要 30 ");
            return;
        }
        if (!DayNightUtil.needConfirm(context)) {
            revealAnswer(30);
            return;
        }
        String tip = "本次提示需要消费：" + 30 + "学币\n点击确认继续？";
        PayTipDialog.getInstance()
                .showTip(activity, tip, new PayTipDialog.PayTipListener() {
                    @Override
                    public void onSubmit(PayTipDialog.PayTipResult result) {
                        revealAnswer(30);
                    }

                    @Override
                    public void onCancel(PayTipDialog.PayTipResult result) {

                    }
                });
    }

    /**
     * Gold is deducted only when autoFillSlot returns an item. Math.abs keeps the change negative
     * whatever sign payGold has.
     */
    private void revealAnswer(int payGold) {
        ImgGuessWordAdapter.WordItem2 item = gameView.autoFillSlot();
        if (item != null) {
            UserManager.addGold(-Math.abs(payGold));
            handler.sendEmptyMessage(10002);
            updateGoldText();
            showLongToast("为您显示一个正确答案：" + item.text);
        } else {
            showLongToast("答案显示失败");
        }
    }
    /**
     * Queues the animation of the answer button through the handler rather than running it
     * directly.
     */
    private void showFreePayAnimation() {
        handler.sendEmptyMessage(10005);
        handler.sendEmptyMessage(10007);
    }

    private void showPassDialog() {
        soundPlayer.play(R.raw.answerright);
        int userSmallLevel = UserManager.getUserGameSubLevel(gameType);
        int userCurBigLevel = UserManager.getUserGameLevel(gameType);
        XieHouYuModel model = currentModel;

        String content = model.getQuestion() + "——\n" + "        " + model.getAnswer();
        if (!TextUtils.isEmpty(model.getExplain())) {
            content += " \n\n【解释】" + model.getExplain();
        }

        // Gold is awarded only when selectLevel is at or beyond the user's current level. For
        // example, with user level 5, clearing level 5 calls onGameOver with next level 6 and
        // shows 3 gold, while replaying level 3 shows 0 and skips onGameOver.
        int addGold = 3;
        if(selectLevel  >= userCurBigLevel){
            UserManager.onGameOver(gameType, 3, selectLevel + 1, 0);
            updateGoldText();
            soundPlayer.play(R.raw.money);
        }else{
            addGold = 0;
        }
        LogUtil.debug(TAG + " showPassDialog selectLevel=" + selectLevel + " userCurBigLevel=" + userCurBigLevel +
                " userSmallLevel=" + userSmallLevel);
        LogUtil.debug(TAG + " showPassDialog addGold=" + addGold);
        // The dialog's buttons call back into passCallBack below.
        passDialogView.show(activity, content, addGold, true, passCallBack);
    }

    PassTextContentView.TextContentListener passCallBack = new PassTextContentView.TextContentListener() {
        @Override
        public void onShare() {
            String shareMsg = "我通过了" + GameType.getTitle(gameType) + "第" + selectLevel + "关，一起来'" + getStringResource(R.string.app_name) + "'答题吧";
            ShareHelper.shareWebPage(activity, shareMsg);
        }

        @Override
        public void onBack() {
            finish();
        }

        // Advances while below maxLevel and otherwise closes. With maxLevel 10, passing level 9
        // loads level 10, and passing level 10 finishes the activity.
        @Override
        public void onNext() {
            LogUtil.debug(TAG + " onNext selectLevel=" + selectLevel);
            if (selectLevel < maxLevel) {
                selectLevel++;
                loadLevel();
            } else {
                finish();
            }
        }

        @Override
        public void onDouble() {
            VideoAdManager.getInstance().showAdDirect();
        }
    };



    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. Every UI change in the cases below happens there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_SHOW_PASS_DIALOG:
                    showPassDialog();
                    break;
                case 10006:
                    gameView.getBtnAnswer().clearAnimation();
                    gameView.getBtnAnswer().setVisibility(View.INVISIBLE);
                    break;
                case 10005:
                    showFreePayAnima(gameView.getBtnAnswer(), true);
                    break;
                case 10002:
                    soundPlayer.play(R.raw.money);
                    break;
                // Checks whether a video ad is ready and shows the free-pay animation if so, then
                // reschedules itself after TS_REFRESH_PERIOD.
                case 10009:
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    if (isAdLoaded) {
                        showFreePayAnimation();
                    }
                    // Removing pending copies first keeps at most one check queued.
                    handler.removeMessages(10009);
                    handler.sendEmptyMessageDelayed(10009, AdConfigParser.TS_REFRESH_PERIOD);
                    break;
                case 10004:
                    soundPlayer.play(R.raw.click);
                    break;
                case 10003:
                    soundPlayer.play(R.raw.answerright);
                    break;
            }
        }
    };
    /**
     * Receives the game view's events. Only a right answer moves the game forward, and option,
     * slot and wrong-answer events just play sounds or show messages.
     */
    XieHouYuGameView.GameCallBack gameCallBack = new XieHouYuGameView.GameCallBack() {

        @Override
        public void onAnswerStateChanged(boolean isRightAnswer) {
            LogUtil.debug(TAG + " qaCallBack answerOneQues isRight=" + isRightAnswer);
            if (!isRightAnswer) {
                soundPlayer.play(R.raw.select_wrong);
                showLongToast("答案有错，请仔细检查");
                return;
            }
            soundPlayer.play(R.raw.answerright);
            // The pass dialog opens 600 ms after the right-answer sound, through the handler.
            handler.sendEmptyMessageDelayed(WHAT_SHOW_PASS_DIALOG, 600L);
        }

        @Override
        public void onOptionSelected(ImgGuessWordAdapter.WordItem2 item, View view, int position) {
            soundPlayer.play(R.raw.click);
        }



        @Override
        public void onSlotClicked(View view, int position) {
            soundPlayer.play(R.raw.click);
        }

        @Override
        public void onHelpClicked() {
            // The page background is set only for the duration of the share call and reset to none
            // afterwards.
            gameView.setBackgroundResource(R.drawable.ogbg_page);
            ShareHelper.shareInviteQrCodeView(activity, gameView, true, null);
            gameView.setBackgroundResource(0);
        }

        @Override
        public void onTipClicked() {
            showHint();
        }

        @Override
        public void onAnswerClicked() {
            VideoAdManager.getInstance().showAdDirect();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_game_xiehouyu;
    }
}
