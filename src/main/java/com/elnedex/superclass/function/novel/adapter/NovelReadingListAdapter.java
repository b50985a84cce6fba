/*
 * Feeds the reading screen's list, where each ReadingItem is a chapter title, a paragraph of
 * content, or a slot for a feed ad. An item with adPosition of zero or more points at an index in
 * nativeAds. getItemViewType maps that ad's image mode to one of the holder's type constants, and
 * getView hands ad types to CsjFeedExpressAdView while text goes through getTextItemView. Ads
 * reported through addClosedAd count as absent, so their slot falls back to an empty text row. The
 * font choice is read from ReadingSettings in the constructor and read again by refreshFont.
 */
package com.elnedex.superclass.function.novel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.view.alignTextView.CBAlignTextView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.csj.CsjFeedExpressAdView;
import com.elnedex.superclass.function.novel.model.local.ReadingItem;
import com.elnedex.superclass.function.novel.reader.FontLoader;
import com.elnedex.superclass.function.novel.reader.ReadingSettings;

import java.util.ArrayList;
import java.util.List;

public class NovelReadingListAdapter extends BaseAdapter {

    private Context context;
    private List<ReadingItem> items;
    private Typeface typeface;
    /**
     * True when the ReadingSettings font type is 0; the typeface loaded in the constructor is then
     * applied, otherwise the system default is used.
     */
    private boolean useCustomFont;

    List<TTNativeExpressAd> nativeAds;
    /**
     * Created on first use by addClosedAd; getAdByPosition treats any ad in this list as missing.
     */
    List<TTNativeExpressAd> closedAds;

    public NovelReadingListAdapter(Context context, List<ReadingItem> items) {
        this.context = context;
        this.items = items;

        this.typeface = FontLoader.loadTypeface(context, 1);
        this.useCustomFont = ReadingSettings.getFontType() == 0;
    }

