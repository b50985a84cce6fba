/*
 * Holds one multiple-choice question and the player's reply in plain string fields, each with a
 * getter and setter, so the whole object can pass through Java serialization. Nothing here checks
 * or compares the values: rightAnswer and myAnswer are stored exactly as given.
 */
package com.elnedex.superclass.games.ogchoiceGame.model;

import java.io.Serializable;

/**
 * A multiple-choice question with up to five options. rightAnswer and myAnswer hold option letters
 * such as "A"; question, options and explain may carry html.
 */
public class ChoiceQuestion implements Serializable {
    private String id;
    private String question;
    /**
     * Image text for the question, kept as it arrives; ImageInfo describes the url and size
     * entries of such images JSON, but this class never parses it.
     */
    private String images;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    /**
     * The fifth option; like every other field it stays null unless set, so a question with fewer
     * options can leave it empty.
     */
    private String answerE;
    private String rightAnswer;
    private String explain;
    /**
     * Kept apart from images so the explanation can carry its own pictures; stored as raw text in
     * the same way.
     */
    private String explainImages;

    /**
     * The option the player picked; null until answered.
     */
    public String myAnswer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public void setAnswerD(String answerD) {
        this.answerD = answerD;
    }

    public String getAnswerE() {
        return answerE;
    }

    public void setAnswerE(String answerE) {
        this.answerE = answerE;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplainImages() {
        return explainImages;
    }

    public void setExplainImages(String explainImages) {
        this.explainImages = explainImages;
    }

    /**
     * Prints only id, question, rightAnswer and myAnswer, leaving out the options and explanation,
     * so a logged line shows what was asked and how it was answered.
     */
    @Override
    public String toString() {
        return "ChoiceQuestion{" +
                "id='" + id + '\'' +
                ", question='" + question + '\'' +
                ", rightAnswer='" + rightAnswer + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                '}';
    }
}
