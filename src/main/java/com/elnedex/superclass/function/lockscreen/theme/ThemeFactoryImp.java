/*
 * Maps a theme type string to a new theme logic instance for the given context.
 */
package com.elnedex.superclass.function.lockscreen.theme;

import android.content.Context;

import com.elnedex.superclass.function.lockscreen.theme.flipTheme.FlipThemeLogic;
import com.elnedex.superclass.function.lockscreen.theme.simpleTheme.SimpleThemeLogic;
import com.elnedex.superclass.function.lockscreen.theme.stringTheme.StringThemeLogic;

public class ThemeFactoryImp extends IThemeFactory {

    @Override
    public <T extends IThemeLogic> T createTheme(Context context, String type) {
        IThemeLogic logic = null;
        // An unmatched type leaves logic null, so null is returned; a null type makes the string
        // switch throw NullPointerException.
        switch (type) {
            case IThemeType.Theme.SimpleTheme:
                logic = new SimpleThemeLogic(context);
                break;
            case IThemeType.Theme.StringTheme:
                logic = new StringThemeLogic(context);
                break;
            case IThemeType.Theme.FlipTheme:
                logic = new FlipThemeLogic(context);
                break;
        }

        // The cast is unchecked, so the caller's chosen T must match the class built for that
        // type.
        return (T) logic;
    }
}
