package com.brinotia.base.callback;

import com.brinotia.base.view.dialog.DialogResult;

/**
 * Button callbacks of the base dialogs.
 */
public interface DialogActionListener {

    void onSubmit(DialogResult result);

    void onCancel(DialogResult result);
}
