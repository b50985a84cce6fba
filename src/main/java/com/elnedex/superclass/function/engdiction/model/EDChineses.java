package com.elnedex.superclass.function.engdiction.model;

/**
 * One Chinese meaning of an Oxford dictionary entry with its part of speech.
 */
public class EDChineses {
    private String property;
    private String mean;
}
