/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher): b is the obfuscated name under which
 * the code also uses ImageWatcherHelper; it is that class.
 */
package com.github.ielse.imagewatcher;

import android.app.Activity;

public class b extends ImageWatcherHelper {

    private b(Activity activity, ImageWatcher.f loaderF, ImageWatcher.Loader loader) {
        super(activity, loaderF, loader);
    }

    public static b a(Activity activity, ImageWatcher.Loader loader) {
        return new b(activity, null, loader);
    }

    public static b a(Activity activity, ImageWatcher.f loader) {
        return new b(activity, loader, null);
    }
}
