/*
 * Lists the accepted theme type strings; the StringDef annotation lets lint flag string arguments
 * outside these three.
 */
package com.elnedex.superclass.function.lockscreen.theme;

import android.support.annotation.StringDef;

public interface IThemeType {

    @StringDef({Theme.FlipTheme, Theme.SimpleTheme, Theme.StringTheme})
    @interface Theme{
        String FlipTheme = "FlipTheme";
        String SimpleTheme = "SimpleTheme";
        String StringTheme = "StringTheme";
    }
}
