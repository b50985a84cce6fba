/*
 * Collects app information from the package manager and usage statistics for the lock-screen
 * feature. getPhoneInstallPackages builds a list of launchable apps, leaving out this app, from a
 * launcher-activity query. getForegroundApp reports the package most recently in use. It reads
 * usage statistics on API 21 and later, and the running-task list before that. Both methods are
 * static and keep no state between calls.
 */
package com.elnedex.superclass.function.lockscreen.util;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.lockscreen.model.WhiteApp;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class LCAppInfoUtils {

    private static final String TAG = "LCAppInfoUtils";


    public static List<WhiteApp> getPhoneInstallPackages() {
        List<WhiteApp> packageInfoList = new ArrayList<>();
        Context context = MyApplication.getAppContext();
        // 获取Package对象
        PackageManager packageManager = context.getPackageManager();
        // Querying MAIN plus LAUNCHER resolves only activities shown in the launcher, so packages
        // without a launcher entry are left out. A package with several launcher activities yields
        // one entry for each.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : resolveInfoList) {
            String pkgName = res.activityInfo.packageName;
            // This app's own package is skipped here. AppListView adds its own entry itself, at
            // the head of the list.
            if (!pkgName.equals(context.getPackageName())) {
                WhiteApp appInfo = new WhiteApp();
                appInfo.setAppName(res.activityInfo.loadLabel(packageManager).toString());
                appInfo.setPackageName(pkgName);
                // The system flag is set to false for every entry, without reading the application
                // flags.
                appInfo.setSystem(false);
                appInfo.setUid(res.activityInfo.applicationInfo.uid);
                packageInfoList.add(appInfo);
            }
        }
        return packageInfoList;
    }


    public static String getForegroundApp(Context context) {
        String packageName = "";
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The window covers the last 12 hours, which is 1000*60*60*12 = 43,200,000 ms before
            // now.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60 * 60 * 12, time);
            if (stats != null) {
                // Entries are keyed by last-used time, so the TreeMap's last key is the most
                // recent one. Two entries with the same time collapse into the one put later.
                SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : stats) {
                    runningTask.put(usageStats.getLastTimeUsed(), usageStats);
                }
                // If no usage falls in the window, packageName stays the empty string it was given
                // at the start.
                if (runningTask.size() != 0) {
                    packageName = runningTask.get(runningTask.lastKey()).getPackageName();

                    LogUtil.debug(TAG, "getForegroundApp name = " + packageName);
                }
            }
        } else {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Before API 21, the top activity of the first running task is taken as the foreground
            // app.
            packageName = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        }
        return packageName;
    }


}
