/*
 * Stand-in for XRichText (com.sendtion.xrichtext), a rich-text editor library no registry serves.
 * d is the XRichText singleton: a() = getInstance, a(b) = setImageLoader. The editor and viewer
 * load their pictures through the loader set here; with none set a picture is not loaded.
 */
package com.sendtion.xrichtext;

import android.widget.ImageView;

public final class d {

    private static final d INSTANCE = new d();

    private b imageLoader;

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public void a(b loader) {
        this.imageLoader = loader;
    }

    void loadImage(String imagePath, ImageView imageView, int imageHeight) {
        if (imageLoader != null) {
            imageLoader.a(imagePath, imageView, imageHeight);
        }
    }
}
