/*
 * A plain mutable holder for one stored question together with the user's answer: question text,
 * options, right answer, explanation, sub-questions, course and grade fields, the chosen answer, a
 * time value and a right flag. Every field keeps Java's default value (null, 0 or false) until its
 * setter runs, and no setter changes any other field.
 */
package com.elnedex.superclass.crazyqa.model;

import java.util.List;

/**
 * One row of the answer-record or favorite table (QaDbHelper), as QaRecordDao reads and writes it.
 */
public class QaCollect {
    /**
     * Row id in the table, kept apart from qaId; it stays 0 until setDbId runs.
     */
    private int dbId;
    /**
     * The question's id as a string, whereas OtherQuestionInfo holds its id as an int, so an id
     * taken from there must be turned into a string before it is stored here.
     */
    private String qaId;
    private String question;
    private String extraFile;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String rightAnswer;
    private String explanation;
    private String questionType;
    private int grade;
    private int semester;
    private String courseEn;
    private String courseCn;
    /**
     * The answer the user chose; setting it leaves right unchanged.
     */
    private String myAnswer;
    /**
     * Only the caller sets this value; nothing in this class fills it in.
     */
    private long time;
    /**
     * Sub-questions, each with its own options, answer and explanation; null until setList runs.
     */
    private List<ListItemInfo> list;
    /**
     * A stored flag, unlike OtherQuestionInfo.isRight, which compares myAnswer with rightAnswer;
     * setRight has to be called, because nothing here works it out.
     */
    private boolean right;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getExtraFile() {
        return extraFile;
    }

    public void setExtraFile(String extraFile) {
        this.extraFile = extraFile;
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

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public String getCourseEn() {
        return courseEn;
    }

    public void setCourseEn(String courseEn) {
        this.courseEn = courseEn;
    }

    public String getCourseCn() {
        return courseCn;
    }

    public void setCourseCn(String courseCn) {
        this.courseCn = courseCn;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<ListItemInfo> getList() {
        return list;
    }

    public void setList(List<ListItemInfo> list) {
        this.list = list;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
