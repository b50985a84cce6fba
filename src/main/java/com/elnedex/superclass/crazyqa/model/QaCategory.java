/*
 * Plain data holder pairing a grade group number with a flag for whether questions exist and a
 * question type string, all set together by the constructor and changeable through setters.
 */
package com.elnedex.superclass.crazyqa.model;

public class QaCategory {
    // 年级
    private int groupNum;
    // 是否有问题
    private boolean hasQuestion;
    // 题目类型
    private String questionType;

    public QaCategory(int groupNum, boolean hasQuestion, String questionType) {
        this.groupNum = groupNum;
        this.hasQuestion = hasQuestion;
        this.questionType = questionType;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public boolean isHasQuestion() {
        return hasQuestion;
    }

    public void setHasQuestion(boolean hasQuestion) {
        this.hasQuestion = hasQuestion;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    @Override
    public String toString() {
        return "QaCategory{" +
                "groupNum=" + groupNum +
                ", hasQuestion=" + hasQuestion +
                ", questionType='" + questionType + '\'' +
                '}';
    }
}
