/*
 * Holds the data for one grid cell and is stored as that cell's TextView tag. It keeps the
 * expected WordItem, an optional answer, the idioms the cell belongs to, the display state set by
 * BigIdiomViewHelper.setCellState, and a revealed flag. updateLineStates reads the revealed flag
 * to choose SHOW over INPUT.
 */
package com.elnedex.superclass.games.ogidiomppp.view;

import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPP;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPAnswer;
import com.elnedex.superclass.games.ogidiomppp.model.WordItem;

import java.util.ArrayList;
import java.util.List;

public class CellTag {
    public WordItem wordItem;
    public IdiomPPPAnswer answer;
    public List<IdiomPPP> idioms;
    public BigIdiomViewHelper.State state;
    public boolean revealed = false;

    public CellTag(WordItem wordItem) {
        this.wordItem = wordItem;
    }

    public CellTag(WordItem wordItem, IdiomPPPAnswer answer) {
        this.wordItem = wordItem;
        this.answer = answer;
    }

    /**
     * Creates the list on first use, so getIdioms returns null until an idiom is added or
     * setIdioms is called. Duplicates are kept.
     */
    public void addIdiom(IdiomPPP idiom) {
        if (idioms == null) {
            idioms = new ArrayList<IdiomPPP>();
        }
        idioms.add(idiom);
    }

    public WordItem getWordItem() {
        return wordItem;
    }

    public void setWordItem(WordItem wordItem) {
        this.wordItem = wordItem;
    }

    public IdiomPPPAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(IdiomPPPAnswer answer) {
        this.answer = answer;
    }

    public List<IdiomPPP> getIdioms() {
        return idioms;
    }

    public void setIdioms(List<IdiomPPP> idioms) {
        this.idioms = idioms;
    }

    public BigIdiomViewHelper.State getState() {
        return state;
    }

    public void setState(BigIdiomViewHelper.State state) {
        this.state = state;
    }
}
