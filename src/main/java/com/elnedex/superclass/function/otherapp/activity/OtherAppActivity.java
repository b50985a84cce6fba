/*
 * Shows a list of recommended apps grouped under section headings, opens the app store page when
 * an app is tapped, and toggles whether recommendations are shown. onCreate wires up the views
 * before loadApps builds the list, so the adapter starts with a null list that counts as zero rows
 * and only gets data when loadApps passes it through setItems. The list is flat: rows built with
 * only a title act as headings, and the rows after them, which carry a package name, an icon and
 * text, are the apps in that section. Two AppStoreUtil flags decide whether the list and the
 * toggle row are visible, and both are read again after every toggle.
 */
package com.elnedex.superclass.function.otherapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.EventTracker;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.otherapp.model.OtherApp;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;
import com.elnedex.superclass.util.aumeng.UMUseFunction;
import com.elnedex.superclass.util.appstore.AppStoreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 内推
 */
public class OtherAppActivity extends AppBaseActivity {
    @BindView(viewId = R.id.list_view)
    ListView listView;
    @BindView(viewId = R.id.rl_set_recommend)
    RelativeLayout recommendLayout;
    @BindView(viewId = R.id.iv_state_isshow_recommend)
    ImageView recommendToggle;
    /**
     * Shared by the adapter and the click listener, this stays null until loadApps runs, and each
     * index in it equals the list position.
     */
    List<OtherApp> apps;
    AppListAdapter adapter;
    @Override
    protected int getContentView() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: setupViews creates the adapter that loadApps fills later, so
        // swapping these two calls would reach adapter while it is still null.
        setupViews();
        loadApps();
    }

    private void setupViews() {
        adapter = new AppListAdapter(this.activity, apps);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions index apps directly because the list has no header views; for example,
                // position 0 is the first heading.
                OtherApp app = apps.get(position);
                String packageName = app.getPackageName();
                // Heading rows have no package name, so tapping one opens nothing, but the usage
                // report below is still sent for every tap.
                if (!TextUtils.isEmpty(packageName)) {
                    AppUtils.openAppMarket(OtherAppActivity.this.activity, packageName);
                    EventTracker.logEvent(OtherAppActivity.this.activity, "ourapp_click_todetail");
                }
                UMUseFunction tmpFunc = UMUseFunction.FUNC_SEE_RECOM_APP;
                FunctionUsageReporter.reportFunctionUse(tmpFunc.getLabel(), 0);
            }
        });

        this.recommendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored user preference, and the toast and the view update then show
                // the new value.
                boolean show = !AppStoreUtil.isShowRecomApp();
                AppStoreUtil.setShowRecomApp(show);
                OtherAppActivity.this.showShortToast(show ? "已开启推荐": "已关闭推荐");
                OtherAppActivity.this.updateRecommendVisibility();
            }
        });

        this.updateRecommendVisibility();

    }

    /**
     * should acts as the global switch and show as the user's choice. The list is visible only
     * when both are true, the toggle row hides whenever should is false, and the toggle icon
     * depends on show alone. For example, should true and show false keeps the row visible with
     * the closed icon and hides the list.
     */
    private void updateRecommendVisibility() {
        boolean should = AppStoreUtil.shouldShowRecom();
        boolean show = AppStoreUtil.isShowRecomApp();
        listView.setVisibility(should && show? View.VISIBLE : View.GONE);
        recommendLayout.setVisibility(!should ? View.GONE : View.VISIBLE);
        this.recommendToggle.setBackgroundResource(show ? R.drawable.icon_isrecommen_open : R.drawable.icon_isrecommen_close);
    }

    /**
     * Builds the fixed list in display order: each single-argument entry is a section heading, and
     * each four-argument entry after it is an app with its name, package, icon resource and
     * description.
     */
    private void loadApps() {
        apps = new ArrayList<>();
        apps.add(new OtherApp("成语和答题（最火）"));
        OtherApp app = new OtherApp("成语猜猜猜",
                "com.example.idiom",
                R.drawable.logo_idiom,
                "看图猜成语、成语接龙、成语消除、诗词练习、成语词典等各种成语学习和强化功能");
        apps.add(app);
        app = new OtherApp("诗词猜猜猜",
                "com.poem.qaguess",
                R.drawable.logo_poemccc,
                "数十万古诗词供您学习，更有创作平台让您展示您的文采和对别人作品赏析评价");
        apps.add(app);
        app = new OtherApp("学霸游戏",
                "com.xueba.play",
                R.drawable.logo_xueba_game,
                "各种答题的学霸游戏：百科答题、成语答题、课外阅读等功能");
        apps.add(app);
        app = new OtherApp("全球高考",
                "com.yjhf.chinese",
                R.drawable.logo_quanqiugaokao,
                "各种答题练习练习，还有生词听写，汉字详解等功能");
        apps.add(app);

        apps.add(new OtherApp("学习类（最优）"));
        app = new OtherApp("初中语文",
                "com.hhxx.juniorlanguage",
                R.drawable.logo_junior_chinese,
                "初中语文教材、课文讲解、学习视频、课后习题讲解、课后练习讲解、考试、课后阅读书本等等强大功能");
        apps.add(app);
        app = new OtherApp("初中英语助手",
                "com.hhxx.english",
                R.drawable.logo_junior_english,
                "初中英语教材、课文、学习视频、单词、词典、听力、中考等等");
        apps.add(app);
        app = new OtherApp("初中数学助手",
                "com.junior.math",
                R.drawable.logo_junior_math,
                "初中数学课后练习、知识点讲解、学习视频等等");
        apps.add(app);

        apps.add(new OtherApp("幼儿早教（求分享和好评支持）"));
        app = new OtherApp("英语早教",
                "com.yjhf.english",
                R.drawable.logo_yingyu_zaojiao,
                "英语卡片、绘本、场景管、音标、测试练习、识字认字、三字经等古诗文学、儿歌故事等");
        apps.add(app);
        app = new OtherApp("幼儿认字",
                "com.children.literacy",
                R.drawable.logo_youer_renzi,
                "识字认字、笔画顺序、跟读跟写、卡片、拼音、三字经等古诗文学、儿歌故事等");
        apps.add(app);


        // Notifies the adapter, which has reported zero rows up to this point.
        adapter.setItems(apps);
    }

    /**
     * Adapter over a flat list in which each row is either a heading or an app row, depending on
     * whether its title is empty.
     */
    public class AppListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Activity context;
        private List<OtherApp> items;

        public AppListAdapter(Activity activity, List<OtherApp> items) {
            context = activity;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }
        public void setItems(List<OtherApp> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returning zero rows for a null list lets the adapter be built before loadApps has
            // run.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items == null ? null : this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            @BindView(viewId = R.id.tv_title)
            TextView titleText;
            @BindView(viewId = R.id.rl_appinfo)
            RelativeLayout infoLayout;
            @BindView(viewId = R.id.iv_icon)
            ImageView icon;
            @BindView(viewId = R.id.tv_name)
            TextView nameText;
            @BindView(viewId = R.id.tv_descript)
            TextView descriptionText;
            @BindView(viewId = R.id.iv_arrowright)
            ImageView arrowIcon;

            ViewHolder(View view) {
                ViewInjector.bindView(this, view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new view gets a holder stored in its tag, and a reused
            // view returns that holder, so the id lookups run only once per row view.
            if (convertView == null) {
                convertView = this.inflater.inflate(
                        R.layout.item_otherapp, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            this.bindItem(holder, position);
            return convertView;
        }

        private void bindItem(ViewHolder views, int position) {
            OtherApp app = this.items.get(position);
            // Both branches set the visibility of the title and the info views, because a recycled
            // view may come from the other kind of row; for example, a heading view reused for an
            // app row must hide its title again.
            if (!TextUtils.isEmpty(app.title)) {
                views.titleText.setText(app.title);
                views.titleText.setVisibility(View.VISIBLE);
                views.infoLayout.setVisibility(View.GONE);
                views.arrowIcon.setVisibility(View.GONE);
            } else {
                views.titleText.setText("");
                views.titleText.setVisibility(View.GONE);
                views.infoLayout.setVisibility(View.VISIBLE);
                views.arrowIcon.setVisibility(View.VISIBLE);
            }
            views.nameText.setText(app.getAppName());
            views.descriptionText.setText(app.getRecommendText());
            views.icon.setImageResource(app.getIconRes());
        }
    }
}
