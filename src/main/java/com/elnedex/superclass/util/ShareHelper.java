/*
 * Wraps the share library with overloads that fill in defaults (app URL, logo, app name) and
 * funnel into shareWebPageWithImage or other ShareUtil calls. Paths through ShareUtil wrap the
 * caller's listener so that, when showOprationTip is set, a toast follows each forwarded callback.
 * Those paths also show a notice when the privacy policy has not been accepted. The sharePlatforms
 * path instead opens a panel limited to chosen platforms. View snapshots come from the view's
 * drawing cache, which is enabled only around the capture.
 */
package com.elnedex.superclass.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.brinotia.base.config.AppConfig;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.share.ShareUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    private final static String TAG = "e";

    /**
     * Image resource handed to ShareUtil when building the QR share card.
     */
    private final static int QR_CODE_RES = R.drawable.qr_code;
    /**
     * Shown right after the share is handed off whenever PrivacyPolicy.isAgree() is false; the
     * share is still attempted.
     */
    private final static String PRIVACY_TIP = "因您未同意隐私政策和用户协议，为保证您的隐私，分享功能可能无法正常实现。详情可咨询客服";

    /**
     * Shares the app URL with the logo and the app name as title, using page as the description,
     * with result toasts turned on.
     */
    public static void shareWebPage(Activity context, String page){
        shareWebPageWithImageRes(context, AppConfig.appUrl, R.drawable.logo,
                context.getResources().getString(R.string.app_name), page, true, null);
    }

    public static void shareWebPage(Activity context, String page, boolean showOprationTip, UMShareListener shareListener){
        shareWebPageWithImageRes(context, AppConfig.appUrl, R.drawable.logo,
                context.getResources().getString(R.string.app_name), page, showOprationTip, shareListener);
    }

    /**
     * The caller's url and description are used, and the app name is the title.
     */
    public static void shareWebPage(Activity context, String url, String description, boolean showOprationTip, UMShareListener shareListener){
        shareWebPageWithImageRes(context, url, R.drawable.logo,
                context.getResources().getString(R.string.app_name), description, showOprationTip, shareListener);
    }

    public static void shareWebPage(Activity context, String url, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        shareWebPageWithImageRes(context, url, R.drawable.logo,
                title, description, showOprationTip, shareListener);
    }

    public static void shareWebPage2(Activity context, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        shareWebPageWithImageRes(context, AppConfig.appUrl, R.drawable.logo, title, description, showOprationTip, shareListener);
    }

    /**
     * Uses the app URL with a caller-supplied image; a null image later falls back to the logo.
     */
    public static void shareWebPageWithImage(Activity context, UMImage image, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        shareWebPageWithImage(context, AppConfig.appUrl, image, title, description, showOprationTip, shareListener);
    }

    public static void shareViewAsImage(Activity context, View view, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        shareViewAsImage(context, view, AppConfig.appUrl, title, description, showOprationTip, shareListener);
    }

    public static void shareWebPageWithImageRes(Activity context, int imageRes, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        shareWebPageWithImageRes(context, AppConfig.appUrl, imageRes, title, description, showOprationTip, shareListener);
    }

    /**
     * Getting the drawing cache needs it enabled first; it is disabled again only after the
     * snapshot has been wrapped and handed off.
     */
    public static void shareViewAsImage(Activity context, View view, String url, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        // 打开图片缓存
        view.setDrawingCacheEnabled(true);
        // 获取可视化图片缓存
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        UMImage image = new UMImage(context, bitmap);
        shareWebPageWithImage(context, url, image, title, description, showOprationTip, shareListener);

        view.setDrawingCacheEnabled(false);// 关闭图片缓存
    }

    public static void shareWebPageWithImageRes(Activity context, String url, int imageRes, String title, String description, boolean showOprationTip,
                                                UMShareListener shareListener){
        UMImage image = new UMImage(context, imageRes);
        shareWebPageWithImage(context, url, image, title, description, showOprationTip, shareListener);
    }

    /**
     * An empty url or title and a null image are replaced by the app URL, app name and logo. The
     * description is passed on as is, even when empty.
     */
    public static void shareWebPageWithImage(Activity context, String url, UMImage image, String title, String description, boolean showOprationTip, UMShareListener shareListener){
        url = TextUtils.isEmpty(url) ? AppConfig.appUrl : url;
        image = image == null ? new UMImage(context, R.drawable.logo) : image;
        title = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title;
        shareListener = wrapShareListener(context, showOprationTip, shareListener);

        ShareUtil.shareWebPage(context, url, image, title, description, shareListener);

        if (!PrivacyPolicy.isAgree()){
            ToastUtil.showToast(context, PRIVACY_TIP);
        }
    }

    /**
     * Forwards each callback to the caller's listener when one is given. Then, if showOprationTip
     * is set, it shows a toast for success, for error (including the throwable's text) or for
     * cancel.
     */
    private static UMShareListener wrapShareListener(Context context, boolean showOprationTip, UMShareListener shareListener) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (shareListener != null) {
                    shareListener.onStart(share_media);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (shareListener != null) {
                    shareListener.onResult(share_media);
                }
                if (showOprationTip) {
                    ToastUtil.showToast(context, "分享成功");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (shareListener != null) {
                    shareListener.onError(share_media, throwable);
                }
                if (showOprationTip) {
                    ToastUtil.showToast(context, "分享异常：" + throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (shareListener != null) {
                    shareListener.onCancel(share_media);
                }
                if (showOprationTip) {
                    ToastUtil.showToast(context, "分享失败");
                }
            }
        };
    }


    /**
     * Lets ShareUtil take the view itself, unlike the overload with a url, which captures the
     * drawing cache here.
     */
    public static void shareViewAsImage2(Activity context, View view, String title, String description,
                                                                    boolean showOprationTip, UMShareListener shareListener) {
        ShareUtil.shareViewImage(context, view, title, description, wrapShareListener(context, showOprationTip, shareListener));

        if (!PrivacyPolicy.isAgree()){
            ToastUtil.showToast(context, PRIVACY_TIP);
        }
    }

    public static void shareViewAsImage2(Activity context, View view, String url, String title, String description,
                                         boolean showOprationTip, UMShareListener shareListener) {
        // 打开图片缓存
        view.setDrawingCacheEnabled(true);
        // 获取可视化图片缓存
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        UMImage umImage = new UMImage(context, bitmap);
        // With tips on, only WEIXIN_CIRCLE and QZONE are offered; otherwise WEIXIN and QQ are
        // added. The caller's listener goes straight to the panel, without the toast wrapper or
        // the privacy notice.
        if (showOprationTip) {
            sharePlatforms(context, url, umImage, title, description, shareListener,
                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE);
        } else {
            sharePlatforms(context, url, umImage, title, description, shareListener,
                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
        }

        view.setDrawingCacheEnabled(false);// 关闭图片缓存
    }

    /**
     * Same platform choice as shareViewAsImage2 with a url, but the thumbnail is the logo instead
     * of a view snapshot.
     */
    public static void shareWebPage2(Activity context, String url, String title, String description,
                                     boolean showOprationTip, UMShareListener shareListener) {
        UMImage umImage = new UMImage(context, R.drawable.logo);

        if (showOprationTip) {
            sharePlatforms(context, url, umImage, title, description, shareListener,
                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE);
        } else {
            sharePlatforms(context, url, umImage, title, description, shareListener,
                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
        }
    }

    /**
     * A null or empty platform list falls back to all four platforms. It builds a web link with
     * the thumbnail, description and title, and opens the share panel limited to those platforms.
     */
    private static void sharePlatforms(Activity context, String url, UMImage umImage, String title, String description
            , UMShareListener shareListener, SHARE_MEDIA... share_medias) {
        if (share_medias == null || share_medias.length == 0) {
            share_medias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
        }
        UMWeb web = new UMWeb(url);
        web.setThumb(umImage);
        web.setDescription(description);
        web.setTitle(title);
        new ShareAction(context).withMedia(web).setDisplayList(share_medias).setCallback(shareListener).open();
    }

    /**
     * Same invite text as shareInviteQrCode, but the caller's view is passed on; that method
     * passes null instead.
     */
    public static void shareInviteQrCodeView(Activity context, View qrCodeView, boolean showOprationTip, UMShareListener shareListener) {
        String text = "扫描加入"+context.getResources().getString(R.string.app_name)+"\n或点击图片长按选择识别二维码";
        shareQrCodeCard(context, qrCodeView, text, showOprationTip, shareListener);
    }

    public static void shareInviteQrCode(Activity context, boolean showOprationTip, UMShareListener shareListener) {
        String text = "扫描加入"+context.getResources().getString(R.string.app_name)+"\n或点击图片长按选择识别二维码";
        shareQrCodeCard(context, null, text, showOprationTip, shareListener);
    }

    /**
     * One size argument is 9% of the screen width with integer division, so a 1080-pixel width
     * gives 97. The text is drawn black at 13 dp converted to pixels.
     */
    public static void shareQrCodeCard(Activity context, View qrCodeView, String qrCodeText, boolean showOprationTip, UMShareListener shareListener) {
        String title = "欢迎使用 "+context.getResources().getString(R.string.app_name);
        ShareUtil.shareQrCard(context, context.getResources().getString(R.string.app_name), title, qrCodeView
                , QR_CODE_RES, ScreenUtil.getScreenWidth(context)*9/100, 0, 0, qrCodeText, 0, 0, Color.BLACK
                , ScreenUtil.dpToPx(context, 13), wrapShareListener(context, showOprationTip, shareListener));

        if (!PrivacyPolicy.isAgree()){
            ToastUtil.showToast(context, PRIVACY_TIP);
        }
    }
}
