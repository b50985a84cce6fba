package com.brinotia.base.callback;

/**
 * Outcome of the update dialog.
 */
public interface UpdateListener {

    void updateOver();

    void updateCancel(boolean isForcedUpdate);
}
