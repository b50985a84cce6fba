/*
 * Keeps one shared GameListManager that builds the game-list entries in a fixed order, tracks
 * which games the configuration hides, and launches the level screen for a chosen game.
 * setHiddenGames turns an '&'-separated string into a list of recognised display names that
 * isHidden checks. createGameItem picks an icon for each game type and fills in the player's
 * progress and the number of levels to show from GameLevelUtil. startGame passes the game's
 * display name to DefaultLevelActivity under the "key_gametype" extra.
 */
package com.elnedex.superclass.games.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.base.DefaultLevelActivity;
import com.elnedex.superclass.games.view.helper.GameListItem;
import com.elnedex.superclass.games.view.helper.GameType;

import java.util.ArrayList;
import java.util.List;

public class GameListManager {

    private static GameListManager instance;
    /**
     * Static, and null until setHiddenGames receives a non-empty string; while it is null, no game
     * counts as hidden.
     */
    private static List<String> hiddenGames;

    private GameListManager() {
    }

    public static GameListManager getInstance() {
        if (instance == null) {
            synchronized (GameListManager.class) {
                if (instance == null) {
                    instance = new GameListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty input keeps the previous list. Otherwise the list is replaced, keeping only the names
     * that GameType.fromDisplayName recognises: for "A&B" where only A is known, the list becomes
     * [A].
     */
    public void setHiddenGames(String hiddenGamesStr) {
        if (TextUtils.isEmpty(hiddenGamesStr)) {
            return;
        }
        String[] gamesStr = hiddenGamesStr.split("&");
        hiddenGames = new ArrayList<>();
        for (String gameStr : gamesStr) {

            GameType gameType = GameType.fromDisplayName(gameStr);
            if (gameType != null) {
                hiddenGames.add(gameStr);
                LogUtil.debug("setHidegame hide " + gameStr);
            }
        }
    }

    public boolean isHidden(GameType gameType) {
        return hiddenGames != null && hiddenGames.contains(gameType.getDisplayName());
    }

    private int getColor2(Context activity, int color) {
        return activity.getResources().getColor(color);
    }

    /**
     * Only the game types listed below launch an activity; any other type falls through the switch
     * and nothing happens.
     */
    public void startGame(Context context, GameListItem gameItem) {
        Intent intent = new Intent(context, DefaultLevelActivity.class);
        switch (gameItem.getItemType()) {
            case IdiomPPP:
            case OgBMath:
            case Game2048:
            case QABaiKe:
            case QANaoLi:
            case GuessTwister:
            case IdiomImgGuess:
            case OgRiddle:
            case GuessXieHouYu:
            case IdiomSolare:
            case PoemXxx:
            case PoemGame:
            case OgIdiomExplain:
                intent.putExtra("key_gametype", gameItem.getItemType().getDisplayName());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Positions 0 to 10 match the order of the entries in the list, and each entry is built by
     * createGameItem.
     */
    public List<GameListItem> getGameItems(Context context) {
        List<GameListItem> list = new ArrayList<>();

        list.add(createGameItem(GameType.QABaiKe, 0, context));
        list.add(createGameItem(GameType.QANaoLi, 1, context));
        list.add(createGameItem(GameType.Game2048, 2, context));
        list.add(createGameItem(GameType.IdiomImgGuess, 3, context));
        list.add(createGameItem(GameType.IdiomPPP, 4, context));
        list.add(createGameItem(GameType.IdiomSolare, 5, context));
        list.add(createGameItem(GameType.GuessTwister, 6, context));
        list.add(createGameItem(GameType.OgRiddle, 7, context));
        list.add(createGameItem(GameType.GuessXieHouYu, 8, context));
        list.add(createGameItem(GameType.PoemXxx, 9, context));
        list.add(createGameItem(GameType.OgBMath, 10, context));
        return list;
    }

    public GameListItem createGameItem(GameType gameType, int position, Context context) {
        // Default entry with the placeholder logo, used for any type that no branch below
        // replaces.
        GameListItem item = new GameListItem(gameType, "makeOgListModel补充", position, R.drawable.logo, R.drawable.logo);
        if (gameType == GameType.IdiomPPP) {
            item = new GameListItem("", R.drawable.ic_game_idiomqa, R.drawable.ic_game_idiomqa);
        } else if (gameType == GameType.IdiomSolare) {
            item = new GameListItem("", R.drawable.ic_game_jielong, R.drawable.ic_game_jielong);
        } else if (gameType == GameType.IdiomImgGuess) {
            item = new GameListItem("", R.drawable.ic_game_picidiom, R.drawable.ic_game_picidiom);
        } else if (gameType == GameType.OgIdiomExplain) {
            item = new GameListItem("", R.drawable.ic_game_idiomqa, R.drawable.ic_game_idiomqa);
        } else if (gameType == GameType.PoemGame) {
            item = new GameListItem("", R.drawable.ic_game_idiomqa, R.drawable.ic_game_idiomqa);
        } else if (gameType == GameType.PoemXxx) {
            item = new GameListItem("", R.drawable.ic_game_scxc, R.drawable.ic_game_scxc);
        } else if (gameType == GameType.OgRiddle) {
            item = new GameListItem("", R.drawable.ic_game_miyu, R.drawable.ic_game_miyu);
        } else if (gameType == GameType.GuessTwister) {
            item = new GameListItem("", R.drawable.ic_game_njjzw, R.drawable.ic_game_njjzw);
        } else if (gameType == GameType.QANaoLi) {
            item = new GameListItem("", R.drawable.ic_game_naoli, R.drawable.ic_game_naoli);
        } else if (gameType == GameType.GuessXieHouYu) {
            item = new GameListItem("", R.drawable.ic_game_xiehouyu, R.drawable.ic_game_xiehouyu);
        } else if (gameType == GameType.QABaiKe) {
            item = new GameListItem("", R.drawable.ic_game_baike, R.drawable.ic_game_baike);
        } else if (gameType == GameType.Game2048) {
            item = new GameListItem("", R.drawable.ic_game_2048, R.drawable.ic_game_2048);
        } else if (gameType == GameType.OgBMath) {
            item = new GameListItem("", R.drawable.ic_game_quwei_math, R.drawable.ic_game_quwei_math);
        }
        // Type, position and progress are set after the branches because the type-specific
        // constructors take no game type or position.
        item.setItemType(gameType);
        item.setPosition(position);
        item.setUserPassLevel(GameLevelUtil.getTypeStep(gameType));
        item.setTotalGameLevel(GameLevelUtil.getMaxShowLevel(context, gameType));
        return item;
    }
}
