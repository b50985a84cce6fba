/*
 * Builds Universal Image Loader DisplayImageOptions presets for image views. Every factory starts
 * a fresh Builder with integer subsampling and a SimpleBitmapDisplayer. They differ in which of
 * these the caller can set: cache flags, placeholder resources, bitmap config and corner rounding.
 * createOptionsForImage and createRoundedOptions fill the rest from defaults and delegate to
 * createRoundedOptionsWithConfig, while the others build their options directly.
 */
package com.brinotia.base.util.image;

import android.graphics.Bitmap.Config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片显示选项配置工具类
 *
 */
public class DisplayOptions {

    /** 默认展示图片，可通过修改此处全局改变图片失败展示图 */
    public static int defaultImage = 0;

    /**
     * 创建基础的显示选项
     *
     * @param cacheInMemory  是否在内存中启用缓存
     * @param cacheOnDisk    是否在磁盘上启用缓存
     */
    public static DisplayImageOptions createOptions(boolean cacheInMemory, boolean cacheOnDisk) {
        Builder builder = new Builder();
        // IN_SAMPLE_INT lets the loader decode at an integer subsampling factor. ARGB_8888 keeps
        // full colour and alpha at four bytes per pixel.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())//SimpleBitmapDisplayer不带任何样式显示
                .bitmapConfig(Config.ARGB_8888)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory);
        // Neither a loading image nor a failure image is set here, unlike the preset methods that
        // take a defaultImage.
        return builder.build();
    }

    /**
     * 创建带圆角的展示配置（默认配置）
     *
     * @param cornerRadius   圆角半径
     */
    public static DisplayImageOptions createOptionsForImage(int cornerRadius) {
        // Caches in both memory and disk. DisplayOptions.defaultImage is read at each call, so
        // assigning it affects options built afterwards but not ones already returned.
        return createRoundedOptionsWithConfig(true, true, cornerRadius, DisplayOptions.defaultImage, Config.ARGB_8888);
    }

    /**
     * 创建带圆角的展示配置（默认配置）
     *
     * @param cacheInMemory  是否在内存中启用缓存
     * @param cacheOnDisk    是否在磁盘上启用缓存
     * @param cornerRadius   圆角半径
     */
    public static DisplayImageOptions createRoundedOptions(boolean cacheInMemory, boolean cacheOnDisk, int cornerRadius) {
        // Same as createOptionsForImage, but the caller chooses the cache flags.
        return createRoundedOptionsWithConfig(cacheInMemory,cacheOnDisk, cornerRadius, DisplayOptions.defaultImage, Config.ARGB_8888);
    }



    /**
     * 创建自定义图像配置的展示配置（可配置圆角）
     *
     * @param cacheInMemory   是否在内存中启用缓存
     * @param cacheOnDisk     是否在磁盘上启用缓存
     * @param cornerRadius    圆角半径
     * @param defaultImage    默认展示图
     * @param bitmapConfig    图像配置
     */
    public static DisplayImageOptions createRoundedOptionsWithConfig(boolean cacheInMemory,boolean cacheOnDisk, int cornerRadius, int defaultImage, Config bitmapConfig) {
        // The builder keeps one displayer, so the later RoundedBitmapDisplayer replaces the
        // SimpleBitmapDisplayer and images get corners of cornerRadius. One resource serves as
        // both the loading image and the failure image.
        return new Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnFail(defaultImage)
                .showImageOnLoading(defaultImage)
                .bitmapConfig(bitmapConfig)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }


    /**
     * 创建自定义图像配置的展示配置
     *
     * @param cacheInMemory   是否在内存中启用缓存
     * @param cacheOnDisk     是否在磁盘上启用缓存
     * @param bitmapConfig    图像配置
     */
    public static DisplayImageOptions createOptionsWithConfig(boolean cacheInMemory, boolean cacheOnDisk, Config bitmapConfig) {
        // Like createOptions, but the caller picks the config. For example, RGB_565 uses two bytes
        // per pixel instead of four and drops alpha.
        return new Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(bitmapConfig)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .build();
    }

    /**
     * 加载时和加载失败时使用同一张展示图的展示配置
     *
     * @param cacheInMemory   是否在内存中启用缓存
     * @param cacheOnDisk     是否在磁盘上启用缓存
     * @param defaultImage    默认展示图
     */
    public static DisplayImageOptions createOptionsWithFailImage(boolean cacheInMemory, boolean cacheOnDisk, int defaultImage) {
        // One resource id is shown both while loading and after a failure, and the config is fixed
        // at ARGB_8888.
        return new Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnFail(defaultImage)
                .showImageOnLoading(defaultImage)
                .bitmapConfig(Config.ARGB_8888)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .build();
    }


    /**
     * 图片加载时和加载失败时都配置展示图的展示配置
     *
     * @param cacheInMemory   是否在内存中启用缓存
     * @param cacheOnDisk     是否在磁盘上启用缓存
     * @param defaultImage    默认展示图
     * @param laodingImage    加载时展示图
     */
    public static DisplayImageOptions createOptionsWithLoadingImage(boolean cacheInMemory, boolean cacheOnDisk, int defaultImage, int laodingImage) {
        // Takes separate resources for failure and loading. The failure image comes first in the
        // parameter list, so swapping the arguments swaps their roles.
        return new Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnFail(defaultImage)
                .showImageOnLoading(laodingImage)
                .bitmapConfig(Config.ARGB_8888)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .build();
    }


    /**
     * 满参数配置
     *
     * @param cacheInMemory   是否在内存中启用缓存
     * @param cacheOnDisk     是否在磁盘上启用缓存
     * @param defaultImage    默认展示图
     * @param laodingImage    加载时展示图
     * @param bitmapConfig    图像配置
     */
    public static DisplayImageOptions createFullOptions(boolean cacheInMemory, boolean cacheOnDisk, int defaultImage,int laodingImage, Config bitmapConfig) {
        // Combines separate failure and loading images with a bitmap config chosen by the caller.
        // No corner rounding is applied.
        return new Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnFail(defaultImage)
                .showImageOnLoading(laodingImage)
                .bitmapConfig(bitmapConfig)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .build();
    }
}
