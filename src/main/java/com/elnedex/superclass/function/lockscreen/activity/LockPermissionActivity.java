/*
 * Shows whether two special permissions are granted, drawing over other apps and usage statistics
 * access, as a true or false icon each, and lets the user open the matching system settings page.
 * The checks run in onResume, so the icons update when the user returns from settings. On versions
 * where a permission has no separate setting, its icon shows granted and its button opens nothing.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;

/**
 * 权限申请界面
 */
public class LockPermissionActivity extends AppBaseActivity {

    @BindView(viewId = R.id.iv_usage_status)
    ImageView ivUsageStatus;
    @BindView(viewId = R.id.iv_float_status)
    ImageView ivFloatStatus;

    @Override
    protected int getContentView() {
        return R.layout.activity_lock_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDrawOverLays();
        checkUsagePermission();

    }

    /**
     * 检查悬浮窗口权限
     */
    private void requestDrawOverLays() {
        // Before Android 6.0 (API 23) there is no per-app overlay permission to check, so it is
        // shown as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ivFloatStatus.setBackgroundResource(R.drawable.ic_ls_action_true);
        } else {
            if (Settings.canDrawOverlays(activity)) {
                ivFloatStatus.setBackgroundResource(R.drawable.ic_ls_action_true);
            } else {
                ivFloatStatus.setBackgroundResource(R.drawable.ic_ls_action_false);
            }
        }

    }

    /**
     * 检查统计数据权限
     */
    private void checkUsagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted; any other mode, such as MODE_DEFAULT or
            // MODE_IGNORED, or a missing AppOpsManager shows the false icon. checkOpNoThrow
            // returns the mode instead of throwing on a denied operation.
            if (appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                ivUsageStatus.setBackgroundResource(R.drawable.ic_ls_action_true);
            } else {
                ivUsageStatus.setBackgroundResource(R.drawable.ic_ls_action_false);
            }
        } else {
            ivUsageStatus.setBackgroundResource(R.drawable.ic_ls_action_true);
        }
    }


    /**
     * 打开对应的权限设置界面
     *
     * @param view
     */
    @OnClick(value = { R.id.permission_usage, R.id.permission_float_window, R.id.cancel })
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.permission_usage:
                //打开统计数据权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Opens the system-wide usage access list, where the user has to find this
                    // app.
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                }
                break;
            case R.id.permission_float_window:
                //打开悬浮窗权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 下面这段代码是让进入应用权限设置界面
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + this.getPackageName()));
                    // The package URI opens the overlay setting of this app directly rather than
                    // the list of all apps.
                    startActivity(intent);
                }
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    private void initData() {
    }

    private void initView() {
    }
}
