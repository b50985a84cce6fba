/*
 * Stand-in for XToast (com.hjq.xtoast.XToast, obfuscated here to com.hjq.a.j), a floating-toast
 * library no registry serves. It shows a layout in the activity's window for a given time:
 * i(duration ms) = setDuration, n(layout) = setView, g(viewId, drawable) = setImageDrawable,
 * a(viewId, text) = setText, b() = show. The view is removed again when the time is up.
 */
package com.hjq.a;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class j<X extends j<?>> {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private int duration;
    private boolean showing;

    public j(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public X i(int durationMillis) {
        this.duration = durationMillis;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X n(int layoutId) {
        this.contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X g(int viewId, int drawableId) {
        ((ImageView) contentView.findViewById(viewId)).setImageResource(drawableId);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X a(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X b() {
        if (showing || contentView == null || activity.isFinishing()) {
            return (X) this;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        // The window takes no touches in this stub, so views in the layout cannot be clicked,
        // unlike XToast, whose toasts can carry click listeners.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.token = activity.getWindow().getDecorView().getWindowToken();
        activity.getWindowManager().addView(contentView, params);
        showing = true;
        if (duration > 0) {
            handler.postDelayed(this::cancel, duration);
        }
        return (X) this;
    }

    /**
     * Private in this stub and reached only through the timer; XToast lets callers cancel a shown
     * toast themselves.
     */
    private void cancel() {
        if (!showing) {
            return;
        }
        showing = false;
        if (!activity.isDestroyed()) {
            activity.getWindowManager().removeViewImmediate(contentView);
        }
    }
}
