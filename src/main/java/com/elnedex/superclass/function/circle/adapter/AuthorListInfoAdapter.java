/*
 * Feeds a ListView with author summaries, one row per AuthorListInfo, showing level, region, name,
 * introduction, VIP mark and avatar. Rows are recycled through a holder whose fields ViewInjector
 * fills from @BindView ids. bindView fills the row and substitutes fallback text for missing
 * values. The avatar's tag records the last URL that finished loading. A load with failure options
 * and a listener starts only when the row's URL differs from that tag.
 */
package com.elnedex.superclass.function.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.image.DisplayOptions;
import com.brinotia.base.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.AreaUtil;
import com.elnedex.superclass.function.circle.model.AuthorListInfo;

import java.util.List;

/**
 * 功能描述:作者列表 <br/>
 */
public class AuthorListInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * getCount and getItem treat a null list as empty, while getView indexes the list directly.
     */
    private List<AuthorListInfo> authors;
    private Context context;

    public AuthorListInfoAdapter(Context context, List<AuthorListInfo> authors) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.authors = authors;
    }

    public void setAuthors(List<AuthorListInfo> authors) {
        this.authors = authors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return authors == null ? 0 : authors.size();
    }

    @Override
    public Object getItem(int position) {
        return authors == null ? null : authors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorViewHolder holder;
        if (convertView == null) {
            // New rows are inflated with the inflater from the constructor and keep their holder
            // as the tag; recycled rows reuse that holder.
            convertView = inflater.inflate(R.layout.item_author_info, parent, false);
            holder = new AuthorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AuthorViewHolder) convertView.getTag();
        }
        // Takes the entry straight from the list rather than through getItem.
        bindView(authors.get(position), holder);
        return convertView;
    }

    private void bindView(AuthorListInfo author, final AuthorViewHolder holder) {
        String level = "LV." + author.getLevel();
        holder.levelView.setText(level);
        String code = author.getProvinceCode();
        String cityCode = author.getCityCode();

        // Joins the province name and the city name without a separator, both looked up by
        // AreaUtil from the author's codes. The city lookup also receives the province code.
        String region = "地区：" + AreaUtil.getProviceByCode(code) + AreaUtil.getCityByCode(code, cityCode);
        holder.regionView.setText(region);

        // 加载名字
        String name = author.getName();
        // A guest name, or an empty or null name, is replaced by the unnamed-user label.
        if ("游客".equals(name) || TextUtils.isEmpty(name)) {
            name = "未命名用户";
        }
        holder.nameView.setText(name);

        // 简介
        String intro = author.getIntroduce();
        // A missing introduction falls back to a placeholder. The text is then always wrapped with
        // the 简介： prefix and a closing 。.
        if (TextUtils.isEmpty(intro)) {
            intro = "暂无简介";
        }
        holder.introView.setText("简介：" + intro + "。");

        holder.vipView.setVisibility(author.isVip() ? View.VISIBLE : View.GONE);

        // 加载头像
        if (!TextUtils.isEmpty(author.getHeadImgUrl())) {
            ImageLoader.getInstance().displayImage(author.getHeadImgUrl(), holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.icon_head_unlogin);
        }

        // 头像控件的tag保存已加载成功的地址，相同地址不再重复加载
        String newUrl = author.getHeadImgUrl();
        // Example: if this row last finished loading the same URL, the tag equals newUrl and no
        // tracked load starts. A different URL, or a tag cleared by an earlier failure, starts
        // one.
        if (holder.avatarView.getTag() != null && holder.avatarView.getTag().equals(newUrl)) {
            LogUtil.error("loadImg 已经加载过了 " + newUrl);
        } else {
            // These options use the default head as the failure image.
            DisplayImageOptions options = DisplayOptions.createOptionsWithFailImage(true, true, R.drawable.icon_head_unlogin);
            ImageLoader.getInstance().displayImage(newUrl, holder.avatarView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    LogUtil.debug("loadImg onLoadingFailed " + imageUri);
                    // On failure the default head is shown and the tag is cleared, so the next
                    // bind of this row loads the URL again.
                    holder.avatarView.setImageResource(R.drawable.icon_head_unlogin);
                    holder.avatarView.setTag(null);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogUtil.debug("loadImg onLoadingComplete " + imageUri);
                    // A completed load with an empty URI is treated like a failure. Otherwise the
                    // URI becomes the tag used by the duplicate check above.
                    if (TextUtils.isEmpty(imageUri)) {
                        holder.avatarView.setImageResource(R.drawable.icon_head_unlogin);
                        holder.avatarView.setTag(null);
                    } else {
                        holder.avatarView.setTag(imageUri);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    LogUtil.debug("loadImg onLoadingCancelled " + imageUri);
                }
            });
        }
    }

    class AuthorViewHolder {
        @BindView(viewId = R.id.iv_user_head)
        CircleImageView avatarView;
        @BindView(viewId = R.id.tv_user_name)
        TextView nameView;
        @BindView(viewId = R.id.tv_is_vip)
        TextView vipView;
        @BindView(viewId = R.id.tv_user_level)
        TextView levelView;
        @BindView(viewId = R.id.tv_country)
        TextView regionView;
        @BindView(viewId = R.id.tv_introduce)
        TextView introView;//简介

        AuthorViewHolder(View convertView) {
            ViewInjector.bindView(this, convertView);
        }
    }
}
