/*
 * Names the audio table and its three columns, and holds raw audio clips in audioList, which
 * starts as an empty list rather than null.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZcAudio implements Serializable {
    public static final String TABLE = "audio";

    public static final String KEY_ID = "_id";
    public static final String KEY_KEWENID = "kewenId";
    public static final String KEY_AUDIO = "audio";


    // ----------------------------------------------

    public List<byte[]> audioList = new ArrayList<>();
}
