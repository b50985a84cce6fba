/*
 * Generic wrapper around a list of questions of any element type. It is serializable, but the list
 * can be serialized only if the list and its elements are serializable too.
 */
package com.elnedex.superclass.model.response;

import java.io.Serializable;
import java.util.List;

public class BQuestionList<T> implements Serializable {

    /**
     * 题目列表
     */
    protected List<T> questionInfoList;

    public List<T> getQuestionInfoList() {
        return questionInfoList;
    }

    public void setQuestionInfoList(List<T> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    @Override
    public String toString() {
        return "BQuestionList{" +
                "questionInfoList=" + questionInfoList +
                '}';
    }
}
