/*
 * Abstract factory that builds a theme logic object from a theme type string.
 */
package com.elnedex.superclass.function.lockscreen.theme;

import android.content.Context;

public abstract class IThemeFactory {

    public abstract <T extends IThemeLogic> T createTheme(Context context, String type);
}
