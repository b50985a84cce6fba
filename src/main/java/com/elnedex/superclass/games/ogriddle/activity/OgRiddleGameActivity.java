package com.elnedex.superclass.games.ogriddle.activity;

import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.base.BaseImageGameActivity;
import com.elnedex.superclass.games.ogriddle.data.RiddleDao;
import com.elnedex.superclass.games.view.ImgGuessResultView;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.games.view.helper.ImgGuessModel;
import com.elnedex.superclass.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜谜语: one riddle per level, answered by filling its characters like the picture game. The
 * riddles of the next levels lend their characters to the option grid.
 */
public class OgRiddleGameActivity extends BaseImageGameActivity {

    /**
     * The current riddle and the ones after it whose answers feed the options.
     */
    private static final int OPTION_SOURCE_COUNT = 5;

    private List<ImgGuessModel> riddles;

    @Override
    protected void initContent() {
        gameType = GameType.OgRiddle;
        titleView.setText(GameType.getTitle(gameType));
        riddles = RiddleDao.getAllRiddles(activity);
        questionIndex = 0;
        loadCurrentQuestion();
    }

    @Override
    protected int getRequiredLevel() {
        return UserManager.getUserGameLevel(gameType);
    }

    @Override
    protected int getLevelCount() {
        return UserManager.getUserGameSubLevel(gameType);
    }

    @Override
    protected int getQuestionCount() {
        return 1;
    }

    @Override
    protected List<ImgGuessModel> getQuestions() {
        List<ImgGuessModel> list = new ArrayList<>();
        for (int i = level - 1; i >= 0 && i < riddles.size() && list.size() < OPTION_SOURCE_COUNT; i++) {
            list.add(riddles.get(i));
        }
        return list;
    }

    /**
     * Without a riddle for this level, this shows a toast, exits and returns null.
     */
    @Override
    protected ImgGuessModel getCurrentQuestion() {
        if (level < 1 || level > riddles.size()) {
            showLongToast("数据异常，请重试");
            exitGame();
            return null;
        }
        return riddles.get(level - 1);
    }

    @Override
    protected int getHintCost() {
        return 50;
    }

    @Override
    protected int getCoinReward() {
        return 3;
    }

    /**
     * Solving the user's current level or a later one pays the reward and stores the next level.
     */
    @Override
    protected void onQuestionAnswered() {
        int coin = 0;
        if (isLevelUnlocked()) {
            coin = getCoinReward();
            UserManager.onGameOver(gameType, coin, level + 1, 0);
            refreshGold();
        }
        ImgGuessModel current = getCurrentQuestion();
        resultView.showResult(current.getAnswer1(), "【谜面】" + current.getStringQuestion(), coin,
                new ImgGuessResultView.ResultActionListener() {
                    @Override
                    public void onShare() {
                        ShareHelper.shareWebPage2(activity, "我已通过" + level + "关!", "自古英雄多寂寞，你若能够超过我，我就让你嘿嘿嘿嘿嘿。", true, null);
                    }

                    @Override
                    public void onCancel() {
                        exitGame();
                    }

                    @Override
                    public void onNext() {
                        resultView.hide();
                        nextQuestion();
                    }

                    @Override
                    public void onDouble() {
                        VideoAdManager.getInstance().showAdDirect();
                    }
                });
    }
}
