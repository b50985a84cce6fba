/*
 * A shared base for the app's activities. onCreate applies a text-size theme from a stored
 * setting, lets a subclass set its own theme, inflates the layout id from getContentView, binds
 * injected views, then lets the layout draw under the status bar and, by default, pads the layout
 * root back below it. onResume and onPause report to the analytics agent when it is enabled, and
 * onResume may also resume playback; activity results are passed on to the share API. Helpers
 * cover toasts, hiding the keyboard, resource lookups, one reusable loading dialog, and status bar
 * icon colour set through two reflection paths and the platform flag.
 */
package com.brinotia.base.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.brinotia.base.ResourceIds;
import com.brinotia.base.config.AppConfig;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.player.PlayerService;
import com.brinotia.base.player.PlayerUtil;
import com.brinotia.base.util.EventTracker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.textsize.TextSizeManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * onCreate replaces this with the subclass's simple class name, so only logs written before
     * onCreate use the default value.
     */
    protected String TAG = "BaseActivity";

    protected Activity activity;

    /**
     * This holds the application context, not the activity, so it outlives the screen but has no
     * window or activity theme; dialogs and inflation below use the activity instead.
     */
    protected Context context;

    /**
     * 加载中的dialog
     */
    protected Dialog loadingDialog;

    /**
     * 加载中的view
     */
    protected AVLoadingIndicatorView loadingView;

    protected static final int VISIBLE = View.VISIBLE;
    protected static final int INVISIBLE = View.INVISIBLE;
    protected static final int GONE = View.GONE;

    /**
     * This is read at the end of onCreate, so a subclass must clear it in a field initializer or
     * before calling super.onCreate for the change to take effect.
     */
    protected boolean fitsSystemWindows = true;

    //是否设置字体样式
    protected boolean useTextStyle = true;

    /**
     * 参数：初始化布局
     */
    protected abstract int getContentView();


    /**
     * The order of steps matters: themes must be set before setContentView inflates the layout,
     * and view binding, full screen setup and fitsSystemWindows all need the inflated content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        TAG = this.getClass().getSimpleName();

        // This runs before setTheme() and before setContentView, so a subclass theme set in
        // setTheme() is applied after the text-size style, and the layout is inflated with both.
        initTextSize();

        setTheme();

        setContentView(getContentView());
        ViewInjector.bindActivity(this);

        fullScreen();

        if (fitsSystemWindows) {
            setFitsSystemWindows();
        }
    }

    /**
     * Maps the stored size flag 0 to 4 onto five text-size styles; for example, flag 2 applies
     * textsize_add_2, and any other value leaves the current theme unchanged.
     */
    private void initTextSize() {
        int sizeFlag = TextSizeManager.getTextSizeType(activity);
        if (sizeFlag == 0) {
            setTheme(ResourceIds.style.textsize_minus_2);
        } else if (sizeFlag == 1) {
            setTheme(ResourceIds.style.textsize_def);
        } else if (sizeFlag == 2) {
            setTheme(ResourceIds.style.textsize_add_2);
        } else if (sizeFlag == 3) {
            setTheme(ResourceIds.style.textsize_add_4);
        } else if (sizeFlag == 4) {
            setTheme(ResourceIds.style.textsize_add_6);
        }
    }

    /**
     * 设置main的主题（一般就是activity的背景）
     */
    protected void setTheme() {
    }

    /**
     * 通过资源id获取其字符串内容
     */
    protected String getStringResource(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 通过资源id获取其颜色
     */
    protected int getColorRes(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * 跳转到activity
     */
    protected void startToActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (EventTracker.analyticsEnabled) {
            MobclickAgent.onResume(this);
        }

        // Playback is resumed on every return to any activity when PlayerUtil allows it and
        // PlayerService.playState is neither 1 nor 2; for states 1 and 2 nothing is called.
        if (PlayerUtil.canPlayContinue(context)) {
            int state = PlayerService.playState;
            if (state != 1
                    && state != 2) {
                LogUtil.debug(TAG + " base onResume playContinue state=" + state);
                PlayerUtil.playContinue(context);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (EventTracker.analyticsEnabled) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The framework calls this before onCreate, so useTextStyle must already hold its final value
     * when the activity object is constructed; setting it in onCreate is too late to stop the
     * Calligraphy wrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (useTextStyle) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.debug("BaseActivity onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);

        // Every result, whatever its request code, is also passed to the share API so that its
        // login and share flows can finish; subclasses that override this must call super to keep
        // that working.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 全屏
     */
    private void fullScreen() {
        // Below KitKat nothing changes. KitKat alone gets the translucent status flag, and
        // Lollipop and later are handled by setLollipopFullScreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setLollipopFullScreen();
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

                window.setAttributes(attributes);

            }
        }
    }

    /**
     * The layout-stable and layout-fullscreen flags let content draw behind a transparent status
     * bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
     * Exceptions are printed and ignored.
     */
    public void setLollipopFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(flags);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 应该是布局整体下移一个statusBar的高度
     */
    protected void setFitsSystemWindows() {
        // This reads the first child of the window's content frame, which is the root of the
        // layout set in onCreate, so it only works after setContentView. When that root is
        // missing, nothing is done.
        ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        View contentView = mContentView.getChildAt(0);
        if (contentView != null && Build.VERSION.SDK_INT >= 14) {
            contentView.setFitsSystemWindows(true);
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBoard(IBinder token) {
        InputMethodManager manager;
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // The keyboard is hidden only when the input method manager reports that it is active; the
        // token should belong to a window of this activity, usually from a view's
        // getWindowToken().
        boolean isOpen = manager.isActive();
        if (isOpen) {
            manager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 按id查找view
     */
    protected <T> T findView(int viewId) {
        // The cast is unchecked, so a wrong target type only fails with a ClassCastException where
        // the result is assigned.
        return (T) findViewById(viewId);
    }

    protected float getDimensById(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * 长时间的toast
     */
    protected void showLongToast(String notice) {
        ToastUtil.showLong(activity, notice);
    }

    /**
     * 短时间的toast
     */
    protected void showShortToast(String notice) {
        ToastUtil.showShort(activity, notice);
    }

    /**
     * 返回按钮
     */
    public void backOnClick(View v) {
        finish();
    }

    /**
     * 隐藏加载中dialog
     */
    public void disMissLoadingDialog() {
        // This acts only when the dialog is showing, so it is harmless to call repeatedly or
        // before any dialog was created; an exception from dismiss is printed and swallowed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (loadingView != null) {
                loadingView.c();
            }
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示加载中dialog
     */
    public void showLoadingDialog() {
        // This shows the dialog with no cancel listener and makes it cancelable.
        showLoadingDialog(null, true);
    }

    /**
     * 显示加载中dialog
     */
    public void showLoadingDialog(boolean able) {
        // This shows the dialog with no cancel listener; able controls whether the dialog can be
        // cancelled.
        showLoadingDialog(null, able);
    }

    /**
     * 显示加载中dialog
     */
    public void showLoadingDialog(DialogInterface.OnCancelListener listener, boolean able) {
        // Only one dialog exists per activity: a second call while it is showing only swaps in a
        // non-null cancel listener, and its cancelable setting is left as it was.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (listener != null)
                loadingDialog.setOnCancelListener(listener);

            return;
        }
        try {

            LayoutInflater inflater = LayoutInflater.from(this);
            // The dialog object is created once and reused, but each call inflates a fresh layout
            // and replaces loadingView.
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(this).create();
            }
            loadingDialog.getContext().setTheme(ResourceIds.style.baseMydialog);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, and setting the custom view afterwards replaces it.
            loadingDialog.show();

            View view = inflater.inflate(ResourceIds.layout.base_dialog_loading, null);
            loadingView = (AVLoadingIndicatorView) view.findViewById(ResourceIds.id.loadingView);
            loadingView.setIndicator(AppConfig.loadingIndicator);
            loadingView.d();

            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(able);

            if (listener != null)
                loadingDialog.setOnCancelListener(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    Handler baseActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
        }
    };

    ///////////////////////状态栏背景（包括状态栏文字颜色）///////////////////////////


    /**
     * @param translucent true是透明背景  false是不透明背景（黑色）
     */
    protected static void setTranslucentStatus(Activity activity, boolean translucent) {
        // This is inverted on purpose: translucent true passes isDark false, which clears the
        // dark-icon flags, and false sets them.
        if (translucent) {
            setStatusBarLightMode(activity, false);
        } else {
            setStatusBarLightMode(activity, true);
        }

    }

    /**
     * setStatusBarLight clears the dark-icon flags and setStatusBarDark sets them.
     */
    protected void setStatusBarLight() {
        setStatusBarLightMode(this, false);
    }

    protected void setStatusBarDark() {
        setStatusBarLightMode(this, true);
    }

    /**
     * All three paths are tried in turn, and the result is true when at least one of them ran
     * without an exception, or always on API 23 and later. Failing reflection is silent because
     * the named class and fields exist only on some device builds.
     */
    protected static boolean setStatusBarLightMode(Activity activity, boolean isDark) {
        boolean result = false;

        // 小米
        try {
            Window window = activity.getWindow();
            Class clazz = window.getClass();
            // The flag value is read from a static field on a class that is looked up by name.
            // setExtraFlags takes the value first and the mask second, so passing 0 with the mask
            // clears the bit.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            if (isDark) {
                //状态栏亮色且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag);
            }

            result = true;
        } catch (Exception e) {

        }
        // 魅族
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // These are private fields on the platform LayoutParams; the bit is toggled in a copy
            // of the window attributes and then written back with setAttributes.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);

            result = true;
        } catch (Exception e) {

        }
        // android6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is changed; the other visibility bits, such as
            // those set by setLollipopFullScreen, are kept.
            int oldUi = activity.getWindow().getDecorView().getSystemUiVisibility();
            int newUi = oldUi;
            if (isDark) {
                newUi = newUi | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newUi = newUi & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(newUi);

            result = true;
        }
        return result;
    }

}
