/*
 * Stand-in for Matisse (com.zhihu.matisse), an image-picker library no registry serves.
 * ImageEngine loads pictures for the picker: a(context, size, placeholder, view, uri) =
 * loadThumbnail, b(same) = loadGifThumbnail, a(context, w, h, view, uri) = loadImage, b(same) =
 * loadGifImage.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    boolean supportAnimatedGif();
}
