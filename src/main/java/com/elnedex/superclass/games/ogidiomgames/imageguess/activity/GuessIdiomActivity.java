/*
 * Runs one level of the picture-guessing idiom game on top of BaseImageGameActivity. initContent
 * loads the level's rows from GuessIdiomDao, picks the starting question from the progress saved
 * in UserManager, and binds it to gameView. Each row becomes an ImgGuessModel whose image comes
 * from bundled assets below level 50 and from a remote server from level 50 on. onQuestionAnswered
 * records progress and coins, builds the answer text with pronunciations from IdiomInfoDao, and
 * shows resultView, whose listener advances or leaves the game. guessList and questionIndex are
 * the state every lookup here reads.
 */
package com.elnedex.superclass.games.ogidiomgames.imageguess.activity;

import android.text.TextUtils;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.base.BaseImageGameActivity;
import com.elnedex.superclass.games.ogidiomgames.idiominfo.IdiomInfoDao;
import com.elnedex.superclass.games.ogidiomgames.imageguess.dao.GuessIdiomDao;
import com.elnedex.superclass.games.ogidiomgames.imageguess.model.GuessIdiomBean;
import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;
import com.elnedex.superclass.games.view.ImgGuessResultView;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.games.view.helper.ImgGuessModel;
import com.elnedex.superclass.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class GuessIdiomActivity extends BaseImageGameActivity {
    /**
     * Rows of the current level in database order, or null when the level has no rows;
     * getQuestionCount then reports 0 and getCurrentBean returns null.
     */
    private List<GuessIdiomBean> guessList;

    @Override
    protected void initContent() {
        titleView.setText("看图猜成语");
        // Must be set before getRequiredLevel and getLevelCount run below, because both read
        // progress stored per gameType.
        gameType = GameType.IdiomImgGuess;
        guessList = GuessIdiomDao.getInstance(activity).getBeansForLevel(level);
        // 当前关卡为已解锁的最高关卡时，从保存的题目位置继续
        int maxLevel = getRequiredLevel();
        int maxQuestionIndex = getLevelCount();
        // Opening the highest unlocked level, or a later one, resumes at the saved sub-level,
        // while an earlier level starts over. Example: with level 5 unlocked at sub-level 3,
        // opening level 5 starts at question 3 and opening level 4 starts at question 0.
        if (level >= maxLevel) {
            questionIndex = maxQuestionIndex;
        } else {
            questionIndex = 0;
        }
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
    protected int getCoinReward() {
        if (hasMoreQuestions()) {
            return 3;
        }
        return 3;
    }

    @Override
    protected int getQuestionCount() {
        return guessList == null ? 0 : guessList.size();
    }

    @Override
    protected void loadCurrentQuestion() {
        // Nothing is bound when questionIndex points past the list, for example when the saved
        // sub-level exceeds the row count.
        if (getCurrentBean() == null) {
            return;
        }
        gameView.bindQuestion(getCurrentQuestion(), getAnswerChars());
        refreshLevelText();
    }

    private GuessIdiomBean getCurrentBean(){
        // Only the upper bound is checked, so questionIndex is expected to be non-negative here.
        if (guessList != null && guessList.size() > questionIndex) {
            return guessList.get(questionIndex);
        }
        return null;
    }
    @Override
    protected ImgGuessModel getCurrentQuestion() {
        GuessIdiomBean bean = getCurrentBean();
        // When there is no row at questionIndex, a toast is shown, the game exits and null is
        // returned.
        if (bean == null) {
            showLongToast("数据异常，请重试");
            exitGame();
            return null;
        }
        String path = getCurrentBean().getPath();
        String imagePath = "";
        // 前50关的图片在assets中，之后的从服务器加载
        if (level < 50) {
            imagePath = "assets://guessimages/" + path;
        } else if (bean.getId() >= 2881 && bean.getId() <= 3520) {
            imagePath = "http://res1.idiom-images.example/static/idiom/miniprogram/guessimages/20200617/" + path;
        } else {
            imagePath = "http://res1.idiom-images.example/static/idiom/miniprogram/guessimages/" + path;
        }
        // The id is turned into a string; findBean later matches rows on this string form.
        return new ImgGuessModel(bean.getId() + "", imagePath, null, bean.getAnswer1(), bean.getAnswer2());
    }

    @Override
    protected int getHintCost() {
        return 50;
    }

    @Override
    protected List<ImgGuessModel> getQuestions() {
        // Builds one model per row in list order with the same image rules as getCurrentQuestion;
        // returns null when no rows were loaded.
        if (guessList != null) {
            List<ImgGuessModel> list = new ArrayList<>();
            for (GuessIdiomBean bean: guessList) {
                String path = bean.getPath();
                String imagePath = "";
                if (level < 50) {
                    imagePath = "assets://guessimages/" + path;
                } else if (bean.getId() >= 2881 && bean.getId() <= 3520) {
                    imagePath = "http://res1.idiom-images.example/static/idiom/miniprogram/guessimages/20200617/" + path;
                } else {
                    imagePath = "http://res1.idiom-images.example/static/idiom/miniprogram/guessimages/" + path;
                }
                LogUtil.debug("imagePath=="+ path + "  "+imagePath);
                list.add(new ImgGuessModel(bean.getId() + "", imagePath, null, bean.getAnswer1(), bean.getAnswer2()));
            }
            return list;
        }
        return null;
    }

    /**
     * Linear search that compares each row id, as a string, with the model id; for example row id
     * 42 matches model id "42". Returns null when nothing matches.
     */
    private GuessIdiomBean findBean(ImgGuessModel model) {
        if (guessList != null) {
            for (GuessIdiomBean bean: guessList) {
                if ((bean.getId()+"").equals(model.getId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    protected void onQuestionAnswered() {
        int coin = 0;
        // Progress and coins are saved only when isLevelUnlocked is true; otherwise coin stays 0
        // and the result view shows 0.
        if (isLevelUnlocked()) {
            coin = getCoinReward();
            // With 10 questions, answering index 9 saves level+1 with sub-level 0. Answering index
            // 4 keeps the stored level and saves sub-level 5, so the next visit resumes at the
            // following question.
            if (questionIndex >= getQuestions().size() - 1) {
                UserManager.onGameOver(gameType, coin, level + 1, 0);
            } else {
                UserManager.onGameOver(gameType, coin, UserManager.getUserGameLevel(gameType), questionIndex + 1);
            }
            refreshGold();
        }
        ImgGuessModel current = getCurrentQuestion();
        // The first answer comes first, followed by its pronunciation in parentheses when
        // IdiomInfoDao has one. The second answer is added on a new line the same way, but only
        // when it is non-empty.
        StringBuilder sb = new StringBuilder(current.getAnswer1());
        IdiomInfo info = IdiomInfoDao.getInstance(activity).findByIdiom(current.getAnswer1());
        if (info != null && !TextUtils.isEmpty(info.getPronounce())) {
            sb.append("(");
            sb.append(info.getPronounce());
            sb.append(")");
        }
        if (!TextUtils.isEmpty(current.getAnswer2())) {
            sb.append("\n");
            sb.append(current.getAnswer2());
            info = IdiomInfoDao.getInstance(activity).findByIdiom(current.getAnswer2());
            if (info != null && !TextUtils.isEmpty(info.getPronounce())) {
                sb.append("(");
                sb.append(info.getPronounce());
                sb.append(")");
            }
        }
        // Explanation and provenance come from the row, which GuessIdiomDao may already have
        // replaced with IdiomInfo values; the provenance section is added only when it is
        // non-empty.
        GuessIdiomBean bean = findBean(current);
        StringBuilder sbExplain = new StringBuilder();
        sbExplain.append("【解释】");
        sbExplain.append(bean.getExplain());
        if(!TextUtils.isEmpty(bean.getProvenance())) {
            sbExplain.append("\n");
            sbExplain.append("【出处】");
            sbExplain.append(bean.getProvenance());
        }
        resultView.showResult(sb.toString(), sbExplain.toString(), coin, new ImgGuessResultView.ResultActionListener() {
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
                // The result is hidden first; then the base class advances to the next question,
                // or the game exits after the last one.
                if (hasMoreQuestions()) {
                    nextQuestion();
                } else {
                    exitGame();
                }
            }

            @Override
            public void onDouble() {
                // Only shows an ad; the coin amount is not changed here.
                VideoAdManager.getInstance().showAdDirect();
            }
        });
    }
}
