package com.elnedex.superclass.crazyqa.model;

/**
 * One sub-question of a question (for example a blank of a reading passage), with its own options,
 * answer and explanation. Stored as JSON in the list column of the record tables.
 */
public class ListItemInfo {
    private String question;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String rightAnswer;
    private String explanation;

    public String getQuestion() {
        return question;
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
}
