/*
 * Holds one quiz question: its text, four option strings, the 1-based number of the right option
 * and the player's pick. The fields are filled through setters. radomAnswers can reorder the
 * options in place and keeps right pointing at the same text. getRightAnser turns right into the
 * string key that names an option row. toString prints the ids, the question, right and myAnswer.
 */
package com.elnedex.superclass.games.xbbaike.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One quiz question of a sub-category. right is the number (1 to 4) of the right option among A
 * to D, and myAnswer the number the player picked (0 for none, as when time runs out).
 */
public class XueBaQuestion implements Serializable {
    private int id;
    private int cateId;
    private int subjectId;
    private String question;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private int right;
    private int analyticFlag;
    private String analytic;

    /**
     * Callers write this field directly; radomAnswers does not remap it, so it refers to option
     * positions as they stand when it is read.
     */
    public int myAnswer;

    public void setId(int id) {
        this.id = id;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setAnalyticFlag(int analyticFlag) {
        this.analyticFlag = analyticFlag;
    }

    public void setAnalytic(String analytic) {
        this.analytic = analytic;
    }

    /**
     * The right option's key "1" to "4", as the quiz view names its rows.
     */
    public String getRightAnser() {
        // For example, right 3 gives "3"; the value is returned without any range check.
        return String.valueOf(right);
    }

    /**
     * Shuffles the four options and moves right along with the right option.
     */
    public void radomAnswers() {
        // Worked example: options A, B, C, D with right 2 and the shuffled order "3","1","2","4"
        // give new options C, A, B, D. Original option 2 (B) lands at index 2, so right becomes 3.
        List<String> options = new ArrayList<>();
        options.add(answerA);
        options.add(answerB);
        options.add(answerC);
        options.add(answerD);
        String[] keys = {"1", "2", "3", "4"};
        List<String> order = new ArrayList<>();
        Collections.addAll(order, keys);
        Collections.shuffle(order);
        List<String> shuffled = new ArrayList<>();
        // If right is not between 1 and 4, no source position matches it, so right keeps its old
        // value while the options are still shuffled.
        int newRight = right;
        for (int i = 0; i < order.size(); i++) {
            int from = Integer.parseInt(order.get(i));
            shuffled.add(options.get(from - 1));
            if (from == right) {
                newRight = i + 1;
            }
        }
        answerA = shuffled.get(0);
        answerB = shuffled.get(1);
        answerC = shuffled.get(2);
        answerD = shuffled.get(3);
        right = newRight;
    }

    @Override
    public String toString() {
        return "XueBaQuestion{" +
                "id=" + id +
                ", cateId=" + cateId +
                ", subjectId=" + subjectId +
                ", question='" + question + '\'' +
                ", right=" + right +
                ", myAnswer=" + myAnswer +
                '}';
    }
}
