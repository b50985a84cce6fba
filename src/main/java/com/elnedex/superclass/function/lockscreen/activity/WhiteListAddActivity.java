/*
 * Lets the user choose installed apps to add to the lock-screen white list. It loads the installed
 * apps, hides those already white-listed, and shows the rest in a checkbox list. Clicking a row
 * and ticking its checkbox both update one shared set of chosen package names. The confirm button,
 * the back button and the system back key each save that set through LockScreenDao, send the
 * white-list update broadcast, and then close the screen.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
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

public class WhiteListAddActivity extends AppBaseActivity {

    @BindView(R.id.lv_appinfo)
    ListView lvAppInfo;
    @BindView(R.id.btn_conform)
    Button btnConform;
    private AppInfoAdapter appInfoAdapter;
    /**
     * Every installed app, as returned by LCAppInfoUtils; it is read only while building
     * optionAppList.
     */
    private List<WhiteApp> appInfoList;// 手机已经安装的应用
    /**
     * The rows on screen. The adapter is given this same list instance, so a position from the
     * item-click listener indexes the same app the adapter drew at that row.
     */
    private List<WhiteApp> optionAppList;// 已经安装应用去掉已经在白名单中

    /**
     * Package names the user has chosen so far. It is shared by the row click listener, the
     * checkbox listener and getView, which reads it to draw each checkbox.
     */
    private Set<String> addAppPackageNameSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Builds a lookup set of white-listed names first, so filtering the installed apps costs one
     * hash check per app.
     */
    private void initData() {
        addAppPackageNameSet = new HashSet<>();

        optionAppList = new ArrayList<>();
        appInfoList = LCAppInfoUtils.getPhoneInstallPackages();

        List<WhiteAppPkg> whiteList = LockScreenDao.getInstance().getWhiteAppPkgs();
        Set<String> whitePackageNameSet = new HashSet<>();
        for (WhiteAppPkg whiteAppPkg : whiteList) {
            whitePackageNameSet.add(whiteAppPkg.getPackageName());
        }

        // Keeps only apps not yet white-listed, so the user cannot add a package twice from this
        // screen.
        for (WhiteApp appInfo : appInfoList) {
            if (!whitePackageNameSet.contains(appInfo.getPackageName())) {
                optionAppList.add(appInfo);
            }
        }
        appInfoAdapter = new AppInfoAdapter(activity, optionAppList);
        lvAppInfo.setAdapter(appInfoAdapter);
        lvAppInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WhiteApp whiteApp = optionAppList.get(position);
                if (whiteApp != null) {
                    String packageName = whiteApp.getPackageName();
                    // Toggles the choice: a second click on the same row removes it again.
                    // notifyDataSetChanged then redraws the checkbox from the set.
                    if (addAppPackageNameSet.contains(packageName)) {
                        addAppPackageNameSet.remove(packageName);
                    } else {
                        addAppPackageNameSet.add(packageName);
                    }
                    appInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each exit path saves before finish, so leaving the screen in any of these ways keeps the
     * choices.
     */
    @Override
    public void backOnClick(View v) {
        addWhiteAppInfoToDb();
        finish();
    }

    @Override
    public void onBackPressed() {
        addWhiteAppInfoToDb();
        finish();
    }

    private void initView() {

    }

    @OnClick({R.id.btn_conform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_conform:
                addWhiteAppInfoToDb();
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_white_list_add;
    }

    /**
     * 添加新的白名单到数据库
     */
    private void addWhiteAppInfoToDb() {
        // With nothing chosen, nothing is written and no broadcast is sent.
        if (!addAppPackageNameSet.isEmpty()) {
            List<WhiteAppPkg> whiteAppPkgList = new ArrayList<>();
            // One WhiteAppPkg per chosen name. For example, choosing two apps saves two records
            // and sends one broadcast.
            for (String packageName : addAppPackageNameSet) {
                whiteAppPkgList.add(new WhiteAppPkg(packageName));
            }
            LockScreenDao.getInstance().saveWhiteAppPkgs(whiteAppPkgList);
            // The broadcast tells listeners that the stored white list changed.
            MyApplication.getAppContext().sendBroadcast(new Intent("com.elnedex.superclass.action.update_app_white_list"));
        }
    }

    public class AppInfoAdapter extends BaseAdapter {
        private Context context;
        private List<WhiteApp> appInfoList;

        public AppInfoAdapter(Context context, List<WhiteApp> appInfoList) {
            this.context = context;
            this.appInfoList = appInfoList;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty list rather than throwing.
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
                convertView = LayoutInflater.from(context).inflate(R.layout.item_app_add, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reuses the holder cached in the row's tag, so a recycled row skips the view lookups.
            WhiteApp app = appInfoList.get(position);
            //根据包名获取图标对象
            PackageManager pm = context.getPackageManager();
            Drawable icon = null;
            // Icon lookup can fail, for example if the package is gone. The icon then stays null,
            // and setImageDrawable(null) clears any icon left over from a recycled row.
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                icon = pm.getApplicationIcon(appInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.ivLogo.setImageDrawable(icon);
            holder.tvAppName.setText(app.getAppName());

            // The listener must be detached before setChecked. On a recycled row the checkbox tag
            // still holds the previous app's package, so the listener would otherwise add or
            // remove the wrong name from the set.
            holder.checkBox.setOnCheckedChangeListener(null);// 删除之前绑定的监听器
            if (addAppPackageNameSet.contains(app.getPackageName())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The tag is how the one shared listener knows which package a checkbox belongs to.
            holder.checkBox.setTag(app.getPackageName());
            holder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

            return convertView;
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An empty or null tag is ignored, so only real package names enter the set.
                String packageName = (String) buttonView.getTag();
                LogUtil.debug(TAG, "onCheckedChanged packageName=" + packageName + ", isChecked=" + isChecked);
                if (!TextUtils.isEmpty(packageName)) {
                    if (isChecked) {
                        addAppPackageNameSet.add(packageName);
                    } else {
                        addAppPackageNameSet.remove(packageName);
                    }
                }
            }
        };

    }

    public static class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_appName)
        TextView tvAppName;
        @BindView(R.id.cb_app)
        CheckBox checkBox;

        ViewHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }
}
