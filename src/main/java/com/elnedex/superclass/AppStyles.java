package com.elnedex.superclass;

/**
 * The attribute sets of the app's custom views (declared in res/values/views.xml), read by index
 * with obtainStyledAttributes.
 */
public final class AppStyles {

    private AppStyles() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /** SimpleThemeView: ring colour, progress colour, text colour. */
        public static final int[] CircleProgressStyle = R.styleable.CircleProgressStyle;

        /** ConstraintHeightGridView: the largest height. */
        public static final int[] ConstraintHeightStyle = R.styleable.ConstraintHeightStyle;

        /** ZcTianZiView: box width, self-aware flag, text colour, text size. */
        public static final int[] TianziView = R.styleable.TianziView;
    }
}
