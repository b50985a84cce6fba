/*
 * Holds the app theme color in a static field backed by a preference, with themecolor_1 from
 * resources as the default. setThemeColor writes both the field and the preference; getThemeColor
 * reads the preference when the field is 0 or below. The class also builds the fixed list of 14
 * palette colors and a rounded, press-aware background in the current color.
 */
package com.elnedex.superclass.util.preferences;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ThemeColor {
    //当前主题色
    private static int themeColor = 0;

    public static int getThemeColor() {
        // A field value of 0 or below makes it read the preference again, with themecolor_1 as the
        // fallback.
        if (themeColor <= 0) {
            Context context = MyApplication.getAppContext();
            int defaultColor = context.getResources().getColor(R.color.themecolor_1);

            //获取使用过的
            themeColor = AppPrefs.getIntPref(MyApplication.getAppContext(), "key_select_theme_color", defaultColor);
        }
        LogUtil.debug( "ThemeColorUtil curTheme=" + themeColor);
        return themeColor;
    }

    public static List<Integer> getThemeColors(){
        // Builds a new list on every call, in order from themecolor_1 to themecolor_14, so an
        // index matches a palette position.
        List<Integer> themes = new ArrayList<>();

        Context context = MyApplication.getAppContext();
        themes.add(context.getResources().getColor(R.color.themecolor_1));
        themes.add(context.getResources().getColor(R.color.themecolor_2));
        themes.add(context.getResources().getColor(R.color.themecolor_3));
        themes.add(context.getResources().getColor(R.color.themecolor_4));
        themes.add(context.getResources().getColor(R.color.themecolor_5));
        themes.add(context.getResources().getColor(R.color.themecolor_6));
        themes.add(context.getResources().getColor(R.color.themecolor_7));
        themes.add(context.getResources().getColor(R.color.themecolor_8));
        themes.add(context.getResources().getColor(R.color.themecolor_9));
        themes.add(context.getResources().getColor(R.color.themecolor_10));
        themes.add(context.getResources().getColor(R.color.themecolor_11));
        themes.add(context.getResources().getColor(R.color.themecolor_12));
        themes.add(context.getResources().getColor(R.color.themecolor_13));
        themes.add(context.getResources().getColor(R.color.themecolor_14));
        return themes;
    }


    public static void setThemeColor(int color) {
        // 0 is ignored, so the previous color stays in effect.
        if (color == 0){
            return;
        }
        themeColor = color;
        // Persisted so that getThemeColor can restore it after the static field resets.
        AppPrefs.savePref(MyApplication.getAppContext(), "key_select_theme_color", color);
    }

    public static Drawable getThemeDrawable() {
        Context context = MyApplication.getAppContext();

        GradientDrawable themeDraw = new GradientDrawable();
        // The color is read once here; a later setThemeColor does not change a drawable that was
        // already returned.
        themeDraw.setColor(getThemeColor());
        // Both shapes use the d8 radius, so the pressed and normal states have the same outline.
        themeDraw.setCornerRadius(context.getResources().getDimension(R.dimen.d8));

        GradientDrawable grayDraw = new GradientDrawable();
        grayDraw.setColor(Color.GRAY);
        grayDraw.setCornerRadius(context.getResources().getDimension(R.dimen.d8));

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches. The pressed state must be added
        // before the empty catch-all, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, grayDraw);
        drawable.addState(new int[]{}, themeDraw);

        return drawable;
    }
}
