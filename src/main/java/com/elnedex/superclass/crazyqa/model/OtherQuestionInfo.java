package com.elnedex.superclass.crazyqa.model;

import android.text.TextUtils;

import java.util.List;

/**
 * One question of a group as the question list sends it. myAnswer is set when an option is tapped
 * and isCollected mirrors the favorite state shown on screen.
 */
public class OtherQuestionInfo {
    private int id;
    private String paperTitle;
    private String question;
    private String extraFile;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String rightAnswer;
    private String explanation;
    private List<ListItemInfo> list;

    public String myAnswer;
    public boolean isCollected;

    public int getId() {
        return id;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getQuestion() {
        return question;
    }

    public String getExtraFile() {
        return extraFile;
    }

    public String getAnswerA() {
        return answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public List<ListItemInfo> getList() {
        return list;
    }

    /**
     * Right when the chosen option equals the right answer; an unanswered question is not right.
     */
    public boolean isRight() {
        return !TextUtils.isEmpty(myAnswer) && myAnswer.equals(rightAnswer);
    }

    @Override
    public String toString() {
        return "OtherQuestionInfo{id=" + id + ", rightAnswer='" + rightAnswer + "', myAnswer='"
                + myAnswer + "', isCollected=" + isCollected + '}';
    }
}
