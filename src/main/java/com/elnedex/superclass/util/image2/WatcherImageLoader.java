package com.elnedex.superclass.util.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;
import com.github.ielse.imagewatcher.ImageWatcher;

public class WatcherImageLoader implements ImageWatcher.f {
    @Override
    public void a(Context context, Uri uri, final ImageWatcher.e holder) {
        // Each target callback forwards the drawable unchanged to the holder method of the same
        // name. Glide.with ties the request to the given context.
        Glide.with(context).load(uri).into(new n<Drawable>() {
            @Override
            public void b(@Nullable Drawable placeholder) {
                holder.b(placeholder);
            }

            @Override
            public void a(@NonNull Drawable resource, @Nullable f<? super Drawable> transition) {
                holder.a(resource);
            }

            @Override
            public void c(@Nullable Drawable placeholder) {
                holder.c(placeholder);
            }
        });
    }
}
