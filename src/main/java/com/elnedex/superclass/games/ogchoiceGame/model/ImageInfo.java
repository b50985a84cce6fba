package com.elnedex.superclass.games.ogchoiceGame.model;

/**
 * An image reference in a question's images JSON: its url and its size text.
 */
public class ImageInfo {
    public String url;
    public String size;
}
