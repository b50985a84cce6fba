/*
 * Runs as a test but only prints. It picks an activity from system properties, builds it with
 * string extras, and prints the texts its visible views show, or the chain of exceptions that
 * stopped it. With localserver set, it first starts the local server and points the app.server
 * property at its port.
 */
package com.elnedex.superclass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric is the host. Launches the activity given by
 * -Dactivity (default: the manifest's launcher) with the extras given by -Dextras
 * (key=value,key=value), and prints the texts its screen shows, or what stopped it. With
 * -Dlocalserver=true the app's calls go to the local server replacement (stubs/localserver).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        // Boolean.getBoolean reads a system property and is true only when the property equals
        // true, ignoring case.
        if (Boolean.getBoolean("localserver")) {
            System.setProperty("app.server", "127.0.0.1:" + LocalServer.start());
        }
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // With no name given, the launcher activity of the app's own package is resolved from
            // the manifest. If nothing resolves, .activity.LoadingActivity is used.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ResolveInfo info = pm.resolveActivity(main, 0);
            ActivityInfo activity = info == null ? null : info.activityInfo;
            name = activity == null ? ".activity.LoadingActivity" : activity.name;
        }
        // A leading dot is relative to the app package: .activity.LoadingActivity becomes
        // com.elnedex.superclass.activity.LoadingActivity.
        if (name.startsWith(".")) {
            name = "com.elnedex.superclass" + name;
        }
        // Each pair splits at its first '=', so a=b=c gives key a and value b=c. A pair with no
        // '=' or with an empty key is skipped; that includes the single empty string when extras
        // is unset. Every value is put as a String.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        System.out.println("start: " + name + " " + intent.getExtras());
        // Throwable is caught, so a failed class lookup or an error during start-up is printed
        // rather than thrown, and the run still ends as passed.
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("screen of " + activity.getClass().getSimpleName() + ":" + texts);
        } catch (Throwable e) {
            System.out.println("stopped by: " + e);
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
                System.out.println("  caused by: " + c);
            }
        }
    }

    /**
     * Gathers texts depth first in child order. A view that is not VISIBLE hides its whole
     * subtree, and an empty TextView adds nothing. Buttons and text fields are TextViews, so their
     * labels and input are listed too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
