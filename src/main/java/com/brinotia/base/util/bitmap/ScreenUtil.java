/*
 * The size and unit methods all read from metrics(context), which takes the given context's
 * metrics first, then those kept by init, then the system's. A null context is only usable after
 * init, or else with system-wide values. The orientation, tablet and navigation bar checks read
 * the context's resources directly, so they need a non-null context.
 */
package com.brinotia.base.util.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions from the display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics;

    /**
     * Keeps the display metrics of the context for later calls.
     */
    public static void init(Context context) {
        // Only used later when a call passes a null context.
        metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        // Fallback when init was never called. These are system-wide metrics, not tied to the
        // app's resources.
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Diagonal of the screen in inches.
     */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = metrics(activity);
        // Physical size per axis is pixels divided by dots per inch; for example, 1080 px at 440
        // xdpi is about 2.45 in.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        // The two sides combine by Pythagoras: 2.45 in with 4.91 in (2160 px at 440 ydpi) gives
        // about 5.49 in.
        return Math.sqrt(x * x + y * y);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int convert(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds positive values: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px. The cast truncates toward zero, so -3 dp gives -8.25 + 0.5, which becomes
        // -7.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float dp2px(Context context, float dp) {
        // The float overload keeps the unrounded value: 10f at density 2.75 gives 27.5f. The
        // overload is picked by argument type, so dp2px(ctx, 10) and dp2px(ctx, 10f) return
        // different results.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(Context context, int px) {
        // No rounding: 28 px at density 2.75 gives about 10.18 dp.
        return px / metrics(context).density;
    }

    public static float sp(Context context, float sp) {
        // Scales by scaledDensity, which follows the user's font size setting, unlike dp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static boolean isLandscape(Context context) {
        // Reads the current configuration, so the answer changes after a rotation.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True for a large or extra-large screen layout, as on tablets.
     */
    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout. The SMALL, NORMAL, LARGE and XLARGE constants
        // increase in that order, so >= LARGE covers both large and extra-large screens.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    /**
     * True when the system shows a navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up a framework bool resource by name. An id of 0 means this system has no such
        // resource, and the method then returns false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
