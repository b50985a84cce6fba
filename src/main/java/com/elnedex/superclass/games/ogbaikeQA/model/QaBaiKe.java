package com.elnedex.superclass.games.ogbaikeQA.model;

import java.io.Serializable;

/**
 * One encyclopedia question, read from the bundled database or the server list. right is 1 to 4
 * for answer A to D.
 */
public class QaBaiKe implements Serializable {
    private String id;
    private String questionName;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private int right;
    private int cateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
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

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    /**
     * The text of the right option. Like the choice mapping in the game screen, 1 to 3 are A to C
     * and any other value is D.
     */
    public String getRightAnswer() {
        switch (right) {
            case 1:
                return answerA;
            case 2:
                return answerB;
            case 3:
                return answerC;
            default:
                return answerD;
        }
    }

    @Override
    public String toString() {
        return "QaBaiKe{" +
                "id='" + id + '\'' +
                ", questionName='" + questionName + '\'' +
                ", right=" + right +
                ", cateId=" + cateId +
                '}';
    }
}
