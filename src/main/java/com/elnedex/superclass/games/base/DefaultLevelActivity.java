/*
 * Level screen that works for any game type: the type's display name from the starting intent
 * picks the title, the reached level and shown count from GameLevelUtil, and the game activity
 * that a cell click opens. Clicking a locked cell shows a toast and nothing more. A level screen
 * is started for a result, so the base class refreshes the pages when it returns. The rank label
 * and icon open OgRankActivity for the same game type.
 */
package com.elnedex.superclass.games.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnedex.superclass.games.list.GameLevelUtil;
import com.elnedex.superclass.games.og2048.activity.Game2048Activity;
import com.elnedex.superclass.games.ogbaikeQA.activity.BaiKeGameActivity;
import com.elnedex.superclass.games.ogblackmath.activity.OgBlackMathActivity;
import com.elnedex.superclass.games.ogchoiceGame.activity.ChoiceGameActivity;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.activity.IdiomSolareActivity;
import com.elnedex.superclass.games.ogidiomgames.imageguess.activity.GuessIdiomActivity;
import com.elnedex.superclass.games.ogidiomppp.activity.IdiomPPPActivity;
import com.elnedex.superclass.games.ogpoemclear.activity.PoemClearActivity;
import com.elnedex.superclass.games.ogriddle.activity.OgRiddleGameActivity;
import com.elnedex.superclass.games.ogxiehouyu.activity.XieHouYuActivity;
import com.elnedex.superclass.games.view.DefLevelItemView;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.view.LevelsPageView.BaseLevelItemView;

public class DefaultLevelActivity
        extends BaseLevelActivity {

    /**
     * Carries the GameType display name; the ChoiceGameActivity intent below reuses the same
     * literal key.
     */
    public static final String EXTRA_GAME_TYPE = "key_gametype";
    public GameType gameType;
    /**
     * Level number extra for most game screens; the ChoiceGameActivity intent writes the same
     * literal key.
     */
    public static final String EXTRA_SELECT_LEVEL = "key_select_level";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gameType has to be set before super.onCreate, because that call runs setupTitle and
        // refreshPaging, which read it through getUserLevel and getShownLevelCount.
        Intent intent = getIntent();
        gameType = GameType.fromDisplayName(intent.getStringExtra(EXTRA_GAME_TYPE));
        super.onCreate(savedInstanceState);

        // Both rank views open the same rank screen, keyed by this game type's display name.
        rankView.setOnClickListener(view -> {
            openRankFromText(view);
        });

        rankIconView.setOnClickListener(view -> {
            openRankFromIcon(view);
        });
    }

    private void openRankFromText(View view) {
        Intent intent = new Intent(activity,OgRankActivity.class);
        intent.putExtra(OgRankActivity.EXTRA_GAME_TYPE_KEY,gameType.getDisplayName());
        startActivity(intent);
    }

    private void openRankFromIcon(View view) {
        Intent intent = new Intent(activity,OgRankActivity.class);
        intent.putExtra(OgRankActivity.EXTRA_GAME_TYPE_KEY,gameType.getDisplayName());
        startActivity(intent);
    }

    @Override
    protected void onLevelsRefreshed() {

    }

    @Override
    protected void setupTitle() {
        // Types with no case below, such as Game2048, keep this placeholder title.
        String title = "玩法名称";
        switch (gameType) {
            case IdiomImgGuess:
                title = "看图猜成语";
                break;
            case IdiomPPP:
                title = "成语拼字";
                break;
            case IdiomSolare:
                title = "成语接龙";
                break;
            case OgIdiomExplain:
                title = "释义猜成语";
                break;
            case PoemXxx:
                title = "诗词消除";
                break;
            case PoemGame:
                title = "诗词答题";
                break;
            case OgRiddle:
                title = "猜谜语";
                break;
            case GuessTwister:
                title = "脑筋急转弯";
                break;
            case GuessXieHouYu:
                title = "猜歇后语";
                break;
            case QABaiKe:
                title = "百科答题";
                break;
            case QANaoLi:
                title = "脑力训练";
                break;
            case OgBMath:
                title = "趣味数学";
                break;
            default:
                break;
        }
        titleView.setText(title);
    }

    @Override
    protected BaseLevelItemView createItemView() {
        // Uses the current userLevel, which getUserLevel assigns as a side effect.
        return new DefLevelItemView(activity, userLevel);
    }

    @Override
    protected int getUserLevel() {
        // Stores the step from GameLevelUtil in userLevel as well as returning it, so later
        // createItemView calls build cells with the current value.
        userLevel = GameLevelUtil.getTypeStep(gameType);
        return userLevel;
    }

    @Override
    protected int getShownLevelCount() {
        // Takes the activity as well as the type, and gives the number of cells the pager lays
        // out.
        return GameLevelUtil.getMaxShowLevel(activity, gameType);
    }

    @Override
    protected void onLevelItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Assumes every clicked view is a DefLevelItemView, the type createItemView returns; a
        // locked cell stops here with a toast.
        DefLevelItemView object = (DefLevelItemView) view;
        if (!object.isAvailable()) {
            showShortToast("你还未解锁此题，请先把前面简单的题答完哟。");
            return;
        }

        int level = object.getLevel();
        Intent intent = null;
        // Each game type maps to its own activity and level extra key: EXTRA_SELECT_LEVEL,
        // "key_level", "select_level" or "key_2048level", depending on the screen.
        switch (gameType) {
            case IdiomImgGuess:
                intent = new Intent(activity, GuessIdiomActivity.class);
                intent.putExtra(EXTRA_SELECT_LEVEL, level);
                break;
            case IdiomPPP:
                intent = new Intent(activity, IdiomPPPActivity.class);
                intent.putExtra("key_level", level);
                break;
            case IdiomSolare:
                intent = new Intent(activity, IdiomSolareActivity.class);
                intent.putExtra("select_level", level);
                break;
            case PoemXxx:
                intent = new Intent(activity, PoemClearActivity.class);
                intent.putExtra("select_level", level);
                break;
            case OgRiddle:
                intent = new Intent(activity, OgRiddleGameActivity.class);
                intent.putExtra(EXTRA_SELECT_LEVEL, level);
                break;
            case GuessTwister:
            // Both types share ChoiceGameActivity, which also gets the display name to tell them
            // apart.
            case QANaoLi:
            		intent = new Intent(activity, ChoiceGameActivity.class);
                intent.putExtra("key_select_level", level);
                intent.putExtra("key_gametype",gameType.getDisplayName());
                break;
            case GuessXieHouYu:
                intent = new Intent(activity, XieHouYuActivity.class);
                intent.putExtra(EXTRA_SELECT_LEVEL, level);
                break;
            case QABaiKe:
            		intent = new Intent(activity, BaiKeGameActivity.class);
                intent.putExtra(EXTRA_SELECT_LEVEL, level);
                break;
                
            case OgBMath:
                intent = new Intent(activity, OgBlackMathActivity.class);
                intent.putExtra(EXTRA_SELECT_LEVEL, level);
        				break;

            case Game2048:
                intent = new Intent(activity, Game2048Activity.class);
                intent.putExtra("key_2048level",  level);
                break;

            // Types with no case, such as OgIdiomExplain and PoemGame, leave intent null, so the
            // click does nothing.
            default:
                break;
        }

        if (intent != null) {
            // REQUEST_CODE_LEVEL is used so that the base onActivityResult refreshes the pages and
            // the current page view when the game returns.
            this.startActivityForResult(intent, REQUEST_CODE_LEVEL);
        }
    }
}
