package com.brinotia.base.util.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.config.AppConfig;
import com.brinotia.base.util.theme.DayNightUtil;

/**
 * Applies the app font (AppConfig.fontPath) to views that the font wrapper does not reach, such
 * as those of dialogs, and a few other text view settings.
 */
public class ViewUtil {

    private static Typeface typeface;
    private static String typefacePath;

    /**
     * True when an app font is set and the user has not switched back to the system font.
     */
    public static boolean isCustomFontEnabled() {
        Context context = ThirdPartyInitializer.appContext;
        return !TextUtils.isEmpty(AppConfig.fontPath)
                && (context == null || DayNightUtil.getTextStyle(context) != 1);
    }

    private static Typeface getTypeface(Context context) {
        if (typeface == null || !AppConfig.fontPath.equals(typefacePath)) {
            typefacePath = AppConfig.fontPath;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), AppConfig.fontPath);
            } catch (Exception e) {
                e.printStackTrace();
                typeface = null;
            }
        }
        return typeface;
    }

    /**
     * Sets the app font on each view; does nothing when the font is off or cannot be loaded.
     */
    public static void applyFont(TextView... views) {
        if (!isCustomFontEnabled()) {
            return;
        }
        for (TextView view : views) {
            if (view == null) {
                continue;
            }
            Typeface font = getTypeface(view.getContext());
            if (font == null) {
                return;
            }
            view.setTypeface(font);
        }
    }

    public static void applyTextStyle(TextView... views) {
        applyFont(views);
    }

    public static void applyAltTextStyle(TextView... views) {
        applyFont(views);
    }

    public static void applyButtonStyle(TextView... views) {
        applyFont(views);
    }

    public static void applyAltButtonStyle(TextView... views) {
        applyFont(views);
    }

    public static void applyStyle(TextView view) {
        applyFont(view);
    }

    public static void applyTypeface(TextView... views) {
        applyFont(views);
    }

    public static void setFont(TextView... views) {
        applyFont(views);
    }

    public static void styleText(TextView view) {
        applyFont(view);
    }

    public static void styleTextView(TextView view) {
        applyFont(view);
    }

    public static void styleTextViews(TextView... views) {
        applyFont(views);
    }

    public static void initTextView(TextView view) {
        applyFont(view);
    }

    public static void setBold(TextView view) {
        view.getPaint().setFakeBoldText(true);
        view.invalidate();
    }

    public static void makeTextSelectable(TextView view) {
        view.setTextIsSelectable(true);
    }

    /**
     * Turns web addresses, e-mail addresses and phone numbers in the text into tappable links.
     */
    public static void setupLinkView(TextView view) {
        Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
