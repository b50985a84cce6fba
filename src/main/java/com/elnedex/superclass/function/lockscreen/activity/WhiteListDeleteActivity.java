/*
 * Shows the installed apps that are on the lock-screen white list and lets the user remove them
 * one at a time. refreshAppData re-reads the installed apps and the stored white list, then
 * refills one list that the adapter holds. A click on a row's delete icon removes that package
 * through LockScreenDao, sends the white-list update broadcast, and rebuilds the list so the
 * removed app disappears.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.model.WhiteApp;
import com.elnedex.superclass.function.lockscreen.model.WhiteAppPkg;
import com.elnedex.superclass.function.lockscreen.util.LCAppInfoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhiteListDeleteActivity extends AppBaseActivity {


    @BindView(R.id.lv_appinfo)
    ListView lvAppInfo;
    private AppInfoAdapter appInfoAdapter;
    private List<WhiteApp> appInfoList;// 手机已经安装的应用
    /**
     * This list is cleared and refilled in place, so the adapter and this activity always point at
     * the same instance.
     */
    private List<WhiteApp> optionAppList;// 已经安装且在白名单中的应用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        optionAppList = new ArrayList<>();
        // The adapter starts with the empty list; refreshAppData fills it right after.
        appInfoAdapter = new AppInfoAdapter(activity, optionAppList);
        lvAppInfo.setAdapter(appInfoAdapter);

        refreshAppData();
    }

    /**
     * Each refresh queries both the installed packages and the database again. White-listed
     * packages that are no longer installed are therefore not shown.
     */
    private void refreshAppData() {
        optionAppList.clear();

        appInfoList = LCAppInfoUtils.getPhoneInstallPackages();
        List<WhiteAppPkg> whiteList = LockScreenDao.getInstance().getWhiteAppPkgs();
        Set<String> whitePackageNameSet = new HashSet<>();
        for (WhiteAppPkg whiteAppPkg : whiteList) {
            whitePackageNameSet.add(whiteAppPkg.getPackageName());
        }

        for (WhiteApp appInfo : appInfoList) {
            if (whitePackageNameSet.contains(appInfo.getPackageName())) {
                optionAppList.add(appInfo);
            }
        }
        // Passes the same list instance back and calls notifyDataSetChanged, which makes the
        // ListView redraw with the new rows.
        appInfoAdapter.setData(optionAppList);
    }

    private void initView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_white_list_delete;
    }

    public class AppInfoAdapter extends BaseAdapter {
        private Context context;
        private List<WhiteApp> appInfoList;

        public AppInfoAdapter(Context context, List<WhiteApp> appInfoList) {
            this.context = context;
            this.appInfoList = appInfoList;
        }

        public void setData(List<WhiteApp> appInfoList) {
            this.appInfoList = appInfoList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is shown as no rows.
            return appInfoList == null ? 0 : appInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfoList == null ? null : appInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_app_delete, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WhiteApp app = appInfoList.get(position);

            //根据包名获取图标对象
            PackageManager pm = context.getPackageManager();
            // If the icon lookup fails, the icon stays null and setImageDrawable clears the
            // recycled row's old icon.
            Drawable icon = null;
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                icon = pm.getApplicationIcon(appInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.ivLogo.setImageDrawable(icon);
            holder.tvAppName.setText(app.getAppName());
            // Every row shares one listener, so the package name is stored in the delete icon's
            // tag to tell rows apart.
            holder.ivDelete.setTag(app.getPackageName());
            holder.ivDelete.setOnClickListener(onClickListener);
            return convertView;
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = (String) v.getTag();
                LogUtil.debug(TAG, "onClickListener packageName=" + packageName);
                // The row is only deleted when its tag holds a non-empty package name.
                if (!TextUtils.isEmpty(packageName)) {
                    deleteWhiteAppInfoToDb(packageName);
                    // Refreshing after each delete drops the removed app from the list. For
                    // example, with three white-listed apps shown, one delete leaves two rows.
                    refreshAppData();
                }
            }
        };
    }

    /**
     * 删除白名单中的某一条数据
     */
    private void deleteWhiteAppInfoToDb(String packageName) {
        // The record to delete is matched by package name alone. The broadcast that follows is
        // sent on every call, even for a single removal.
        LockScreenDao.getInstance().deleteWhiteAppPkg(new WhiteAppPkg(packageName));
        MyApplication.getAppContext().sendBroadcast(new Intent("com.elnedex.superclass.action.update_app_white_list"));// 广播通知更新白名单
    }

    public static class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_appName)
        TextView tvAppName;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }
}
