package com.elnedex.superclass.games.ogxiehouyu.model;

/**
 * One two-part saying: the first part (question), the second part (answer), an explanation, and
 * hide, the 1-based positions in the answer that the player must fill, e.g. "2,3".
 */
public class XieHouYuModel {
    private String id;
    private String question;
    private String answer;
    private String explain;
    private String hide;

    public XieHouYuModel(String id, String question, String answer, String explain, String hide) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.explain = explain;
        this.hide = hide;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplain() {
        return explain;
    }

    public String getHide() {
        return hide;
    }

    @Override
    public String toString() {
        return "XieHouYuModel{" +
                "id='" + id + '\'' +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", hide='" + hide + '\'' +
                '}';
    }
}
