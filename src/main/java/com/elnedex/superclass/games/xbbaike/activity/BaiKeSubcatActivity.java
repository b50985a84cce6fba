/*
 * Shows the sub-categories of one quiz part as a list and starts a quiz game for the one the user
 * taps. onCreate reads the part from the launching intent, attaches an inner adapter to the list
 * and fills the shared subcats list from a fixed table keyed by part id. onResume then copies
 * stored scores into those entries and redraws the rows, which is the first time the adapter is
 * told the data exists. Each row shows either up to three stars derived from its score or a reward
 * line when the score is not positive. A tap looks up an optional introduction text by category id
 * and shows it in a dialog first, launching the game only on continue; without a text the game
 * starts at once.
 */
package com.elnedex.superclass.games.xbbaike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.games.xbbaike.model.BaiKePart;
import com.elnedex.superclass.games.xbbaike.model.BaiKeSubCat;
import com.elnedex.superclass.games.xbbaike.prefs.ScoreGoldStore;
import com.elnedex.superclass.games.xbbaike.view.DescriptionDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类Activity
 */
@SuppressLint("NewApi")
public class BaiKeSubcatActivity extends AppBaseActivity {

    /**
     * Intent extra key under which the launching screen must put a Serializable BaiKePart;
     * onCreate reads it back with getSerializableExtra and closes the screen if nothing is found.
     */
    public static final String EXTRA_PART_KEY = "key_baike_part";

    @BindView(viewId = R.id.tv_title)
    TextView titleText;
    @BindView(viewId = R.id.iv_bg)
    ImageView backgroundView;
    @BindView(viewId = R.id.list_view)
    ListView listView;

    /**
     * Rows of the list, built once by loadSubcats and then changed in place by refreshScores; it
     * stays null until loadSubcats runs, which getCount and getItem guard against.
     */
    private List<BaiKeSubCat> subcats;
    /**
     * Kept as a field so refreshScores can tell it to redraw after the scores change.
     */
    private ListAdapter adapter;
    /**
     * The part whose sub-categories are shown; it is non-null whenever onCreate gets past its
     * check, because a missing extra ends the screen before any other method uses it.
     */
    private BaiKePart part;
    //背景色
    private int bgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is missing or was put under another
        // key, which is the case handled next.
        part = (BaiKePart) getIntent().getSerializableExtra(EXTRA_PART_KEY);
        if (part == null) {
            // finish alone does not stop this method, so the return below is what keeps setupViews
            // and loadSubcats from dereferencing the null part. Because the screen finishes inside
            // onCreate, Android skips onResume, so refreshScores never runs over the still-null
            // subcats list.
            finish();
            showShortToast("数据异常，请重试");
            return;
        }
        // Order matters here. setupViews attaches the adapter while subcats is still null, so
        // getCount reports 0. loadSubcats then fills the list without notifying the adapter, and
        // the rows first appear when onResume calls refreshScores, which ends with
        // adapter.refresh.
        setupViews();
        loadSubcats();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Relies on part being non-null and on the annotated view fields already being populated when
     * super.onCreate returns. The one colour read here drives the screen background and, through
     * getView, each row's arrow tint and name text.
     */
    private void setupViews() {
        bgColor = part.getBgColor();
        titleText.setText(part.getPartName());
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        backgroundView.setBackgroundColor(bgColor);
        // Method reference matching AdapterView.OnItemClickListener. The position it receives
        // indexes subcats directly, because the adapter serves rows in list order.
        listView.setOnItemClickListener(this::onSubcatClick);
    }

    /**
     * Decides between showing an introduction dialog and starting the game at once. For example, a
     * tap on a part-3 level, whose id is "100", finds no case in getDescription, gets null and
     * starts the game straight away; a tap on id "11" gets a text and shows the dialog first.
     */
    private void onSubcatClick(AdapterView<?> parent, View view, int position, long id) {
        final BaiKeSubCat subcat = subcats.get(position);
        // The id is parsed to an int because getDescription switches on ints. Every id built in
        // loadSubcats is a decimal string, and a non-numeric id would throw NumberFormatException
        // here.
        String desc = getDescription(Integer.parseInt(subcat.getCateId()));
        // isEmpty covers both the null from getDescription's default branch and an empty string,
        // so either one skips the dialog.
        if (TextUtils.isEmpty(desc)) {
            startGame(subcat);
            return;
        }
        // subcat is final so the anonymous listener can capture it. The game starts only from
        // onContinue, so leaving through onBack keeps the user on this list with nothing changed.
        DescriptionDialogs.show(activity, desc, new DescriptionDialogs.DescriptionListener() {
            @Override
            public void onBack() {
                //留在页面上，不用执行任何操作
            }

            @Override
            public void onContinue() {
                startGame(subcat);
            }
        });
    }

    /**
     * Hands the chosen entry to BaiKeGameActivity, which has to read it under this exact literal
     * key. Coming back from that screen triggers onResume, which reloads the scores so the row
     * shows the new result.
     */
    private void startGame(BaiKeSubCat subcat) {
        Intent intent = new Intent(activity, BaiKeGameActivity.class);
        intent.putExtra("key_baike_subcat", subcat);
        startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Layout resource handed to the base activity; it must contain tv_title, iv_bg and
        // list_view for the annotated fields above.
        return R.layout.activity_baike_subcategors;
    }

