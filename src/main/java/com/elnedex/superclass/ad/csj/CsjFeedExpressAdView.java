/*
 * Static helpers that render template feed ads from the ad SDK and place their views into list
 * rows. bindAdListener starts rendering, and once the SDK reports render success it refreshes the
 * optional adapter so that getVideoView is called again for the row. getVideoView reuses or
 * inflates the row layout, attaches a download listener for download-type ads, and moves the
 * rendered express view into the row's frame. A weak-keyed map ties each row holder to its latest
 * download listener, so callbacks from a listener replaced by a later bind are ignored.
 */
package com.elnedex.superclass.ad.csj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.brinotia.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnedex.superclass.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * desc: 穿山甲信息流模板广告
 */
public class CsjFeedExpressAdView {

    private static final String tag = "ad-manager-" + CsjFeedExpressAdView.class.getSimpleName();

    /**
     * Keys are row holders held weakly, so a holder the list drops can be reclaimed along with its
     * entry. Each put replaces the holder's previous listener, and isValid compares against
     * whatever is stored here.
     */
    private static Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    /**
     * 绑定广告监听器
     * @param ad
     * @param baseAdapter 可为null
     */
    public static void bindAdListener(TTNativeExpressAd ad, final BaseAdapter baseAdapter) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.debug(tag, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.debug(tag, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.debug(tag, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.debug(tag, "渲染成功 width=" + width + ", height=" + height);
                // The express view only has content after rendering. Notifying the adapter redraws
                // the list so getVideoView can attach that view; with a null adapter the caller
                // must refresh the list itself.
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
            }
        });
        // The interaction listener is set before this call so it is already in place when render
        // results are reported.
        ad.render();
    }

    /**
     * Follows the adapter's convertView pattern: a null convertView inflates the row and stores a
     * new holder in its tag, and a recycled one reuses that tag. A tag that is not an AdViewHolder
     * fails the cast; the exception is caught and printed, and convertView is returned as passed.
     */
    public static View getVideoView(Context context, View convertView, ViewGroup viewGroup,
                                    @NonNull TTNativeExpressAd ad) {
        AdViewHolder adViewHolder;
        try {
            if (convertView == null) {
                convertView =  LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, viewGroup, false);
                adViewHolder = new AdViewHolder();
                adViewHolder.videoView = (FrameLayout) convertView.findViewById(R.id.iv_listitem_express);
                convertView.setTag(adViewHolder);
            } else {
                adViewHolder = (AdViewHolder) convertView.getTag();
            }

            bindData(context, convertView, adViewHolder, ad);

            if (adViewHolder.videoView != null) {
                View expressView = ad.getExpressAdView();
                // A view that already has a parent is attached elsewhere or already to this row,
                // so it is left in place; addView on a parented child throws
                // IllegalStateException. Clearing first removes a previous ad's view from a
                // recycled row.
                if (expressView != null && expressView.getParent() == null) {
                    adViewHolder.videoView.removeAllViews();
                    adViewHolder.videoView.addView(expressView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static void bindData(Context context, View convertView, AdViewHolder adViewHolder, TTNativeExpressAd ad) {
        // Only download-type ads get a listener. For other interaction types, any listener
        // registered earlier for this holder stays in the map.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // 绑定下载监听器
            bindDownloadListener(adViewHolder, ad);
        }
    }

    private static void bindDownloadListener(final AdViewHolder adViewHolder, final TTNativeExpressAd ad){
        // The listener reaches its holder only through this weak reference, so the SDK's hold on
        // the listener does not keep the holder, or its map entry, alive.
        final WeakReference<AdViewHolder> holderRef = new WeakReference<>(adViewHolder);
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Per-listener flag, so the downloading message is logged once per listener rather
            // than on every progress callback.
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                LogUtil.debug(tag, "点击广告开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.debug(tag, appName + " 下载中，点击暂停");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.debug(tag, appName + " 下载暂停");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.debug(tag, appName + " 下载失败，重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.debug(tag, appName + " 安装完成，点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.debug(tag, appName + " 下载成功，点击安装");
            }

            // A listener counts as current only while its holder is alive and the map still points
            // at it. When a recycled row is bound to another download ad, the new put makes the
            // older listener fail this check, so its callbacks return early.
            private boolean isValid(){
                AdViewHolder holder = holderRef.get();
                return holder != null && mTTAppDownloadListenerMap.get(holder) == this;
            }

        };

        ad.setDownloadListener(downloadListener);
        // The put comes after setDownloadListener and replaces the holder's previous entry, which
        // is what makes the old listener fail isValid.
        mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);

    }

    /**
     * Holds the frame the express view goes into; it is stored as the inflated row's tag.
     */
    private static class AdViewHolder {
        FrameLayout videoView;   // 视频区域
    }
}
