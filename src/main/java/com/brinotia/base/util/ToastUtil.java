/*
 * Every public method goes through show with an explicit duration, which does the null and empty
 * checks and the thread switch. The other methods differ only in passing LENGTH_SHORT or
 * LENGTH_LONG, so warnings, errors and tips look the same as any short toast.
 */
package com.brinotia.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the application context, so they outlive the calling screen; a call from another
 * thread is shown from the main thread. A null context or an empty message shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is taken first so that the posted runnable keeps no reference to
        // the caller, such as an Activity that may finish before it runs.
        final Context appContext = context.getApplicationContext();
        // Toast.makeText needs a thread with a Looper. Comparing the current looper with the main
        // one decides whether to show now or post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            // Posting delays the toast until the main thread reaches the message, so it can appear
            // after work already queued there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The duration is passed through as given; Toast expects LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the same plain short toast as show; nothing marks it as a warning.
     */
    public static void showWarning(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }
}