    /**
     * Reads straight from the outer subcats list and bgColor and holds no data of its own, so it
     * must be refreshed after either one changes.
     */
    public class ListAdapter extends BaseAdapter {

        /**
         * Called by refreshScores after the scores are written into the entries, so that the
         * ListView rebinds its visible rows.
         */
        public void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The null guard covers the window between setupViews attaching the adapter and
            // loadSubcats creating the list.
            return subcats == null ? 0 : subcats.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the entry itself, so callers can cast it to BaiKeSubCat; it is null only
            // while the list has not been built.
            return subcats == null ? null : subcats.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so the position and id passed to onSubcatClick
            // are equal.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Standard row recycling. A new row is inflated and its ViewHolder stored as the tag;
            // a recycled row reuses that tag. The view lookups therefore run once per row view,
            // not once per bind.
            ViewHolder holder;
            if (view == null) {
                // Passing the parent with attachToRoot false lets the row take its layout params
                // from the ListView without being added to it here.
                view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_baike_subcategory, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Unlike getCount, this assumes subcats is non-null. That holds because rows are only
            // requested while getCount is above zero.
            BaiKeSubCat subcat = subcats.get(i);
            holder.nameView.setText(subcat.getCatName());
            // Both the arrow tint and the name colour follow the part colour, so every row matches
            // the screen background set in setupViews.
            holder.arrowView.setColorFilter(bgColor);
            holder.nameView.setTextColor(bgColor);
            int score = subcat.getScore();
            // A positive score shows stars, one for each threshold reached at 70, 80 and 90. For
            // example, 75 lights only the first star, 85 lights two, 90 or more lights all three,
            // and 1 to 69 shows the star row with every star inactive. A score of 0 or below shows
            // the reward line instead. Both branches set the visibility of both views because a
            // recycled row may still carry the other state.
            if (score > 0) {
                holder.rewardView.setVisibility(View.GONE);
                holder.starsLayout.setVisibility(View.VISIBLE);
                holder.star1View.setImageResource(score >= 70 ? R.drawable.icon_star_active : R.drawable.icon_star_inactive);
                holder.star2View.setImageResource(score >= 80 ? R.drawable.icon_star_active : R.drawable.icon_star_inactive);
                holder.star3View.setImageResource(score >= 90 ? R.drawable.icon_star_active : R.drawable.icon_star_inactive);
            } else {
                holder.rewardView.setVisibility(View.VISIBLE);
                holder.starsLayout.setVisibility(View.GONE);
                // The amount comes from the entry's getRewardGold and is placed between the two
                // fixed strings.
                holder.rewardView.setText("过关奖励" + subcat.getRewardGold() + "学币");
                holder.rewardView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {

            @BindView(viewId = R.id.iv_icon)
            ImageView iconView;
            @BindView(viewId = R.id.tv_name)
            TextView nameView;
            @BindView(viewId = R.id.iv_arrow)
            ImageView arrowView;
            @BindView(viewId = R.id.tv_reward_gold)
            TextView rewardView;
            @BindView(viewId = R.id.iv_start1)
            ImageView star1View;
            @BindView(viewId = R.id.iv_start2)
            ImageView star2View;
            @BindView(viewId = R.id.iv_start3)
            ImageView star3View;
            @BindView(viewId = R.id.rl_starts)
            RelativeLayout starsLayout;

            ViewHolder(View view) {
                // Fills every annotated field from the given row view, so the
                // item_baike_subcategory layout must contain each listed id.
                ViewInjector.bindView(this, view);
            }
        }
    }

    /**
     * Fills subcats with a fixed table for the current part id. Ids outside 1 to 9 match no case
     * and leave the list empty, so the screen shows no rows. Each entry gets a display name from a
     * string resource, a numeric category id written as a string, false, and 40, or 50 in parts 2
     * and 7. The order of the add calls is the order on screen. Scores are not set here;
     * refreshScores fills them in later.
     */
    private void loadSubcats() {
        subcats = new ArrayList<>();
        switch (part.getPartId()) {
            case 1:
                subcats.add(new BaiKeSubCat(getString(R.string.nuobeier), "139", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shicizhexue), "136", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.history), "21", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tianchaolishi2), "40", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.hanshi), "140", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.yuanshi), "130", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.mingshi), "126", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.qingshi), "125", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhongguojindaishi1), "105", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhongguojindaishi2), "106", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhongguogudaiwenxue), "107", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhongguogudaiwenxue2), "108", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhongguoxiandaiwenxue1), "115", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhongguoxiandaiwenxue2), "116", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shijielishi), "41", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.waiguowenxue), "104", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.waiguoyishu), "34", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.wenhualvyou), "38", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.dili), "31", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shibohui), "54", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.dongwushijie), "55", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.dongwushijie2), "63", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.dongwushijie3), "64", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.chunjie), "92", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.dongbeihua), "117", false, 40));
                break;
            case 2:
                subcats.add(new BaiKeSubCat(getString(R.string.quanyecha), "52", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.huoyin), "26", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.huoyin2), "77", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.qilongzhu), "27", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.haizeiwang), "28", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.haizeiwang2), "62", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.labixiaoxin), "53", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.mingzhentankenan), "58", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.sishen), "75", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.xiamuyourenzhang), "80", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.yinhun), "86", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.jiatingjiaoshi), "122", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.ashuai), "141", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.qinshimingyue), "142", false, 50));
                break;
            case 3://国学Lv类目
                // Builds 21 generated entries named 国学Lv1 to 国学Lv21 instead of using string
                // resources. Every one carries the id "100", so they share one stored score in
                // refreshScores and one lookup in getDescription, which has no case for 100.
                for (int count = 0; count < 21; count++) {
                    subcats.add(new BaiKeSubCat("国学Lv" + (count + 1), "100", false, 40));
                }
                break;
            case 4:
                subcats.add(new BaiKeSubCat(getString(R.string.hongloumeng), "11", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.sanguo), "12", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.Shuihuzhuan), "13", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.xiyouji), "14", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.Jinyongchuji), "24", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.Jinyonggaoji), "25", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.gulongchuji), "59", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.gulonggaoji), "60", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.daomubiji1), "83", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.daomubiji2), "84", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.harrypotter), "109", false, 40));
                break;
            case 5:
                subcats.add(new BaiKeSubCat(getString(R.string.yingshidaquan), "39", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tcwl), "18", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.dagaxiu), "131", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tiantianxiangshang), "132", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.haoshengyin), "134", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.woshigeshou), "133", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tcwl2012), "71", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.wuyuetian), "70", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhenhuanzhuan1), "73", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhenhuanzhuan2), "74", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.woaijigeci1), "81", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.woaijigeci2), "82", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.zhouxingchi_1), "91", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.taitannikehao), "93", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.vae), "101", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.aiqinggongyu), "103", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shenghuodabaozha), "110", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.laoyouji), "114", false, 40));
                break;
            case 6:
                subcats.add(new BaiKeSubCat(getString(R.string.dizhengchangshi), "135", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.xinjiaogui), "137", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.wenmingliyi), "123", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.meishiwenhua), "51", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.yangsheng), "43", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.chihuo), "36", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.qiushen), "32", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.banrmi), "17", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.jiankangchangshi), "50", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.ditanshenghuo), "56", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.iq_test_1), "87", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.iq_test_2), "88", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.xinlixue), "129", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shenghuobaike), "35", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shenghuobaike2), "94", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shenghuobaike3), "95", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shenghuobaike4), "96", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shenghuobaike5), "97", false, 40));
                break;
            case 7:
                subcats.add(new BaiKeSubCat(getString(R.string.youxibaike), "44", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.xianjianchuji), "22", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.xianjiangaoji), "23", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.gujian), "102", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.gujian2), "121", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.dota), "30", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.dnf), "61", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.jianwangsan), "120", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.yingxionglianmeng), "57", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.paopaokadingche), "138", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.moshoushijie1), "65", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.moshoushijie2), "66", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.moshoushijie3), "67", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.moshoushijie4), "68", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.moshoushijie5), "69", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.moshouzhengba), "72", false, 50));
                subcats.add(new BaiKeSubCat(getString(R.string.sanguosha), "85", false, 50));
                break;
            case 8:
                subcats.add(new BaiKeSubCat(getString(R.string.Aoyun), "20", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.nba), "19", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.football_one), "46", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.football_two), "47", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tiyuzhishi), "48", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tiyuzhishi2), "111", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tiyuzhishi3), "112", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tiyuzhishi4), "113", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.manlianqiumi1), "78", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.manlianqiumi2), "79", false, 40));
                break;
            case 9:
                subcats.add(new BaiKeSubCat(getString(R.string.qichezhijia), "42", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.jiache), "29", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.jinrongcaijing), "49", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.chengxuyuan), "37", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.xingzheng), "76", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.kuaiji), "124", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shangye_1), "89", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.shangye_2), "90", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tianwen1), "127", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.tianwen2), "128", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.yiyaojiangkang1), "98", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.yiyaojiangkang2), "99", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.erjijianzhushi1), "118", false, 40));
                subcats.add(new BaiKeSubCat(getString(R.string.erjijianzhushi2), "119", false, 40));
                break;
        }
    }

    /**
     * Reloads each entry's score from ScoreGoldStore by its string category id, then redraws the
     * list. This runs on every onResume, so a score earned in the game screen shows up on return.
     * Entries that share an id, such as the part-3 levels, always receive the same score.
     */
    private void refreshScores() {
        for (BaiKeSubCat subCat : subcats) {
            int score = ScoreGoldStore.getScore(subCat.getCateId());
            subCat.setScore(score);
        }
        adapter.refresh();
        // post defers the loop until after the pending layout pass, when the ListView's children
        // reflect the refreshed adapter. Only rows currently on screen are children, so rows
        // scrolled out of view are not visited.
        listView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View view = listView.getChildAt(i);
                    // getChildAt returns null for an index it holds no child for; such slots are
                    // skipped rather than passed on.
                    if (view == null) continue;
                    // Each visible row is wrapped in its own one-element array and passed through
                    // a call chain with the argument 3000L, once per row rather than once for all
                    // rows together.
                    e.a(new View[]{view}).a(3000L).q().g();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again whenever the user comes back, for example
        // from BaiKeGameActivity. The list is therefore first drawn, and later updated, from here.
        refreshScores();
    }

    /**
     * Maps a numeric category id to its introduction text or to null; null sends onSubcatClick
     * straight to the game. Several ids share one text through fall-through cases, for example 22
     * and 23, or 65 through 69. Ids used in loadSubcats that have no case here, such as 139 or
     * 100, get null from the default branch.
     */
    private String getDescription(int baikeId) {
        switch (baikeId) {
            case 11:
                return "《红楼梦》，原名《石头记》，曹雪芹著，中国古代四大名著之一。是一部具有高度思想性和艺术性的伟大作品，作者根据家族的兴衰的艺术升华，对封建科举制度、包办婚姻、等级制度及社会统治思想等都进行了深刻的批判。";
            case 12:
                return "中国第一部长篇章回体历史演义的小说，以描写战争为主，反映了魏、蜀、吴三个政治集团之间的政治和军事斗争，大致分为黄巾之乱、董卓之乱、群雄逐鹿、三国鼎立、三国归晋五大部分。在广阔的背景下，上演了一幕幕波澜起伏、气势磅礴的战争场面，成功刻画了近五百个人物形象，其中曹操、刘备、孙权、诸葛亮、周瑜、关羽、张飞等人物形象脍炙人口，不以敌我叙述方式对待各方的历史描述，对后世产生了极其深远的影响。";
            case 13:
                return "《水浒传》又名《忠义水浒传》，一般简称《水浒》，作于元末明初，是中国四大名著之一，由施耐庵著，罗贯中编次.是中国历史上第一部用白话文写成的章回小说，开创了白话章回小说的先河。对中国乃至东亚的叙事文学都有极深远的影响。";
            case 14:
                return "《西游记》是中国古典四大名著之一，由吴承恩编写而成。此书描写的是孙悟空、猪八戒、沙悟净保护唐僧西天取经的传奇故事。作者通过虚幻的世界，对封建统治者的态度颇可玩味。（沙僧：“大师兄，师傅被妖怪抓走啦~~~”）";
            case 16:
                return "“关关雎鸠，在河之洲。窈窕淑女，君子好逑。”诗词是古人给我们留下的宝贵财富，你了解多少呢？";
            case 17:
                return "甩掉节操再答题~~~";
            case 18:
                return "各热门网络事件汇聚~";
            case 19:
                return "NBA（全称National Basketball Association），美国第一大职业篮球赛事，其中产生了威尔特·张伯伦、奥斯卡·罗伯逊、迈克尔·乔丹、科比·布莱恩特、勒布朗·詹姆斯等篮球巨星。该协会一共拥有30支球队，分属两个联盟：东部联盟和西部联盟；而每个联盟各由三个赛区组成，每个赛区有五支球队。30支球队当中有29支位于美国本土，另外一支来自加拿大的多伦多。";
            case 20:
                return "奥林匹克运动会,是国际奥林匹克委员会主办的包含多种体育运动项目的国际性运动会，每四年举行一次。奥林匹克运动会最早起源于古希腊，因举办地在奥林匹亚而得名。奥林匹克运动会现在已经成为了和平与友谊的象征，它是一种融体育、教育、文化为一体的综合性、持续性、世界性的活动，也是一种文化的传播体现，这样的传播在奥运会中能得到充分的展示。";
            case 21:
                return "博古通今、才高识远~";
            case 22:
            case 23:
                return "最好的国产游戏系列之一~";
            case 24:
            case 25:
                return "飞雪连天射白鹿,笑书神侠倚碧鸳!";
            case 26:
                return "我本来想过着随便当个忍者，随便赚点钱……然后和不美又不丑的女人结婚生两个小孩，第一个是女孩，第二个是男孩……等长女儿结婚，儿子也能够独当一面的时候，就从忍者的工作退休……之后，每天过着下将棋或围棋的悠闲隐居生活……然后比自己的老婆还要早老死……我就是想过这种生活…… by 鹿丸";
            case 27:
                return "《七龙珠》对许多80后来说这部经典漫画是儿时一段无法割舍的情缘。来试试回答这些题目，能否让你回忆起年少的感觉？（只要能找到7个球，就能改变屌丝的命运。恩，我说的不是双色球~~）";
            case 28:
                return "我就是要成为海贼王的男人!!!";
            case 30:
                return "寂寞的女人穿丝袜，寂寞的男人打Dota(由晨风提供题库)。";
            case 31:
                return "世界之大，无奇不有~";
            case 32:
                return "危机来临时，希望我们是做好准备了的！";
            case 36:
                return "吃货的最高境界就是当一个吃货变成植物人，几乎不可能醒来的时候，你可以在他耳边不停的说：“你最爱吃的绿茶穆司蛋糕做好了，快点起床啦！”他马上坐起来说“我要七分熟”。";
            case 37:
                return "你只看到我在不停的忙碌，却没看到我奋斗的热情。你有你的朝九晚五，我有我的通宵达旦。你否定我的现在，我决定我的未来。你可以轻视我的 存在，我会用代码证明这是谁的时代！Coding是注定痛苦的旅行，路上少不了Bug和Change，但那又怎样？哪怕执行不了，也要编得漂亮！我是程序员，我为自己带盐！";
            case 38:
                return "我最喜欢的旅行，就是在一个小城漫无目的地游荡，喜欢在小城迷失方向，喜欢阳光好时老房子明暗的光线，喜欢不起眼的窗台上散漫着奔放的花儿，喜欢陌生的老人温暖的微笑，喜欢不事张扬，浑然天成，喜欢与N个小惊喜不期而遇……";
            case 39:
                return "系数那些经典的电影~~~";
            case 40:
                return "博古通今、才高识远~";
            case 45:
                return "中秋的这些小知识你知道多少呢？";
            case 46:
            case 47:
                return "足球运动是目前全球体育界最具影响力的单项体育运动，故有世界第一大运动的美称。一场精彩的足球比赛，吸引着数以亿计的观众，它已成为电视节目中的重要内容，有关足球方面的报道，占据着世界各种报刊的篇幅，当今足球运动已成为人们生活中不可缺少的组成部分。据不完全统计，当前世界上经常参加比赛的球队约80万支，登记注册的运动员约4000万人，其中职业运动员约10万人。";
            case 50:
                return "健康是人生的第一财富!";
            case 51:
                return "世界上最幸福的事之一,和心爱的人一起吃遍美食~";
            case 52:
                return "正在读初中三年级的女生——日暮戈薇是一名家住在神社的普通女孩子。15岁生日那天，被妖怪──百足妖妇拖入神社的枯井中，来到了500年前的日本战国时代，并与已被封印的半妖——犬夜叉相遇。犬夜叉自称是为得到四魂之玉以成为真正的妖怪，实际上并非完全如此。来到战国时代的戈薇被误认为已逝世的巫女桔梗，而後因其灵力、相貌及体内的四魂之玉而令众人认为是桔梗的转世。由於戈薇唤醒了犬夜叉又不小心将四魂之玉用箭射碎，并散至各地。为了收集四魂之玉碎片，犬夜叉与戈薇踏上了旅途，而与犬夜叉以及后来出现的小妖狐七宝、法师弥勒和退治师珊瑚一同搜集四魂之玉。而且各人都是向著同样是收集四魂之玉的妖怪——奈落为目标进发。";
            case 53:
                return "小新是一个年仅5岁，正在幼儿园上学的小男孩。他内心早熟，喜欢欣赏并向美女搭讪。最初小新与父亲广志和母亲美伢组成一个三人家族。随后又添加了流浪狗小白，日子频繁琐碎却不乏温馨感动。随着故事展开，又加入了新的成员妹妹野原葵。《蜡笔小新》是最个性张扬的时代卡通人物之一，深受小朋友和童心未泯人士的欢迎。";
            case 54:
                return "世界博览会（Word Exposition、world’s Fair），又称国际博览会及万国博览会，简称世博会、世博、万博，是一项由主办国政府委托有关部门举办的有较大影响和悠久历史的国际性博览活动。参展者向世界各国展示当代的文化、科技和产业上正面影响各种生活范畴的成果。";
            case 55:
                return "雨季过了，又到了交配的季节...";
            case 57:
                return "这个游戏叫英雄联盟，不是撸哦撸!!!";
            case 58:
                return "真相永远只有一个！";
            case 59:
            case 60:
                return "古龙，原名熊耀华。著名武侠小说家，新派武侠小说泰斗和宗师。古龙与金庸、梁羽生并称为中国武侠小说三大宗师。他的武侠小说创作理念是“求新求变”，不受传统拘束，将中外经典镕铸一炉，他为“武侠美学”理念的形成与“武侠文化”的推广作出了巨大贡献。古龙为人豪气干云，才华惊人，以无比丰富的创作力，留下了70多部精彩绝伦、风行天下的武侠巨作，影响巨大，开创了近代武侠小说新纪元，将武侠文学推上了一个新的高峰。";
            case 62:
                return "我就是要成为海贼王的男人!!!";
            case 63:
            case 64:
                return "动物的世界很奇妙~";
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
                return "这是一个神奇的游戏，却悲剧了许多人~~";
            case 71:
                return "集合所有趣味，2012热门网络事件汇总，你了解多少？超级搞笑考题。神兽？ 骨灰？ 屌丝？ 想知道自己是啥级别的网民吗？";
            case 73:
            case 74:
                return "你只闻到本宫的欢宜香,却没有看到本宫的一丈红;你有你的崔槿汐,本宫有本宫的曹琴默;你可以轻视本宫的存在,本宫可以证明在宫中是谁的时代;争宠是段注定孤独的旅程,路上少不了贱人跟狐狸精;但那又怎样,即便被打进冷宫,也要死得漂亮！我是华妃年世兰 ，本宫为自己代言！";
            case 75:
                return "橘发少年黑崎一护是个正义感爆棚的高中生，与父亲、两个妹妹共同生活，从小他就有能看见鬼魂的本事，但并不以为意。一天夜里一只叫“虚”的怪物攻击了一护和他的家人，尾随怪物而来的死神朽木露琪亚身负重伤，只得将灵力转给一护，由他代死神之职。岂料“代职”一发不可收拾，一段时间后，尸魂界发现露琪亚的违规行为，来人将她抓走。为救出朋友，一护在浦原商店店主浦原喜助的帮助下，集结了井上织姬、石田雨龙、茶渡泰虎几位好友，一同前往尸魂界。与此同时，尸魂界瀞灵廷内一场惊天阴谋也在慢慢掀开……";
            case 77:
                return "我本来想过着随便当个忍者，随便赚点钱……然后和不美又不丑的女人结婚生两个小孩，第一个是女孩，第二个是男孩……等长女儿结婚，儿子也能够独当一面的时候，就从忍者的工作退休……之后，每天过着下将棋或围棋的悠闲隐居生活……然后比自己的老婆还要早老死……我就是想过这种生活…… by 鹿丸";
            case 78:
            case 79:
                return "曼彻斯特的天空永远是红色的！！！";
            case 80:
                return "夏目贵志从祖母夏目玲子的遗物中得到了那些契约书所做成的“友人帐”，他做出一个重要的决定：将友人帐中妖怪们的名字一一归还。在这样的夏目的身边，开始聚集起各种各样的妖怪们……能看到妖怪的少年夏目贵志，与招财猫外表的妖怪猫咪老师一起，为大家讲述一个个奇异、悲伤、怀念、令人感动的怪诞故事。";
            case 81:
            case 82:
                return "你是麦霸、我是歌神，看谁记的多~~";
            case 83:
            case 84:
                return "《盗墓笔记》系列是南派三叔的代表作，其堪称近年来中国出版界的神作，长期占据国内各大图书销售排行榜榜首，获得百万读者狂热追捧，盛赞不断。南派三叔凭此作名满天下，跻身中国超级畅销书作家行列。《盗墓笔记》系列创造了出版界的一个神话，与《鬼吹灯》共同开启了中国通俗小说界的“盗墓时代”。";
            case 85:
                return "《三国杀》一款热门的桌上游戏，该游戏融合了西方类似游戏的特点，并结合中国三国时期背景，以身份为线索，以卡牌为形式，集合历史、文学、美术等元素于一身。游戏能让你通过扮演耳熟能详的三国角色，在颠覆性的历史舞台中，演义一段扑朔迷离并充满刺激的较量。你将会充分体验到与玩家博弈的乐趣，它将是你聚会休闲的最佳伙伴。";
            case 87:
            case 88:
                return "脑筋急转弯最早起源于古代印度。就是指当思维遇到特殊的阻碍时，要很快的离开习惯的思路，从别的方面来思考问题。现在泛指一些不能用通常的思路来回答的的智力问答题。脑筋急转弯分类比较广泛：有益智类，搞笑类，数学类，成人类等。 脑筋急转弯是种娱乐方式，同时也是一种大众化的文字游戏。";
            case 91:
                return "如果说中国有查理·卓别林的话，那就是周星驰。";
            case 92:
                return "春节是中国民间最隆重最富有特色的传统节日，也是最热闹的一个古老节日。在春节期间，中国的汉族和很多少数民族都要举行各种活动以示庆祝。这些活动均以祭祀神佛、祭奠祖先、除旧布新、迎禧接福、祈求丰年为主要内容。活动丰富多彩，带有浓郁的民族特色。";
            case 93:
                return "《泰坦尼克号》的故事告诉我们，要逆袭,学画画";
            case 94:
            case 95:
            case 96:
            case 97:
                return "常吃夜宵，会得胃癌，因为胃得不到休息。 一个星期只能吃四颗鸡蛋，吃太多，对身体不好。 生活小常识，小处着眼，却有大用处~~";
            case 101:
                return "听许嵩的音乐，总能让人体会到前所未有的音乐灵感。很多人爱上许嵩是被他的歌词一击即中，流淌的情绪能击中你心里最柔软的一点，有时他却又调侃幽默令人会心一笑，有时信手拈来一曲中国风又让你领略他的文字功底…但他，却躲在文字背后波澜不惊。";
            case 102:
                return "《古剑奇谭》是一个关于剑的游戏，其中有爱有恨，有喜悦也有悲伤，有如诗如画、清丽婉约的儿女情长，也有如山如海、气势磅礴的苍生大义；她代表了中国人关于剑的美丽梦想、代表了一场中国古代仙侠文化的盛宴、更代表了一个关于剑的东方传奇。";
            case 103:
                return "故事围绕一幢名叫“爱情公寓”的普通出租式青年公寓展开。讲叙了公寓内四男三女之间所发生的形形色色搞笑、离奇、浪漫、感人的故事。（“好男人就是我，我就是曾小贤”）";
            case 105:
            case 106:
                return "中国的近现代史，是指中国自1840年以来直至现在的170多年的历史。中国近现代史，就其主流和本质来说，是中国一代又一代的人民群众和仁人志士为救亡图存而英勇奋斗、艰苦探索的历史；是中国各族人民在中国共产党的领导下，进行伟大的艰苦的斗争，经过新民主主义革命，赢得民族独立和人民解放的历史；是中国各族人民在中国共产党的领导下，经过社会主义革命、建设和改革，把一个极度贫弱的旧中国逐步变成一个初步繁荣昌盛、充满生机和活力的社会主义新中国的历史。";
            case 107:
            case 108:
                return "中国古代文学是中华文明的重要组成部分，它的历史悠久，其起源，约略同中华文明的起源同步。漫长的历史上曾经产生出一代又一代的杰出作家和数不清的优秀作品，出现了多姿多彩的体裁、题材、风格、流派，形成了各种各样的文学现象、文学潮流和文学理论， 内容极其丰富。这是一笔无比宝贵的文化遗产。在世界民族文学之林，我国古代文学以自己无比辉煌的成就和无比鲜明的独特风貌，占有重要的地位。";
            case 109:
                return "《哈利·波特》系列小说被翻译成七十四种语言，在全世界两百多个国家累计销量达五亿多册，位列史上非宗教、市场销售类图书首位。《哈利·波特》系列共有七本，其中前六部以霍格沃茨魔法学校为主要舞台，描写的是主人公哈利·波特在霍格沃茨魔法学校六年的学习生活和冒险故事。第七本描写的是哈利·波特在校外寻找魂器并消灭伏地魔的故事。这个人物惊诧文学江湖，让数不清的读者为之倾倒，这不得不说是文学史上的一个奇迹。罗琳这个富有想象力的魔法妈妈带给了无数人欢笑与泪水，更带给了全世界的哈迷一个美丽的梦。让世界文学进入新的潮流。";
            case 110:
                return "一个美女和四个科学阿宅屌丝的故事.";
            case 114:
                return "《老友记》之所以受人欢迎，其一是因为它完全具备消费良品的素质，而更重要的是，在不断的笑声中，它让我们看到了另一种和我们一样普通的生活，形形色色的人因为情感、原则、利益、地位等问题产生矛盾、闹出笑话，同时，亲情、友情、爱情也在这里升华。《老友记》无形中成为人们日常生活的一面镜子，可以让我们学习生活，去欣赏生活中的那些真善美。";
            case 115:
            case 116:
                return "中国现代文学是在中国社会内部发生历史性变化的条件下\ufe50广泛接受外国文学影响而形成的新的文学。它不仅用现代语言表现现代科学民主思想\ufe50而且在艺术形式与表现手法上都对传统文学进行了革新\ufe50建立了话剧\ufe51新诗\ufe51现代小说\ufe51杂文\ufe51散文诗\ufe51报告文学等新的文学体裁\ufe50在叙述角度\ufe51抒情方式\ufe51描写手段及结构组成上\ufe50都有新的创造\ufe50具有现代化的特点\ufe50从而与世界文学潮流相一致\ufe50成为真正现代意义上的文学。";
            case 117:
                return "在东北，有一种不耐烦，叫滚犊子；在东北，有一种傻，叫虎了吧唧；在东北，有一种脑残，叫山炮；在东北，有一种可能，叫备不住；在东北，有一种不可能，叫够呛；在东北，有一种另类，叫隔路。。。";
            case 118:
            case 119:
                return "考完这个，你就又可以加工资了~";
            case 120:
                return "玩了剑叁后在也不想玩网游了,包括剑叁";
            case 122:
                return "《家庭教师HitmanReborn》是一部关于黑手党的动漫。故事围绕意大利黑手党彭格列家族第十代首领沢田纲吉与家族成员的成长而展开的一系列故事。彭格列初代后裔沢田纲吉是一名做什么都不行的“废柴纲”，但为了培养他成为首领，意大利杀手里包恩受彭格列九代所托来到日本开始教育他。内心善良、不愿意伤害别人的他起初不想当黑手党首领，但为了不让同伴陷入危险，他开始承担起责任、一次又一次的战斗着，并逐渐地成长为一名优秀的首领。";
            case 124:
                return "会计学是专门研究会计的理论与方法的一门应用性学科。它是从会计实践中抽象出来，用以指导实践的理论。会计学属于经济科学。它运用一系列经济理论和范畴来建立它的概念和方法。会计学属于管理科学。它分担着经济管理的一个特定方面。";
            case 125:
                return "清朝是中国历史上第二个由少数民族建立的统一政权，也是中国最后一个封建帝制国家，对中国历史产生了深远影响。清朝前期，统一多民族国家得到巩固，基本上奠定了我国版图，同时君主专制发展到顶峰。1911年，辛亥革命爆发，清朝统治瓦解，从此结束了中国两千多年来的封建帝制。1912年2月12日，清帝被迫退位。清朝从后金建立开始算起，共有十二帝。";
            case 126:
                return "明朝是中国历史上最后一个由汉族建立的封建王朝。1368年由明太祖朱元璋建立，历经十二世、十六位皇帝，国祚276年。明初定都于应天府，1421年迁都至顺天府，而应天府改称为南京。因明朝的皇帝姓朱，故又称朱明。1644年，李自成攻入北京，明毅宗朱由检于煤山自缢，明亡。随后，满清入主中原，1662年永历帝朱由榔被杀，1683年清军占领台湾，明郑结束。明朝是中国继周朝、汉朝和唐朝之后的繁盛时代，史称“治隆唐宋”、“远迈汉唐”。 大明，无汉唐之和亲，无两宋之岁币，天子御国门，君主死社稷，为后世子孙所敬仰。";
            case 130:
                return "元朝由蒙古族建立，是中国历史上第一个由少数民族建立的大一统帝国。1206年铁木真建立蒙古汗国。1260年忽必烈即位大汗并建元“中统”，1271年忽必烈取《易经》“大哉乾元”之意改国号为元，1279年灭南宋，统一中国。元朝的疆域空前广阔，北至北海、东到日本海，西藏和台湾第一次被纳入中国版图。";
            case 131:
                return "辛晓琪？王宝强？何炅？大张伟？呀！还有王菲！去要签名啊！（由星河同学推荐）";
            case 132:
                return "您现在收看的是大型功德礼仪高端深度娱乐真人脱口秀节目特步《天天向上》!!(感谢星河同学收集整理)";
            case 133:
                return "湖南卫视“领SHOW2013”的开篇之作，集结乐坛资深唱将、中流砥柱和新生代佼佼者打造独一无二的顶级豪华音乐盛宴。《我是歌手》(感谢星河同学收集整理)";
            case 134:
                return "去年夏天，你转椅子了么？";
            case 135:
                return "地震又称地动、地振动，是地壳快速释放能量过程中造成振动.地震常常造成严重人员伤亡，能引起火灾、水灾、有毒气体泄漏、细菌及放射性物质扩散，还可能造成海啸、滑坡、崩塌、地裂缝等次生灾害。了解一些抗震救灾常识，关键时候说不定能用的上";
            case 136:
                return "中华文化博大精深，处处闪烁着哲学思想的光辉。来看看古人给我们留下宝贵诗词，都有着哪些哲学意味！哲学题内涵丰富，易引人深思，强烈建议您购买计时器和错题本后再进行本次答题~（本题包[踏雪寻梅]友情整理）";
            case 137:
                return "被称为史上最严格的“新交规”将于 2013 年 1 月 1 日正式实施，您的12分hold住么？";
            case 138:
                return "我得飘得飘得意的飘,一起来“全民漂移”吧。(感谢星河同学收集整理)";
            case 140:
                return "汉朝，分为西汉和东汉，亦有以西汉与东汉的首都代指，合称两京。是继秦朝之后强盛的大一统帝国。汉代被称为“炎汉”。又因皇帝姓刘而称“刘汉”。公元前202年高祖刘邦建汉，定都长安。文景之治后，汉武帝时期达到极盛，昭宣时期再次复兴。公元九年，王莽篡夺政权，西汉结束。25年，刘秀称帝，建立东汉，定都洛阳。开创了光武中兴和明章之治，汉朝时期，许多人将汉朝和约略同时期欧洲的罗马帝国并列为当时世界上最先进的文明及强大帝国。(by青禾收集整理)";
            case 141:
                return "阿衰，是漫画《阿衰on line》里的主人公，他和他的同学、老师、家长之间发生了一桩桩生活中的趣事。故事里的阿衰为人张扬轻浮，缺少稳重。好胡思乱想、不切实际、异想天开、总奢望天上掉馅饼。好吃懒做，不成熟，非常懒而使得故事滑稽爆笑而深受学生的欢迎。(by 星河同学收集整理)";
            case 142:
                // The \n escapes split this text into separate lines when the dialog shows it.
                return "过情关，谁敢闯\n望明月，心悲凉\n千古恨，轮回尝\n眼一闭，谁最狂\n这世道的无偿，注定敢爱的人一身伤. \n《秦时明月》播出于2007年，是一部由杭州玄机科技制作的大型武侠3D动漫，以秦朝为背景，展现出一幕幕动人的历史故事与百家争鸣。从第一部《百步飞剑》开始已播出四部，预计七部。是近年来为数不多的优秀的国产动漫。曾经两次获得法国戛纳电视节最佳展片，入选《日本2010数字内容白皮书》，被誉为国产动漫的典范. \n天下，已被统一，六国，终于归秦，一切似乎已经尘埃落定。\n但，这仅仅是表面。\n乱世，仍在继续。\n纷争，推动历史\n究竟谁，才是最后的赢家\n这个由剑开始的故事，必将用剑来终结\n (by 松风竹影 收集整理)";
            default:
                // Reached for every id without a case, so callers must handle null, as
                // onSubcatClick does through TextUtils.isEmpty.
                return null;
        }
    }
}
