/*
 * Plugs Glide into ImageWatcher as its image loader. Method a fetches the Uri with Glide into a
 * SimpleTarget and relays each stage of the load to the holder.
 */
package com.elnedex.superclass.util.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

public class WatcherImageLoader implements ImageWatcher.f {
    @Override
    public void a(Context context, Uri uri, final ImageWatcher.e holder) {
        // Each target callback forwards the drawable unchanged to the matching holder method.
        // Glide.with ties the request to the given context.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                // On failure, Glide's placeholder goes to holder.b; it is annotated @Nullable, so
                // b must accept null.
                holder.b(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // On success, the loaded drawable goes to holder.a.
                holder.a(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // When the load starts, the placeholder, which may be null, goes to holder.c.
                holder.c(placeholder);
            }
        });
    }
}
