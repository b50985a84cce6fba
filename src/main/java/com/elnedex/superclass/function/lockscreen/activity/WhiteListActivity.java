/*
 * Shows the user's allowed apps in a grid, followed by an add cell and a delete cell that open the
 * screens for changing the list. initData binds the adapter to appWhiteInfoList once, and onResume
 * rebuilds that same list through refreshView, so the grid shows changes made on those screens
 * after returning. The two extra cells are WhiteApp objects whose package name is one of the two
 * marker constants; both the click listener and getView switch on that name to tell them apart
 * from real apps.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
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

/**
 * 白名单列表
 */
public class WhiteListActivity extends AppBaseActivity {

    /**
     * Marker package names for the add and delete cells; if a whitelisted app had one of these
     * names it would be drawn and clicked as a command cell.
     */
    private static final String PACKAGE_NAME_ADD_APP = "xueba_add";
    private static final String PACKAGE_NAME_ADD_DELETE = "xueba_delete";
    @BindView(viewId = R.id.gv_appinfo)
    GridView gvAppInfo; //用户白名单
    private AppInfoAdapter appInfoAdapter;
    private List<WhiteApp> appWhiteInfoList;
    private List<WhiteApp> appInfoList;

    @Override
    protected int getContentView() {
        return R.layout.activity_white_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        appWhiteInfoList = new ArrayList<>();
        appInfoAdapter = new AppInfoAdapter(activity, appWhiteInfoList);
        gvAppInfo.setAdapter(appInfoAdapter);
        gvAppInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the same list the adapter displays, so position matches the clicked
                // cell; clicks on real app cells fall through the switch and do nothing.
                WhiteApp whiteApp = appWhiteInfoList.get(position);
                if (whiteApp != null) {
                    String packageName = whiteApp.getPackageName();
                    switch (packageName) {
                        case PACKAGE_NAME_ADD_APP: //添加
                            startActivity(new Intent(activity, WhiteListAddActivity.class));
                            break;
                        case PACKAGE_NAME_ADD_DELETE: //删除
                            startActivity(new Intent(activity, WhiteListDeleteActivity.class));
                            break;

                    }
                }

            }
        });
    }

    private void refreshView() {
        if (appInfoAdapter != null) {
            // The adapter holds this same list object, so it is cleared and refilled in place, and
            // setData below triggers the redraw.
            appWhiteInfoList.clear();
            appInfoList = LCAppInfoUtils.getPhoneInstallPackages();
            List<WhiteAppPkg> whiteAppPkgList = LockScreenDao.getInstance().getWhiteAppPkgs();
            // Stored package names go into a set so each installed app is checked in constant
            // time; duplicate stored names collapse into one.
            Set<String> appPkgSet = new HashSet<>();
            for (WhiteAppPkg whiteAppPkg : whiteAppPkgList) {
                appPkgSet.add(whiteAppPkg.getPackageName());
            }
            // Only installed apps are kept, in the order getPhoneInstallPackages returns them, so
            // a stored package that is no longer installed is not shown.
            for (WhiteApp appInfo : appInfoList) {
                String packageName = appInfo.getPackageName();
                if (appPkgSet.contains(packageName)) {
                    appWhiteInfoList.add(appInfo);
                }
            }
            // The command cells are appended after the apps, so they are always the last two
            // cells, add then delete.
            WhiteApp addWhiteApp = new WhiteApp(PACKAGE_NAME_ADD_APP);
            appWhiteInfoList.add(addWhiteApp);
            WhiteApp deleteWhiteApp = new WhiteApp(PACKAGE_NAME_ADD_DELETE);
            appWhiteInfoList.add(deleteWhiteApp);

            appInfoAdapter.setData(appWhiteInfoList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView(); // 获取数据并刷新界面
    }

    public class AppInfoAdapter extends BaseAdapter {

        private List<WhiteApp> appInfoList;
        private Context context;

        public AppInfoAdapter(Context context, List<WhiteApp> appInfoList) {
            this.context = context;
            this.appInfoList = appInfoList;
        }

        /**
         * Keeps the given list by reference and redraws the grid.
         */
        public void setData(List<WhiteApp> appInfoList) {
            this.appInfoList = appInfoList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return appInfoList == null ? 0 : appInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return appInfoList == null ? null : appInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled cells reuse the ViewHolder stored in their tag, so the child views are
            // looked up only once per inflated cell.
            ViewHolder viewHolder = null;
            // 缓存一个ViewHolder下次取出来去使用
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_app_info, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            WhiteApp appInfo = appInfoList.get(i);
            String packageName = appInfo.getPackageName();
            // A String switch throws NullPointerException on a null value, so every WhiteApp in
            // the list must carry a package name.
            switch (packageName) {
                case PACKAGE_NAME_ADD_APP: //添加
                    viewHolder.ivLogo.setImageResource(R.drawable.selector_icon_add_app);
                    // The name is cleared because a recycled cell may still show an app's name.
                    viewHolder.tvAppName.setText("");
                    break;
                case PACKAGE_NAME_ADD_DELETE: //删除
                    viewHolder.ivLogo.setImageResource(R.drawable.selector_icon_delete_app);
                    viewHolder.tvAppName.setText("");
                    break;
                default: //显示已添加的
                    PackageManager pm = context.getPackageManager();
                    Drawable icon = null;
                    try {
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_META_DATA);
                        icon = pm.getApplicationIcon(applicationInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.ivLogo.setImageDrawable(icon);
                    viewHolder.tvAppName.setText(appInfo.getAppName());
                    break;
            }
            return convertView;
        }
    }

    private void initView() {
    }

    public static class ViewHolder {
        @BindView(viewId = R.id.iv_logo)
        ImageView ivLogo;
        @BindView(viewId = R.id.tv_appName)
        TextView tvAppName;

        ViewHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }

}
