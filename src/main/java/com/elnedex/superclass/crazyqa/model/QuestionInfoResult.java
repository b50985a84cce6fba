package com.elnedex.superclass.crazyqa.model;

import java.util.List;

/**
 * The questions of one group, all of one question type.
 */
public class QuestionInfoResult<T> {
    private String questionType;
    private List<T> list;

    public String getQuestionType() {
        return questionType;
    }

    public List<T> getList() {
        return list;
    }
}
