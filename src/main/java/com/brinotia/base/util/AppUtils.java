/*
 * Gathers static helpers that work on other installed apps through the platform's PackageManager,
 * ActivityManager and Intent APIs. They read version data, list launchable or installed packages,
 * start apps, installers, browsers, market pages and chat screens, and report whether this process
 * is in the foreground or debuggable. Most helpers catch their own exceptions and turn a failure
 * into 0, an empty value, false or a silent return, so callers must check results instead of
 * expecting exceptions. isAppInstalled and filterInstalledPackages both build on
 * getOtherLaunchableApps, so they only see packages that have a launcher activity.
 */
package com.brinotia.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brinotia.base.config.AppConfig;
import com.brinotia.base.config.BaseConfig;
import com.brinotia.base.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 系统工具类
 */
public class AppUtils {

    public final static String QQ_PACKAGE="com.tencent.mobileqq" ;
    public final static String WECHAT_PACKAGE="com.tencent.mm" ;
    public final static String ALIPAY_PACKAGE="com.eg.android.AlipayGphone" ;

    /**
     * Extra key that launchAppWithLockFlag sets to true when its needCheckLock argument is set;
     * whichever activity is started has to read it itself.
     */
    public static final String EXTRA_CHECK_LOCK_SCREEN = "arg_check_lock_screen";

