/*
 * Groups an id, a name and a means string with one EDPronunciation and two lists, of EDChineses
 * and of EDExample, all filled only through setters. Every field starts null, so callers must
 * check the lists and the pronunciation before use. The setters keep the passed list objects by
 * reference, so later changes to those lists show up here. toString nests each child's own
 * toString through string concatenation, which prints null members as "null" instead of failing.
 */
package com.elnedex.superclass.function.engdiction.model;

import java.util.List;

public class EDNiujin {

    private String id;
    private String means;
    private String name;
    private EDPronunciation pronunciation;
    private List<EDChineses> chineses;
    private List<EDExample> examples;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EDPronunciation getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(EDPronunciation pronunciation) {
        this.pronunciation = pronunciation;
    }

    public List<EDChineses> getChineses() {
        return chineses;
    }

    public void setChineses(List<EDChineses> chineses) {
        this.chineses = chineses;
    }

    public List<EDExample> getExamples() {
        return examples;
    }

    public void setExamples(List<EDExample> examples) {
        this.examples = examples;
    }

    @Override
    public String toString() {
        return "Niujin{" +
                "id='" + id + '\'' +
                ", means='" + means + '\'' +
                ", name='" + name + '\'' +
                ", pronunciation=" + pronunciation +
                ", chineses=" + chineses +
                ", examples=" + examples +
                '}';
    }
}
