/*
 * Application subclass that fills static settings of shared libraries in its constructor and
 * installs MultiDex when the base context is attached. In onCreate it stores the application
 * context and then runs initSdks. initSdks tunes logging from the debuggable flag, records privacy
 * consent before initApp, and installs an image-loading callback that sizes ImageViews and loads
 * pictures with Glide. It also routes RxJava errors that reach the plugin to a log.
 */
package com.elnedex.superclass;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinotia.base.config.AppConfig;
import com.brinotia.base.config.BaseConfig;
import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.constant.BaseConstants;
import com.brinotia.base.player.PlayerService;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CryptoUtil;
import com.brinotia.base.util.DebugLog;
import com.brinotia.base.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.AppMonitor;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.elnedex.superclass.util.BitmapFitTarget;
import com.elnedex.superclass.util.appstore.DebugMonitor;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends Application {
  private static final String TAG = "MyApplication";
  public static String appName;
  private static Context appContext;

  /**
   * Runs when the process creates the application, before attachBaseContext and onCreate, so the
   * static values set here are already in place when lifecycle code or library setup reads them.
   */
  public MyApplication() {
    PlatformConfig.setWeixin("", "");
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    PlatformConfig.setQQFileProvider("com.elnedex.superclass.fileprovider");
    AppConfig.appUrl = "http://info.appstore.vivo.com.cn/detail/3366003";
    AppConfig.fontPath = "fonts/stkaiti.ttf";
    AppConfig.loadingIndicator = BaseConstants.TAGS[25];
    BaseConfig.qqAppId = com.elnedex.superclass.config.AppConfig.QQ_APP_ID;
    CryptoUtil.IV = "YOUR_ENCRYPTION_IV";
    PlayerService.RECEIVER_NAME = "com.elnedex.superclass.PlayerBroadcastReceiver";
  }

  @Override public void onCreate() {
    super.onCreate();
    // Must come before initSdks, which reads appContext for the debuggable check; until this line
    // getAppContext returns null.
    appContext = this.getApplicationContext();
    com.brinotia.base.ThirdPartyInitializer.setApplication(this);

    initSdks();
  }

  @Override public void onTerminate() {
    super.onTerminate();
    LockScreenDao.getInstance().close();
  }

  @Override protected void attachBaseContext(Context base) {
    // Secondary dex files have to be installed right after the base context is attached and before
    // onCreate, or classes stored in them cannot be loaded during startup.
    super.attachBaseContext(base);
    // 分包
    MultiDex.install(this);
  }

  private void initSdks() {

    boolean isDebug = AppUtils.isDebuggable(appContext);
    // Logging is only switched off here; in a debuggable build both flags keep whatever values
    // they already had.
    if (!isDebug) {
      LogUtil.enabled = false;
      DebugLog.enabled = false;
    }
    // The monitor starts only when flagOne is false, and it is told whether the build is
    // debuggable.
    if (!com.elnedex.superclass.config.AppConfig.flagOne) {
      DebugMonitor.startMonitor(isDebug);
    }

    // isInited follows the privacy-policy choice and is set before ThirdPartyInitializer.initApp runs.
    ChannelManager.getInstance().isInited = PrivacyPolicy.isAgree();
    com.brinotia.base.ThirdPartyInitializer.initApp(this);

    com.brinotia.base.ThirdPartyInitializer.initImageLoader(appContext);
    AppMonitor.getInstance().initialize(this);

    // Registers an anonymous callback whose a method receives an image source, a target ImageView
    // and a height, and decides how to size the view and load the picture.
    com.sendtion.xrichtext.d.a().a(new com.sendtion.xrichtext.b() {
      /**
       * 通过 Glide 加载图片到 imageView
       */
      @Override public void a(final String source, final ImageView imageView, final int height) {
        Log.e("---", "imageHeight: " + height);
        // Remote sources are fetched once as a bitmap first; that bitmap is not used itself, its
        // arrival only triggers the same sizing and loading that local sources get directly in the
        // else branch.
        if (source.startsWith("http://") || source.startsWith("https://")) {
          Glide.with(getApplicationContext())
              .asBitmap()
              .load(source)
              .dontAnimate()
              .into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                  // A positive height fixes the view at full parent width, that height, a 10-pixel
                  // bottom margin and a centre crop; height 300 gives a MATCH_PARENT by 300 view.
                  // Zero or negative height hands the view to BitmapFitTarget instead.
                  if (height > 0) {
                    // These are RelativeLayout parameters, so they fit a view whose parent is a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    params.bottomMargin = 10;
                    imageView.setLayoutParams(params);
                    Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(source)
                        .centerCrop()
                        .placeholder(R.drawable.img_load_fail)
                        .error(R.drawable.img_load_fail)
                        .into(imageView);
                  } else {
                    Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(source)
                        .placeholder(R.drawable.img_load_fail)
                        .error(R.drawable.img_load_fail)
                        .into(new BitmapFitTarget(imageView));
                  }
                }
              });
        } else {
          // Same height rule as for remote sources, applied without the preliminary fetch.
          if (height > 0) {
            RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = 10;
            imageView.setLayoutParams(params);
            Glide.with(getApplicationContext())
                .asBitmap()
                .load(source)
                .centerCrop()
                .placeholder(R.drawable.img_load_fail)
                .error(R.drawable.img_load_fail)
                .into(imageView);
          } else {
            Glide.with(getApplicationContext())
                .asBitmap()
                .load(source)
                .placeholder(R.drawable.img_load_fail)
                .error(R.drawable.img_load_fail)
                .into(new BitmapFitTarget(imageView));
          }
        }
      }
    });

    /**
     * 全局捕获 RxJava 无法投递的异常，以避免崩溃
     */
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      // Errors reaching the plugin are only printed and logged, and nothing is rethrown from
      // accept.
      @Override public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
      }

      public void handleError(Throwable throwable) {
        throwable.printStackTrace();
        LogUtil.error("Undeliverable exception " + throwable);
      }
    });
  }

  /**
   * 返回 Application 的上下文
   */
  public static Context getAppContext() {
    return appContext;
  }
}
