package com.elnedex.superclass.function.lockscreen.floatFoucsView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.brinotia.base.inject.ViewInjector;

/**
 * A window laid over everything through the WindowManager. show() inflates setContentView(),
 * binds the subclass's @BindView/@OnClick members, calls onCreate once and onStart on each
 * show; hide() keeps the window (and the subclass's state) but makes it invisible; dismiss()
 * calls onStop and removes the window.
 */
public abstract class BaseFloatFoucsView {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    private final WindowManager mWindowManager;

    private WindowManager.LayoutParams mParams;

    private View mView;

    private boolean mAdded;

    public BaseFloatFoucsView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public Context getContext() {
        return mContext;
    }

    public void show() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(setContentView(), null);
            ViewInjector.bindView(this, mView);
            mParams = new WindowManager.LayoutParams();
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            mParams.format = PixelFormat.RGBA_8888;
            mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            mParams.gravity = Gravity.START | Gravity.TOP;
            int width = setWidth();
            int height = setHeight();
            mParams.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT;
            onCreate(mView, mParams);
            if (mView == null) {
                // onCreate dismissed the window already
                return;
            }
            mWindowManager.addView(mView, mParams);
            mAdded = true;
        }
        mView.setVisibility(View.VISIBLE);
        onStart();
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the window without dismissing it; the next show() brings it back.
     */
    public void hideShow() {
        hide();
    }

    public void dismiss() {
        if (mView != null) {
            View view = mView;
            onStop();
            mView = null;
            if (mAdded) {
                mAdded = false;
                mWindowManager.removeView(view);
            }
        }
    }

    protected void onCreate(View view, WindowManager.LayoutParams params) {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected abstract int setContentView();

    protected abstract int setWidth();

    protected abstract int setHeight();
}
