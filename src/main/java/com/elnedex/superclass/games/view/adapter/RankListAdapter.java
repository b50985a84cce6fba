/*
 * Adapts a list of ranking entries to a list view, one recycled row per entry with a view holder
 * kept in the row's tag. getView fills in the avatar, display name, optional introduction, rank
 * marker, level, region and count, and sets click listeners that open the user's author page. The
 * type string given at construction decides whether the count column is written. setRanks swaps
 * the backing list and asks the list to redraw.
 */
package com.elnedex.superclass.games.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.AreaUtil;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.model.rank.RankInfo;
import com.elnedex.superclass.util.preferences.ThemeColor;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.util.List;

/**
 * 排行榜列表适配器
 */
public class RankListAdapter extends BaseAdapter {
    /**
     * Public, so callers can read the current list; replace it through setRanks so the view is
     * told to redraw.
     */
    public List<RankInfo> ranks;

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * An empty or null value means the right-hand column shows the other-game level.
     */
    private String type;

    public RankListAdapter(Activity activity, List<RankInfo> ranks, String type) {
        this.ranks = ranks;
        this.activity = activity;
        this.type = type;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRanks(List<RankInfo> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks == null ? null : ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_rank, parent, false);
            holder = new RankViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        // The final local lets the click lambdas below capture the entry bound to this row.
        final RankInfo rankInfo = ranks.get(position);
        holder.headView.setUserHead(rankInfo.getName(), rankInfo.getHeadImgUrl());

        String name = rankInfo.getName();
        // Two placeholder names are shown as a generic unnamed-user label. The name must not be
        // null, since equals is called on it.
        if (name.equals("游客") || name.equals("我的页面可改名")) {
            name = "未命名用户";
        }
        holder.nameText.setText(name);

        if (!TextUtils.isEmpty(rankInfo.getIntroduce())) {
            holder.introText.setText(rankInfo.getIntroduce());
            holder.introText.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row never shows the previous
            // entry's introduction.
            holder.introText.setText("");
            holder.introText.setVisibility(View.GONE);
        }

        // Ranks "1" to "3" get a medal image and an empty index text. Any other rank hides the
        // image but keeps its space (INVISIBLE), so the text sits where it would otherwise, and
        // shows the rank as text.
        if (rankInfo.getRank().equals("1")) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.icon_rank_1);
            holder.rankIndex.setText("");
        } else if (rankInfo.getRank().equals("2")) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.icon_rank_2);
            holder.rankIndex.setText("");
        } else if (rankInfo.getRank().equals("3")) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.icon_rank_3);
            holder.rankIndex.setText("");
        } else {
            holder.rankIcon.setVisibility(View.INVISIBLE);
            holder.rankIndex.setText(rankInfo.getRank() + "");
        }
        holder.levelText.setText("LV." + rankInfo.getLevel());
        // Only the level colour follows the current theme colour.
        holder.levelText.setTextColor(ThemeColor.getThemeColor());
        // Joins province and city names with a space; both are looked up using the province code.
        holder.areaText.setText(AreaUtil.getProviceByCode(rankInfo.getProvinceCode()) + " " + AreaUtil.getCityByCode(rankInfo.getProvinceCode(), rankInfo.getCityCode()));

        // When type is non-empty this row's count text is left as it is, neither written nor
        // cleared.
        if (TextUtils.isEmpty(type)) {
            holder.rightNum.setText(rankInfo.getOtherGameLevel() + "关");
        }

        // The listeners are replaced on each bind, so a recycled row opens the user of the entry
        // it now shows, not the one it first held.
        holder.headView.setOnClickListener(view -> onHeadClick(rankInfo, view));
        holder.nameText.setOnClickListener(view -> onNameClick(rankInfo, view));
        return convertView;
    }

    private void onHeadClick(RankInfo rankInfo, View v) {
        openAuthorCenter(rankInfo.getUuid());
    }

    private void onNameClick(RankInfo rankInfo, View v) {
        openAuthorCenter(rankInfo.getUuid());
    }

    private void openAuthorCenter(String targetUser) {
        Intent intent = new Intent(activity, AuthorCenterActivity.class);
        intent.putExtra("search_user_id", targetUser);
        // The request code 9000 is returned to the hosting activity's onActivityResult when the
        // author page finishes.
        activity.startActivityForResult(intent, 9000);
    }

    class RankViewHolder {
        @BindView(viewId = R.id.iv_rank_index)
        ImageView rankIcon;//排行标志
        @BindView(viewId = R.id.tv_is_vip)
        TextView vipTag;
        @BindView(viewId = R.id.tv_rank_index)
        TextView rankIndex;//显示排行
        @BindView(viewId = R.id.iv_user_head)
        UserHeadView headView;//显示用户头像
        @BindView(viewId = R.id.tv_right_num)
        TextView rightNum;
        @BindView(viewId = R.id.tv_name)
        TextView nameText;
        @BindView(viewId = R.id.tv_introduce)
        TextView introText;
        @BindView(viewId = R.id.tv_level)
        TextView levelText;
        @BindView(viewId = R.id.tv_area)
        TextView areaText;

        RankViewHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }
}
