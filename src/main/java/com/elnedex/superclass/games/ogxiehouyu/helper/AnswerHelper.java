/*
 * Splits a model's answer into hidden and visible characters, using its hide string as a
 * comma-separated list of 1-based positions; both word methods get the positions from
 * getHiddenIndexes.
 */
package com.elnedex.superclass.games.ogxiehouyu.helper;

import com.brinotia.base.util.InvalidValueChecker;
import com.elnedex.superclass.games.ogxiehouyu.model.XieHouYuModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnswerHelper {
    /**
     * Returns the raw pieces of the hide string, unparsed, as a fixed-size list backed by the
     * split array.
     */
    public static List<String> getHiddenIndexes(XieHouYuModel model){
        String hide = model.getHide();
        String[] split = hide.split(",");
        return Arrays.asList(split);
    }

    /**
     * Returns hidden characters in hide-string order. For example, answer pieces [A,B,C,D] with
     * hide "4,2" give [D,B]. Each entry must be a plain integer from 1 to the answer length, or
     * parseInt or get throws.
     */
    public static List<String> getHiddenWords(XieHouYuModel model){
        List<String> answerList = InvalidValueChecker.toCharList(model.getAnswer());
        List<String> hiddenIndexes = getHiddenIndexes(model);
        List<String> hiddenWords = new ArrayList<>();
        for (String index : hiddenIndexes){
            int i = Integer.parseInt(index);
            hiddenWords.add(answerList.get(i - 1));
        }
        return hiddenWords;
    }

    /**
     * Keeps answer order and matches positions as strings. For example, answer pieces [A,B,C,D]
     * with hide "2,4" give [A,C].
     */
    public static List<String> getVisibleWords(XieHouYuModel model){
        List<String> answerList = InvalidValueChecker.toCharList(model.getAnswer());
        List<String> hiddenIndexes = getHiddenIndexes(model);
        List<String> visibleWords = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++){
            if (!hiddenIndexes.contains("" + (i + 1))){
                visibleWords.add(answerList.get(i));
            }
        }
        return visibleWords;
    }
}
