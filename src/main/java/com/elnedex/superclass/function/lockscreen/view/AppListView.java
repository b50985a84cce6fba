/*
 * Shows a panel that lists this app and the whitelisted launchable apps in a grid, and launches
 * the app that is tapped. The constructor inflates the layout and wires the adapter and click
 * handlers. showView rebuilds the list on each call from the installed launcher apps, filtered by
 * the stored whitelist, and makes the panel visible. dismiss only hides the panel. The adapter
 * holds the same list instance as the view, so click positions match the grid rows.
 */
package com.elnedex.superclass.function.lockscreen.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.database.LockScreenDao;
import com.elnedex.superclass.function.lockscreen.floatFoucsView.AppFocusFloatView;
import com.elnedex.superclass.function.lockscreen.model.WhiteApp;
import com.elnedex.superclass.function.lockscreen.model.WhiteAppPkg;
import com.elnedex.superclass.function.lockscreen.util.LCAppInfoUtils;
import com.elnedex.superclass.util.preferences.ThemeColor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*|--应用列表布局
 */

public class AppListView extends PercentRelativeLayout {
    private static String TAG = "AppListView";

    private RelativeLayout rlTitle;
    private Button btnCancel;
    private ConstraintHeightGridView gvAppInfo;
    private View viewFull;

    /**
     * This backing list is shared with appInfoAdapter; showView clears and refills it in place
     * rather than replacing it.
     */
    private List<WhiteApp> appWhiteInfoList;
    private Context context;
    private AppInfoAdapter appInfoAdapter;

    public AppListView(Context context) {
        this(context, null);
    }

    public AppListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before initData, because initData uses the views and the context that
        // initView stores.
        initView(context);
        initData();
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_app_list, this);
        rlTitle = view.findViewById(R.id.rl_title);
        btnCancel = view.findViewById(R.id.btn_cancel);
        gvAppInfo = view.findViewById(R.id.gv_appinfo);
        viewFull = view.findViewById(R.id.view_full);
        setTitleView();
    }

    private void initData() {
        appWhiteInfoList = new ArrayList<>();
        appInfoAdapter = new AppInfoAdapter(context, appWhiteInfoList);
        gvAppInfo.setAdapter(appInfoAdapter);

        gvAppInfo.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            LogUtil.debug(TAG, "onItemClickListener position=" + position);
            // The position indexes the shared list, so position 0 is always this app's own entry,
            // which showView places first.
            WhiteApp appInfo = appWhiteInfoList.get(position);
            if (appInfo != null) {
                dismiss();
                // The view returned by AppFocusFloatView.newInstance is also dismissed before the
                // chosen app is launched.
                AppFocusFloatView.newInstance(context).dismiss();
                AppUtils.launchApp(context, appInfo.getPackageName());
            }
        });

        btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        // Tapping the full-screen backdrop closes the panel, just as the cancel button does.
        viewFull.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void setTitleView() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeColor.getThemeColor());
        // The 16 dp corner radius is converted to pixels for the drawable.
        float px = ScreenUtil.dp2px(context, 16);
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the two top corners are rounded, and the bottom edge stays
        // square.
        float[] radius = new float[]{px, px, px, px
                , 0, 0, 0, 0};
        drawable.setCornerRadii(radius);
        rlTitle.setBackground(drawable);
    }


    public void showView() {
        // The title is re-applied on each show so that it uses the current theme colour rather
        // than the one at construction.
        setTitleView();
        appWhiteInfoList.clear();
        List<WhiteApp> list = LCAppInfoUtils.getPhoneInstallPackages();
        List<WhiteAppPkg> packageNames = LockScreenDao.getInstance().getWhiteAppPkgs();
        // A set gives fast membership checks and absorbs duplicate whitelist rows.
        Set<String> packageNameSet = new HashSet<>();
        for (WhiteAppPkg app : packageNames) {
            packageNameSet.add(app.getPackageName());
        }
        //本应用自己始终排在列表首位
        appWhiteInfoList.add(new WhiteApp(context.getPackageName(), context.getString(R.string.app_name)));
        // Installed-app order is kept. Whitelisted packages that are not installed or have no
        // launcher activity are dropped. getPhoneInstallPackages never returns this app, so its
        // entry is not duplicated.
        for (WhiteApp app : list) {
            if (packageNameSet.contains(app.getPackageName())) {
                appWhiteInfoList.add(app);
            }
        }
        // appWhiteInfoList is already the adapter's list, so the main effect here is the
        // notifyDataSetChanged call.
        appInfoAdapter.setData(appWhiteInfoList);
        this.setVisibility(VISIBLE);
    }

    public void dismiss() {
        this.setVisibility(GONE);
    }


    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    public class AppInfoAdapter extends BaseAdapter {
        private Context context;
        private List<WhiteApp> appInfoList;

        public AppInfoAdapter(Context context, List<WhiteApp> appInfo) {
            this.context = context;
            this.appInfoList = appInfo;
        }

        public void setData(List<WhiteApp> appInfoList) {
            this.appInfoList = appInfoList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no rows.
            return appInfoList == null ? 0 : appInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfoList == null ? null : appInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items carry no stable id, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is inflated and bound only for a fresh row; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_app_info, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WhiteApp appInfo = appInfoList.get(position);

            //加载应用logo
            PackageManager packageManager = context.getPackageManager();
            Drawable logo = null;
            try {
                // The icon is looked up by package name. If the package is not found, the
                // exception is printed and logo stays null, which clears any icon left over from a
                // recycled row.
                ApplicationInfo app = packageManager .getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_META_DATA);
                logo = packageManager.getApplicationIcon(app);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.ivLogo.setImageDrawable(logo);
            holder.tvAppName.setText(appInfo.getAppName());
            return convertView;
        }
    }

    public static class ViewHolder {
        @BindView(viewId = R.id.iv_logo)
        ImageView ivLogo;

        @BindView(viewId = R.id.tv_appName)
        TextView tvAppName;

        ViewHolder(View parentView) {
            // Fills the @BindView fields from parentView, using their view ids.
            ViewInjector.bindView(this, parentView);
        }
    }


}
