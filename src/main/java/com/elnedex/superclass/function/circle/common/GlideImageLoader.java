/*
 * Connects ImageWatcher's loader to Glide: it loads the Uri as a Drawable into a SimpleTarget and
 * forwards three load events to the callback. A load start goes to c, a loaded drawable to a, and
 * a failure to b. The placeholder and error drawables passed on may be null, as the annotations
 * allow.
 */
package com.elnedex.superclass.function.circle.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

public class GlideImageLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {

        // The anonymous target has no fixed size, so Glide delivers the drawable at its own
        // default size rather than sizing it to a view.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.a(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                callback.c(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.b(errorDrawable);
            }
        });
    }
}
