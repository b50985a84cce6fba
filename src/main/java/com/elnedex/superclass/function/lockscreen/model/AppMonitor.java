/*
 * Keeps a weak reference to the activity most recently created or resumed by registering itself as
 * the lifecycle callbacks of the Application given to initialize(). getCurrentActivity() reads
 * that reference. One shared instance is created lazily under the class lock, so initialize() must
 * run before any callback can arrive.
 */
package com.elnedex.superclass.function.lockscreen.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录应用当前在前台的 Activity（悬浮专注窗口用它取窗口大小）
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppMonitor sInstance;

    /**
     * Weak, so tracking an activity does not keep it alive, and get() can return null before
     * onActivityDestroyed runs.
     */
    private WeakReference<Activity> mCurrentActivity;

    private Application application;

    /**
     * Synchronized, so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized AppMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new AppMonitor();
        }
        return sInstance;
    }

    public void initialize(Application application) {
        // Comparing with the stored application keeps repeated calls with the same Application
        // from registering these callbacks twice, which would deliver every event twice.
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The activity last created or resumed and not yet destroyed, or null.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one being tracked, so
        // destroying an older activity leaves a newer resumed one in place.
        if (getCurrentActivity() == activity) {
            mCurrentActivity = null;
        }
    }
}
