/*
 * Loads a URL into an ImageView with Glide. It uses either Glide's default request or a
 * center-cropped request whose memory cache, disk cache and corner rounding come from flags. The
 * wrapper methods fix some of those flags and forward to the six-argument loadImage, which builds
 * the RequestOptions and hands them to loadOptions.
 */
package com.elnedex.superclass.util.image2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader2 {
    public static void loadImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void loadImageWithCache(Context context, String url, ImageView iv, boolean cacheInMemory, boolean cacheAllOnDisk) {
        loadImage(context, url, iv, cacheInMemory, cacheAllOnDisk, 0);
    }

    /**
     * Passing false for cacheInMemory makes the request skip the memory cache.
     */
    public static void loadImageAnimated(Context context, String url, ImageView iv, boolean cacheAllOnDisk) {
        loadImage(context, url, iv, false, cacheAllOnDisk, 0);
    }

    public static void loadImageRounded(Context context, String url, ImageView iv, boolean cacheAllOnDisk, int dp) {
        loadImage(context, url, iv, false, cacheAllOnDisk, dp);
    }
    
    public static void loadImage(Context context, String url, ImageView iv, boolean cacheInMemory,
                                             boolean cacheAllOnDisk, int dp) {

        // Memory caching is requested by passing the inverse of cacheInMemory. cacheAllOnDisk
        // chooses between strategies DATA and NONE.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(!cacheInMemory)
                .diskCacheStrategy(cacheAllOnDisk ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);

        // A dp of 0 or less leaves only the centerCrop; a positive dp adds a transform that does
        // its own center crop before rounding the corners.
        if (dp > 0) {
            //图片圆角边框
            options = options.transform(new RoundedCornersTransformation(dp));
        }

        loadOptions(context, url, iv, options);
    }

    private static void loadOptions(Context context, String url, ImageView iv, RequestOptions options) {
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }
}