    /**
     * 获取指定包名应用的versionCode
     */
    public static int getAppVersionCode(Context context, String packageName) {

        // Stays 0 when the package is not installed, because getPackageInfo then throws
        // NameNotFoundException, which the catch below swallows.
        int versionCode = 0 ;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            if(packInfo!=null){
                versionCode = packInfo.versionCode;
                LogUtil.debug("getAppVersionCode"+" versionCode="+versionCode + " versionName="+packInfo.versionName);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取指定包名应用的versionName
     */
    public static String getAppVersionName(Context context, String packageName) {

        // Stays "" when the package is missing, so callers cannot tell a missing package from an
        // empty version name.
        String versionName = "" ;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);

            if(packInfo!=null){
                versionName = packInfo.versionName;
                LogUtil.debug("getAppVersionName"+" versionCode="+packInfo.versionCode + " versionName="+versionName);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * This process is found by matching process names against the package name. It counts as
     * foreground only at exactly IMPORTANCE_FOREGROUND, so visible or service importance reports
     * background. A null process list, no matching process or an exception all give false, the
     * same answer as foreground.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = false ;
        try{
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
                    .getRunningAppProcesses();
            if(runningProcesses==null){
                return isInBackground ;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)   {
                        isInBackground = false ;
                        LogUtil.debug("应用"+" is frount A"+"  importance="+processInfo.importance);
                    } else{
                        isInBackground = true ;
                        LogUtil.debug("应用"+" isBackground A"+" importance="+processInfo.importance);

                    }
                    return isInBackground;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断指定类名的 Activity 是否位于栈顶
     *
     * @return
     */
    public static boolean isTopActivity(Context context, String clsName) {
        // getRunningTasks(1) returns at most the single most recent task, and since API 21 only
        // the caller's own tasks. clsName must be the fully qualified class name, because it is
        // compared with getClassName() by exact equality.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                .getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            Log.d("SystemUtils", "isTopActivity:" + runningTaskInfo.topActivity.getClassName() + "|" + clsName);
            if (runningTaskInfo.topActivity.getClassName().equals(clsName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取当前可启动的应用列表(非包含本应用)
     */
    public static List<AppInfo> getOtherLaunchableApps(Context context) {
        // One entry is added for each MAIN/LAUNCHER activity, so a package with two launcher
        // activities appears twice. Packages without a launcher activity, and this app itself, are
        // left out.
        List<AppInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mApps = pm.queryIntentActivities(launcherIntent, 0);
        AppInfo info;
        for (ResolveInfo ri : mApps) {
            String pkg = ri.activityInfo.packageName;
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            info = new AppInfo();
            info.setAppName(ri.activityInfo.loadLabel(pm).toString());
            info.setPackageName(pkg);
            info.setSelected(false);
            info.setUid(ri.activityInfo.applicationInfo.uid);
            list.add(info);
        }
        return list;
    }


    public static List<String> getInstalledPackageNames(Context context, boolean isContainSystem){
        List<String> installedPackageNamse = new ArrayList<>();
        final List<PackageInfo> installedAppList = context.getPackageManager().getInstalledPackages(0);
        for(int i = 0; i < installedAppList.size(); i++){
            PackageInfo packageInfo = installedAppList.get(i);
            // A package counts as a system app when FLAG_SYSTEM is set in its ApplicationInfo
            // flags. Such packages are added only when isContainSystem is true, while all others
            // are always added.
            if ((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0
                    ) {
                //非系统应用
                installedPackageNamse.add(packageInfo.packageName);
            }else{
                //系统应用
                if(isContainSystem) {
                    installedPackageNamse.add(packageInfo.packageName);
                }
            }
        }
        return installedPackageNamse ;
    }


    public static boolean launchApp(Context context, String packageName) {
        return launchAppWithLockFlag(context, packageName, false);
    }

    /**
     * An unknown package makes getPackageInfo throw, which is caught, giving false. The launcher
     * query is restricted to that package, and the first match is started in a new task so that a
     * non-Activity context can start it. True means only that startActivity returned without
     * throwing.
     */
    public static boolean launchAppWithLockFlag(Context context, String packageName, boolean needCheckLock) {
        boolean success = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            if (apps == null || apps.size() == 0) {
                return false;
            }

            // The first resolved launcher activity of the package is started.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String launchedPackageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);

                ComponentName cn = new ComponentName(launchedPackageName, className);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                if (needCheckLock) {
                    intent.putExtra(EXTRA_CHECK_LOCK_SCREEN, true);
                }

                context.startActivity(intent);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launch activity, and that
     * case returns without doing anything. The package restriction is cleared before the intent is
     * wrapped in a PendingIntent with request code 0 and no flags, and the PendingIntent is sent
     * at once.
     */
    public static void startAppViaPendingIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        Intent main = pm.getLaunchIntentForPackage(packageName);
        if (main == null) {
            return;
        }
        main.setPackage(null);
        try {
            PendingIntent mainPending =
                    PendingIntent.getActivity(context, 0, main, 0);
            mainPending.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first activity that answers ACTION_DIAL on a bare "tel:" URI, in the order
     * queryIntentActivities returns them. The result is "" when no dialer resolves.
     */
    public static String getDefaultDialerPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        List<ResolveInfo> infoList = context.getPackageManager().queryIntentActivities(intent, 0);

        String defaultPackageName = "";

        if (infoList != null && infoList.size() > 0) {
            ResolveInfo info = infoList.get(0);

            defaultPackageName = info.activityInfo.packageName;
        }

        return defaultPackageName;
    }

    /**
     * 安装应用
     * @param context
     * @param filePath
     */
    public static void installApk(Context context, String filePath){
        //非空判断
        if (TextUtils.isEmpty(filePath)){
            // An empty or null path only shows a toast. No installer is opened.
            ToastUtil.show(context, "下载文件异常，请重新下载或者去应用市场下载");
            return;
        }

        //修改文件安装权限
        FileUtils.chmod(filePath);
        LogUtil.info("ApkController", "install使用普通安装"+":"+filePath);
        //跳转到应用安装界面
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setFlags replaces any earlier flags, so the read-grant flag must be added after this
        // line and not before.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            LogUtil.error("installNorml "+" 系统版本高于24，采用新路径安装方式");
        } else {
            LogUtil.error("installNorml "+" 系统版本低于24，采用旧路径安装方式");
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * 用浏览器打开url地址
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // Any failure is caught and only printed, including a malformed URL or no app able to view
        // the URI. The caller gets no signal.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开指定应用的应用市场评分页面
     *
     * @param packageName
     */
    public static void openAppMarket(Context context,String packageName) {
        Uri uri = Uri.parse("market://details?id="+packageName);
        Intent intent =new Intent(Intent.ACTION_VIEW,uri);
        try{
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent2 =new Intent(Intent.ACTION_VIEW,uri);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 打开当前应用的应用市场评分页面
     */
    public static void openOwnAppMarket(Context context) {
        // NEW_TASK is always set here, so any Context works. A failure shows a long toast instead
        // of throwing.
        Uri uri = Uri.parse("market://details?id="+context.getPackageName());
        Intent intent =new Intent(Intent.ACTION_VIEW,uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context, "无法启动商城，请检查是否安装商城应用", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * 打开当前应用的应用市场评分页面
     */
    public static void openOwnMarketForResult(Activity activity, int requestCode) {
        openMarketForResult(activity, activity.getPackageName(), requestCode);
    }

    /**
     * 跳转应用市场
     * @param activity
     * @param pkgName
     * @param requestCode
     */
    public static void openMarketForResult(Activity activity, String pkgName, int requestCode) {
        // An empty or null pkgName falls back to the caller's own package. A second attempt with
        // NEW_TASK follows a failure, and a toast appears only when both attempts throw.
        Uri uri = Uri.parse("market://details?id="+(TextUtils.isEmpty(pkgName) ? activity.getPackageName() : pkgName));
        Intent intent =new Intent(Intent.ACTION_VIEW,uri);
        try{
            activity.startActivityForResult(intent, requestCode);
        }catch (Exception e){
            e.printStackTrace();
            try {
                Intent intent2 =new Intent(Intent.ACTION_VIEW,uri);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent2, requestCode);
            }catch (Exception e2){
                Toast.makeText(activity, "无法启动商城，请检查是否安装商城应用", Toast.LENGTH_LONG).show();
                e2.printStackTrace();
            }

        }
    }

    /**
     * 判断指定包名的应用是否已安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isInstalled = false ;
        // The check runs against launcher-visible apps. This app's own package, and packages
        // without a launcher activity, therefore report false. An empty packageName also returns
        // false.
        List<AppInfo> appInfos = getOtherLaunchableApps(context);
        if(appInfos==null || appInfos.size()<=0 || TextUtils.isEmpty(packageName)){
            return isInstalled ;
        }
        for (int i = 0; i < appInfos.size(); i++) {
            if (packageName.equals(appInfos.get(i).getPackageName())) {
                return true;
            }
        }
        return isInstalled;
    }

    /**
     * 筛选出当前已安装的应用packageName
     * @param context
     * @param allNeedNames
     * @return
     */
    public static List<String> filterInstalledPackages(Context context, List<String> allNeedNames) {
        // The result follows the launcher list's order, not the order of allNeedNames. A package
        // with several launcher activities can appear more than once. A null allNeedNames gives an
        // empty list.
        List<String> list = new ArrayList<>();
        List<AppInfo> currentInstalls = getOtherLaunchableApps(context);
        if(currentInstalls==null || currentInstalls.size()<=0 || allNeedNames==null){
            return list ;
        }
        for (int i = 0; i < currentInstalls.size(); i++) {
            if (allNeedNames.contains(currentInstalls.get(i).getPackageName())) {
                list.add(currentInstalls.get(i).getPackageName());
            }
        }
        return list;
    }

    /**
     * 打开QQ聊天界面
     * @param context
     * @return
     */
    public static boolean openDefaultQQChat(Context context) {
        // The number comes from BaseConfig.qqAppId.
        return openQQChat(context, BaseConfig.qqAppId);
    }


    public static boolean openQQChat(Context context, String qqNum){
        // qqNum is placed into the URI without any encoding. True means startActivity did not
        // throw, and an app that cannot handle the scheme throws ActivityNotFoundException, which
        // gives false.
        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNum+"&version=1";
        boolean isOpen = false ;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            context.startActivity(intent);
            isOpen = true ;
        }catch (Exception e){
            e.printStackTrace();
            isOpen = false ;
        }
        LogUtil.debug( " openQQ=="+isOpen);
        return isOpen ;
    }

    /**
     * 打开联系客服页面
     * @param context
     * @return
     */
    public static boolean openQQCustomerService(Context context) {
       return openQQCustomerQr(context, AppConfig.qqServiceKey);
    }

    /**
     * 打开QQ客服界面
     * @param context
     * @return
     */
    public static boolean openQQCustomerQr(Context context, String key) {
        Intent intent = new Intent();
        // The intent has no action or flags, only this data URI. The key is appended raw after an
        // already percent-encoded prefix, so it should need no encoding of its own.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
        try {
            context.startActivity(intent);
            return true ;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断当前应用是否是debug状态
     */
    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE reflects the manifest's android:debuggable attribute for this app, not
        // whether a debugger is attached.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e) {
        }

        return false;
    }


    /**
     * Returns milliseconds since the epoch for this app's first install. It returns 0 only if the
     * own package cannot be found.
     */
    public static long getFirstInstallTime(Context context) {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packInfo.firstInstallTime;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return 0 ;
    }
}