    public void setItems(List<ReadingItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void refreshFont() {
        useCustomFont = ReadingSettings.getFontType() == 0;
        this.notifyDataSetChanged();
    }

    /**
     * The list must be non-null because it is iterated; each ad is bound to this adapter through
     * CsjFeedExpressAdView before the list refreshes.
     */
    public void setNativeAds(List<TTNativeExpressAd> nativeAds) {
        this.nativeAds = nativeAds;
        for (TTNativeExpressAd ad : nativeAds) {
            CsjFeedExpressAdView.bindAdListener(ad, this);
        }
        this.notifyDataSetChanged();
    }

    public void addClosedAd(TTNativeExpressAd ad){
        if(closedAds == null){
            closedAds = new ArrayList<>();
        }
        closedAds.add(ad);
        this.notifyDataSetChanged();
    }

    /**
     * Returns null for a null list, an index out of range, a null entry or a closed ad, and
     * callers then fall back to a text row.
     */
    private TTNativeExpressAd getAdByPosition(int position) {
        LogUtil.debug(  "getAdByPosition adPosition="+position + " size=" + (nativeAds == null ? null : nativeAds.size()));
        if (nativeAds != null && position >= 0 && position < nativeAds.size()) {
            if (nativeAds.get(position) != null) {
                TTNativeExpressAd ad = nativeAds.get(position);
                if(closedAds != null && closedAds.contains(ad)){
                    LogUtil.debug("getAdByPosition 广告已关闭");
                    return null;
                }
                return ad;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are six types, 0 through 5, matching the ReadingViewHolder constants, so the list
        // recycles a view only among items of the same type.
        return 6;
    }
    @Override
    public int getItemViewType(int position) {
        ReadingItem item = (ReadingItem) getItem(position);
        // Image mode 4 maps to TYPE_SMALL_IMAGE (1), 2 to TYPE_LARGE_IMAGE (2), 3 to TYPE_VIDEO
        // (3), 5 to TYPE_GROUP_IMAGE (4) and 16 to TYPE_VERTICAL_IMAGE (5). Any other mode, or a
        // missing ad, gives TYPE_NORMAL.
        if (item.adPosition >= 0) {
            TTNativeExpressAd ad = getAdByPosition(item.adPosition);
            if(ad != null){
                if (ad.getImageMode() == 2) {
                    return 2;
                }else if(ad.getImageMode() == 3){
                    return 3;
                }else if(ad.getImageMode() == 4){
                    return 1;
                }else if(ad.getImageMode() == 5){
                    return 4;
                }else if(ad.getImageMode() == 16){
                    return 5;
                }
            }
        }
        return ReadingViewHolder.TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadingItem item = (ReadingItem) getItem(position);
        // Plain text items skip the ad lookup entirely.
        if(item.adPosition < 0){
            return getTextItemView(convertView,parent,position);
        }
        TTNativeExpressAd ad = getAdByPosition(item.adPosition);
        int type = getItemViewType(position);
        switch (type) {
            case ReadingViewHolder.TYPE_NORMAL:
                // A slot whose ad is missing or closed ends up here, and bindTextItem then hides
                // both of its text views.
                return getTextItemView(convertView,parent,position);
            case ReadingViewHolder.TYPE_SMALL_IMAGE:
            case ReadingViewHolder.TYPE_LARGE_IMAGE:
            case ReadingViewHolder.TYPE_VIDEO:
            case ReadingViewHolder.TYPE_GROUP_IMAGE:
            case ReadingViewHolder.TYPE_VERTICAL_IMAGE:
                return CsjFeedExpressAdView.getVideoView(context, convertView, parent, ad);
            default:
                return getTextItemView(convertView,parent,position);
        }

    }
    private View getTextItemView( View convertView, ViewGroup parent,int position) {
        ReadingItem item = (ReadingItem) getItem(position);
        // convertView may be an ad view recycled into a slot that fell back to text, so it is
        // inflated again unless its tag is a ReadingViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof ReadingViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_novel_reading, parent, false);
            convertView.setTag(new ReadingViewHolder(convertView));
        }
        ReadingViewHolder holder = (ReadingViewHolder) convertView.getTag();
        // The text size is applied through ReadingSettings on every bind, so recycled rows pick up
        // the current setting.
        ReadingSettings.setTextSizeSp(holder.contentText, 22);
        bindTextItem(item, holder);
        return convertView;
    }

    private void bindTextItem(ReadingItem item, ReadingViewHolder holder) {
        // For an ad slot with no usable ad, both views are hidden, so the row shows no text.
        if (item.adPosition >= 0) {
            holder.contentText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            return;
        }
        // A non-empty chapterTitle makes this a title row. Otherwise the content view is reset and
        // shown, and the content is concatenated with "" so a null shows as the text "null".
        if (!TextUtils.isEmpty(item.chapterTitle)) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.titleText.setText(item.chapterTitle);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.reset();
            holder.contentText.setText("" + item.content);
        }
        // The typeface is set in both branches on every bind, because a recycled view may still
        // hold the other choice.
        if (useCustomFont) {
            holder.contentText.setTypeface(typeface);
            holder.titleText.setTypeface(typeface);
        } else {
            holder.contentText.setTypeface(null);
            holder.titleText.setTypeface(null);
        }
    }

    class ReadingViewHolder {
        static final int TYPE_NORMAL = 0;
        static final int TYPE_SMALL_IMAGE = 1;
        static final int TYPE_LARGE_IMAGE = 2;
        static final int TYPE_VIDEO = 3;
        static final int TYPE_GROUP_IMAGE = 4;
        static final int TYPE_VERTICAL_IMAGE = 5;

        @BindView (viewId = R.id.tv_title)
        TextView titleText;
        @BindView (viewId = R.id.tv_content)
        CBAlignTextView contentText;


        /**
         * The loaded typeface is applied once when the holder is created; bindTextItem then sets
         * it on each bind according to useCustomFont.
         */
        ReadingViewHolder(View itemView) {
            ViewInjector.bindView(this, itemView);
            contentText.setTypeface(typeface);
            titleText.setTypeface(typeface);
        }
    }
}
