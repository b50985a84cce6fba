package com.elnedex.superclass.function.circle.model;

/**
 * The name an uploaded image had on the phone (file name only) and the name the server gave it.
 */
public class ImgNewNameResult {

    private String oldName;
    private String newName;

    public String getOldName() {
        return oldName;
    }

    public String getNewName() {
        return newName;
    }
}
