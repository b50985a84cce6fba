/*
 * Turns each image in HTML-built text into a tap target. When the converter reports an img tag,
 * the handler takes the ImageSpan on the last character of the output, rewrites its source URL and
 * lays a UrlClickSpan over the same character. A later tap passes that URL and the handler's
 * dialogType to MatrixImageDialogs, with the host activity as context.
 */
package com.elnedex.superclass.view.richtext;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.brinotia.base.util.LogUtil;
import com.github.ielse.imagewatcher.b;
import com.elnedex.superclass.server.myrequst.HttpUrlConfig;
import com.elnedex.superclass.util.image2.WatcherImageLoader;
import com.elnedex.superclass.view.dialog.MatrixImageDialogs;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * Makes HTML img tags clickable; a click opens the image in a dialog.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private Activity activity;
    private b imageWatcher;
    /**
     * Passed to MatrixImageDialogs on every click; the one-argument constructor leaves it at 0.
     */
    private int dialogType = 0;

    public HtmlTagHandler(Activity activity) {
        this.activity = activity;
        this.imageWatcher = b.a(activity, new WatcherImageLoader());
    }

    public HtmlTagHandler(Activity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
        this.imageWatcher = b.a(activity, new WatcherImageLoader());
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // The opening flag is not checked, so this runs on every call made for an img tag; all
        // other tags are ignored.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // The image span just added by Html sits on the last character
            int length = output.length();
            int imgIndex = length - 1;
            ImageSpan[] images = output.getSpans(imgIndex, length,
                    ImageSpan.class);
            // Assumes at least one ImageSpan covers the last character, and uses only the first
            // one found.
            String imgURL = images[0].getSource();
            LogUtil.debug("handleTag handleTag= imgURL=" + imgURL);
            // Strips a fixed pattern from the source before any further handling.
            String photoUrl = imgURL.replaceAll("\\\\＂", "");
            if (photoUrl.startsWith("file:///android_asset/pic")) {
                photoUrl = photoUrl.replace("file:///android_asset/pic",
                        HttpUrlConfig.URL_ZHILIAO_IMG);
            }
            UrlClickSpan click = new UrlClickSpan(activity, photoUrl);
            // The span is exclusive at both ends, so text typed next to the image does not extend
            // the clickable range.
            output.setSpan(click, imgIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    private class UrlClickSpan extends ClickableSpan {

        private Context context;
        private String url;

        public UrlClickSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            LogUtil.debug("handleTag onClick= url=" + url);
            MatrixImageDialogs.showMatrixImageDialog(activity, url, dialogType);
        }
    }

}
