/*
 * One level of the idiom game: a level number that starts at 1, the level's IdiomPPP entries and
 * its WordItem list. getIdiomByIdiomName maps answer names back to idiom objects by matching each
 * name against the level's idiom list.
 */
package com.elnedex.superclass.games.ogidiomppp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 3P猜成语关卡
 */
public class IdiomPPPLevel {
    /**
     * 关卡等级 默认等级为 1
     */
    public int level = 1;
    /**
     * 当前关卡的所有成语
     */
    public List<IdiomPPP> idiomPPPList;
    /**
     * 当前关卡文字列表
     */
    public List<WordItem> levelWrodItems;

    /**
     * 按成语名称依次查找当前关卡中的成语，名称列表为空时返回 null
     */
    public List<IdiomPPP> getIdiomByIdiomName(List<String> answerIdiomNameList){
        if (answerIdiomNameList == null || answerIdiomNameList.size() == 0){
            return null;
        }
        List<IdiomPPP> idiomPPPList = new ArrayList<>();
        for (String answerIdiomName : answerIdiomNameList){
            // idiomPPPList must be set before this call. Each name takes the first idiom with an
            // equal name, and the output follows the order of the input names. A name with no
            // match adds nothing, so with names [A, X] and only A in the level, the result is [A].
            for (IdiomPPP idiomPPP : this.idiomPPPList){
                if (answerIdiomName.equals(idiomPPP.name)){
                    idiomPPPList.add(idiomPPP);
                    break;
                }
            }
        }
        return idiomPPPList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<WordItem> getLevelWrodItems() {
        return levelWrodItems;
    }

    public void setLevelWrodItems(List<WordItem> levelWrodItems) {
        this.levelWrodItems = levelWrodItems;
    }

    public List<IdiomPPP> getIdiomPPPList() {
        return idiomPPPList;
    }

    public void setIdiomPPPList(List<IdiomPPP> idiomPPPList) {
        this.idiomPPPList = idiomPPPList;
    }
}
