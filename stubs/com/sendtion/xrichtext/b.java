/*
 * Stand-in for XRichText (com.sendtion.xrichtext), a rich-text editor library no registry serves.
 * b is its IImageLoader: a(path, imageView, height) = loadImage, which puts the picture at path
 * into the view (height > 0: the view's fixed height; otherwise the loader sizes it).
 */
package com.sendtion.xrichtext;

import android.widget.ImageView;

public interface b {
    void a(String imagePath, ImageView imageView, int imageHeight);
}
