/*
 * Adapts the Matisse picker's ImageEngine to Glide. Each callback builds a one-off Glide request
 * into the given ImageView. The two methods that take a placeholder are identical: a square
 * centre-cropped bitmap. The two methods that take resize values load at that size with high
 * priority, and b forces GIF decoding.
 */
package com.elnedex.superclass.function.circle.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void a(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        // Loads as a static bitmap, resized to size by size and centre-cropped, showing the
        // placeholder until ready.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(size,size)
                .centerCrop()
                .into(imageView);
    }
    @Override
    public void b(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(size,size)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // No type is forced here, so Glide chooses the decoder, and no placeholder is set.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }
    /**
     * Returning true tells Matisse that GIF playback is handled, which relies on the asGif path in
     * b.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
