package com.elnedex.superclass.crazyqa.model;

import java.util.List;

/**
 * A group of question ids handed out by the server for one course and question type; the next
 * group is asked for with currentGroupId.
 */
public class QAGroup {
    private int currentGroupId;
    private List<String> questionIds;

    public int getCurrentGroupId() {
        return currentGroupId;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }
}
