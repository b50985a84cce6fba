package com.brinotia.base.util.codec;

public class StringCodec {

    /**
     * Returns the text as given; null stays null.
     */
    public static String decode(String text) {
        return text;
    }
}
