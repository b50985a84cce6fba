/*
 * Builds share content and opens the Umeng ShareAction panel with it, limited to the PLATFORMS
 * list. A web page goes straight into a UMWeb. A picture, either a snapshot of a view or a card
 * drawn here, becomes a UMImage through shareImage. viewToBitmap draws a view's current state into
 * a new bitmap. shareQrCard lays out the title, picture and text lines on a white canvas sized to
 * fit them.
 */
package com.brinotia.base.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Opens the share panel for WeChat, Moments, QQ and Qzone with a web page or a picture.
 */
public class ShareUtil {

    /**
     * Every share in this class offers only these four platforms.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    public static void shareWebPage(Activity activity, String url, UMImage thumb, String title,
                                    String description, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setTitle(title);
        web.setDescription(description);
        new ShareAction(activity).withMedia(web).setDisplayList(PLATFORMS).setCallback(listener).open();
    }

    /**
     * Shares a picture of the view as it is drawn now.
     */
    public static void shareViewImage(Activity activity, View view, String title, String description,
                                      UMShareListener listener) {
        // The view must already be laid out. Before layout its size is 0, and viewToBitmap makes a
        // 1x1 picture.
        Bitmap bitmap = viewToBitmap(view);
        shareImage(activity, bitmap, listener);
    }

    /**
     * Shares a card: the title at the top, the QR picture below it (the view when given, else the
     * drawable qrCodeRes scaled to qrSize) and the text under the picture. The margins move the
     * picture and the text from their places.
     */
    public static void shareQrCard(Activity activity, String appName, String title, View qrCodeView,
                                   int qrCodeRes, int qrSize, int qrMarginLeft, int qrMarginTop,
                                   String text, int textMarginLeft, int textMarginTop, int textColor,
                                   int textSize, UMShareListener listener) {
        Bitmap qr = qrCodeView != null ? viewToBitmap(qrCodeView)
                : BitmapFactory.decodeResource(activity.getResources(), qrCodeRes);
        // Only a decoded resource is scaled, to a qrSize square. A view snapshot keeps the view's
        // size, and a qrSize of 0 or less keeps the resource's own size.
        if (qr != null && qrCodeView == null && qrSize > 0) {
            qr = Bitmap.createScaledBitmap(qr, qrSize, qrSize, true);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Each newline starts a new centred line; empty or null text draws no lines.
        String[] lines = TextUtils.isEmpty(text) ? new String[0] : text.split("\n");
        // A line's height is the font spacing, rounded. The same value serves as the padding
        // around every block.
        int lineHeight = (int) (paint.getFontSpacing() + 0.5f);
        int qrWidth = qr == null ? 0 : qr.getWidth();
        int qrHeight = qr == null ? 0 : qr.getHeight();
        int padding = lineHeight;
        float textWidth = paint.measureText(title == null ? "" : title);
        for (String line : lines) {
            textWidth = Math.max(textWidth, paint.measureText(line));
        }
        // The width fits the wider of picture and text, each widened on both sides by the absolute
        // value of its margin so the shifted block stays inside, plus padding on each side. With a
        // 300 px picture, 200 px of text, zero margins and 40 px lines, that is 300 + 80 = 380.
        int width = (int) Math.max(qrWidth + 2 * Math.abs(qrMarginLeft),
                textWidth + 2 * Math.abs(textMarginLeft)) + padding * 2;
        // The height stacks top padding, the title line, padding, the top margin, the picture,
        // padding, the text margin, all text lines and bottom padding. With 40 px lines, a 300 px
        // picture, two text lines and zero margins: 40+40+40+300+40+80+40 = 580.
        int height = padding + lineHeight + padding + qrMarginTop + qrHeight + padding + textMarginTop
                + lines.length * lineHeight + padding;
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        float centerX = width / 2f;
        // drawText takes the baseline, so the title's baseline sits one line below the top
        // padding.
        float y = padding + lineHeight;
        canvas.drawText(title == null ? "" : title, centerX, y, paint);
        // y now marks the picture's top edge.
        y += padding + qrMarginTop;
        if (qr != null) {
            // Centred horizontally, then moved by qrMarginLeft.
            canvas.drawBitmap(qr, centerX - qrWidth / 2f + qrMarginLeft, y, null);
        }
        y += qrHeight + padding + textMarginTop;
        for (String line : lines) {
            // The baseline moves down before each line, so the first line sits one line below the
            // gap after the picture.
            y += lineHeight;
            // The paint is centre aligned, so each line is centred on centerX moved by
            // textMarginLeft.
            canvas.drawText(line, centerX + textMarginLeft, y, paint);
        }
        shareImage(activity, card, listener);
    }

    private static void shareImage(Activity activity, Bitmap bitmap, UMShareListener listener) {
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withMedia(image).setDisplayList(PLATFORMS).setCallback(listener).open();
    }

    private static Bitmap viewToBitmap(View view) {
        // At least 1x1, because createBitmap rejects a zero width or height, as an unlaid view
        // would give.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the view's current state only; nothing is measured or laid out here.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
