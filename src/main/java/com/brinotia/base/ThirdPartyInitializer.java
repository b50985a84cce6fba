/*
 * Static entry points that an Application calls at startup to set up shared services: the app-wide
 * context, the download path and the default font, then the analytics, crash-reporting and
 * image-loading libraries. initApp or setApplication stores the Application and its context in
 * static fields that other code reads later, for instance ViewInjector when it resolves resource
 * names without a parent view. preInitUmeng and initUmeng take the same app key and read the
 * channel from the manifest. initUmeng and initCrasheye also switch on static flags in
 * EventTracker and CrashUtil once their library is initialised.
 */
package com.brinotia.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.config.AppConfig;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.EventTracker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ManifestUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.xsj.crasheye.Crasheye;

import java.io.File;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 第三方工具初始化
 */
public class ThirdPartyInitializer {

    /**
     * Set by setApplication or initApp and null until one of them runs, so any reader must run
     * after startup initialisation.
     */
    public static Application application;
    public static Context appContext;

    /**
     * 注入Application实例
     */
    public static void setApplication(Application app) {
        application = app;
        appContext = app.getApplicationContext();
    }

    public static void initApp(Application application) {
        if (application == null) {
            return;
        }
        appContext = application.getApplicationContext();
        ThirdPartyInitializer.application = application;
        // Downloads go under the app's private files directory and end with a separator, e.g.
        // <files>/download/, so callers can append a file name directly.
        AppConfig.downloadPath = appContext.getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator;
        DayNightUtil.getTextStyle(appContext);
        // 初始化预加载字体样式
        ThirdPartyInitializer.initCalligraphy(appContext);
    }

    public static void initUmeng(Context context, String appKey) {
        // The channel comes from the manifest meta-data key UMENG_CHANNEL, and the last argument,
        // the push secret, is passed empty.
        UMConfigure.init(context, appKey, ManifestUtil.getMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Full init also marks Tencent permission as granted and enables EventTracker, so event
        // tracking is live only after this call and not after preInitUmeng.
        Tencent.setIsPermissionGranted(true);
        EventTracker.analyticsEnabled = true;
    }

    public static void preInitUmeng(Context context, String appKey) {
        // Pre-initialises with the same key and channel but leaves EventTracker disabled;
        // initUmeng completes the setup.
        UMConfigure.preInit(context, appKey, ManifestUtil.getMetaData(context, "UMENG_CHANNEL"));
    }

    public static void initCrasheye(Context context, String appKey) {
        Crasheye.init(context, appKey);
        // CrashUtil reporting is switched on only after Crasheye has been initialised.
        CrashUtil.enabled = true;
    }

    public static void initImageLoader(Context context) {
        // This relative path, <package>/cache/images, is resolved by StorageUtils on external
        // storage when it is mounted and permitted, and otherwise in the device's own cache
        // directory.
        String cacheImagePath = context.getPackageName() + "/cache/images";
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, cacheImagePath);
        // 3 MB (3,145,728 bytes) for the memory cache and 50 MB (52,428,800 bytes) for the disk
        // cache.
        int memoryMaxSize = 1024 * 1024 * 3;
        int diskCacheMaxSize = 50 * 1024 * 1024;
        // Priority NORM_PRIORITY - 2 = 3 keeps loader threads below normal work, and LIFO serves
        // the newest requests first, e.g. newly visible list rows before rows already scrolled
        // away.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .imageDownloader(new BaseImageDownloader(context, 10000, 60000)) // connectTimeout (10 s), readTimeout (60 s)超时时间
                .memoryCacheExtraOptions(1920, 1080) // 保存到内存时的宽高
                .memoryCache(new LruMemoryCache(memoryMaxSize))
                .memoryCacheSize(memoryMaxSize)
                .diskCacheSize(diskCacheMaxSize)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(createDiskCache(cacheDir, diskCacheMaxSize))// 自定义缓存路径
                .build();
        // Must run before any ImageLoader display call, because those calls need the singleton
        // initialised.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Size-limited disk cache in the given directory; null lets the builder create its default
     * size-limited cache.
     */
    private static DiskCache createDiskCache(File cacheDir, long maxSize) {
        try {
            // Cached files are named by the hash code of the image URI, and LRU eviction keeps the
            // total size under maxSize.
            return new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), maxSize);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 以下预加载默认字体
     *
     * @param context Context
     */
    private static void initCalligraphy(Context context) {
        // With no configured font, Calligraphy is left entirely unconfigured.
        if (TextUtils.isEmpty(AppConfig.fontPath)) { //没有可规定的字体
            return;
        }
        int textStyle = DayNightUtil.getTextStyle(context);
        String fontPath;
        // textStyle 为1时不加载字体
        if (textStyle == 1) {
            fontPath = "";
        } else {
            fontPath = AppConfig.fontPath;
        }
        LogUtil.debug("textStyle=" + textStyle + " fontPath=" + fontPath);
        // ResourceIds.attr.fontPath lets each view choose its own font through that XML attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(fontPath)
                .setFontAttrId(ResourceIds.attr.fontPath)
                .build()
        );
    }
}
