/*
 * Carries the dialog back to listeners so they can dismiss or inspect it, with an optional text
 * value.
 */
package com.brinotia.base.view.dialog;

import android.content.DialogInterface;

public class DialogResult {

    public DialogInterface dialog;
    public String text;

    public DialogResult() {

    }

    public DialogResult(DialogInterface dialog) {
        this.dialog = dialog;
    }
}
