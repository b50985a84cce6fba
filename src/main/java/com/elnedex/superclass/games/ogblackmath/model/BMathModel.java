package com.elnedex.superclass.games.ogblackmath.model;

/**
 * One fun-math question as parsed by Gson from bmath.json: a subject line, the question text, an
 * optional image name, the numeric answer and the solving tips.
 */
public class BMathModel {
    private String subject;
    private String content;
    private String image;
    private double anwser;
    private String tips;

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public double getAnwser() {
        return anwser;
    }

    public String getTips() {
        return tips;
    }
}
