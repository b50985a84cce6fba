package com.brinotia.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the application context, so they outlive the calling screen. A null context or an
 * empty message shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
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
