/*
 * Holds one example as a pair of mutable strings, chExample and enExample, both null until their
 * setters run; being Serializable with only String fields, an instance serializes whole, and
 * toString prints null values as "null".
 */
package com.elnedex.superclass.function.engdiction.model;

import java.io.Serializable;

public class EDExample implements Serializable {
    private String chExample;
    private String enExample;

    public String getChExample() {
        return chExample;
    }

    public void setChExample(String chExample) {
        this.chExample = chExample;
    }

    public String getEnExample() {
        return enExample;
    }

    public void setEnExample(String enExample) {
        this.enExample = enExample;
    }

    @Override
    public String toString() {
        return "Example{" +
                "chExample='" + chExample + '\'' +
                ", enExample='" + enExample + '\'' +
                '}';
    }
}
