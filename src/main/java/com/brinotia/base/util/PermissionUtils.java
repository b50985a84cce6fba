/*
 * Wraps runtime permission checks and requests for API 23 and above. Below API 23 every check
 * reports granted and every request does nothing, since permissions are granted at install there.
 * The storage helpers combine the write-storage permission with the external storage mount state.
 */
package com.brinotia.base.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

public class PermissionUtils {
    /**
     * Used only as a prefix in debug log lines.
     */
    private static final String TAG = "k";


    /**
     * 判断外部存储的权限
     * @param context
     * @return
     */
    @TargetApi(23)
    public static boolean hasStoragePermission(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.debug(TAG + " 权限：系统版本低于23，不用授权 ");
            return true;
        }

        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 判断外部存储是否可用
     * @param context
     * @return
     */
    @TargetApi(23)
    public static boolean isExternalStorageAvailable(Context context){
        // Below API 23 only the mount state of external storage is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.debug(TAG + " 权限：系统版本低于23，不用授权 ");
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        // Both the permission and the MEDIA_MOUNTED state are required, so a granted permission
        // with unmounted storage still gives false.
        if (hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true ;
        }
        return false ;
    }

    /**
     * 请求外部存储权限
     * @param activity
     * @param requestCode
     */
    @TargetApi(23)
    public static void requestStoragePermission(Activity activity, int requestCode){
        // Below API 23 this returns without calling back, so the caller's permission-result
        // callback never fires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.debug(TAG + " 权限：系统版本低于23，无法处理 requestSdCardPermission ");
            return;
        }
        requestPermissions(activity  , requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @TargetApi(23)
    public static void requestPermissions(Activity activity  , int requestCode, String... permissions){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.debug(TAG + " 权限：系统版本低于23，无法处理 requestSdCardPermission ");
            return;
        }
            // The result arrives later in the Activity's onRequestPermissionsResult with this
            // requestCode. Nothing is returned here.
            activity.requestPermissions(permissions, requestCode );
    }


    /**
     * 判断是否已获得指定权限
     * @param context
     * @return
     */
    @TargetApi(23)
    public static boolean hasPermission(Context context, String permissionName){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.debug(TAG + " 权限：系统版本低于23，无法处理 hasPermission ");
            return true ;
        }
        // Any state other than PERMISSION_GRANTED counts as not granted.
        if (context.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED ) {
            return false ;
        }

        return true;
    }

}
