package com.elnedex.superclass.function.engdiction.model;

/**
 * British and American phonetics of an Oxford dictionary entry.
 */
public class EDPronunciation {
    private String uk;
    private String us;
}
