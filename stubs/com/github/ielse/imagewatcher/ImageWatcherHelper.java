/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher), a full-screen picture viewer no
 * registry serves. ImageWatcherHelper puts the viewer over an activity's content on first use.
 * Obfuscated names the code calls: a(activity, loader) = with, a(h) = setOnPictureLongPressListener,
 * a(uris, position) = show, b() = handleBackPressed (closes a shown viewer and says so).
 */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.f loaderF;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.h longPressListener;
    private ImageWatcher watcher;

    ImageWatcherHelper(Activity activity, ImageWatcher.f loaderF, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loaderF = loaderF;
        this.loader = loader;
    }

    public static ImageWatcherHelper a(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, null, loader);
    }

    public static ImageWatcherHelper a(Activity activity, ImageWatcher.f loader) {
        return new ImageWatcherHelper(activity, loader, null);
    }

    public ImageWatcherHelper a(ImageWatcher.h listener) {
        this.longPressListener = listener;
        if (watcher != null) {
            watcher.setOnPictureLongPressListener(listener);
        }
        return this;
    }

    public void a(List<Uri> uris, int position) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            watcher.setLoader(loaderF, loader);
            watcher.setOnPictureLongPressListener(longPressListener);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(uris, position);
    }

    public boolean b() {
        if (watcher != null && watcher.isShowing()) {
            watcher.dismiss();
            return true;
        }
        return false;
    }
}
