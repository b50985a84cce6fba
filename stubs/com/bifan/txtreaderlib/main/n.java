/*
 * Stand-in for TxtReaderLib (com.bifan.txtreaderlib), a txt-file reader library no registry
 * serves. n is its settings store (TxtConfig). The code calls only f(context, boolean), one of the
 * library's boolean reader settings (which one the obfuscated name stands for is not known); it is
 * saved with the reader's other settings in the "TxtConfig" preferences.
 */
package com.bifan.txtreaderlib.main;

import android.content.Context;

public final class n {

    private static final String SAVE_NAME = "TxtConfig";

    private n() {
    }

    public static void f(Context context, boolean value) {
        context.getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE).edit().putBoolean("f", value).apply();
    }
}
