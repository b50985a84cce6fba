/*
 * Gives base library code copies of chosen ids from the app's generated R class. They sit in
 * nested classes named like R's own (attr, drawable, id, layout, style), so
 * ResourceIds.id.tv_title reads just like R.id.tv_title. Every field is a public static final int
 * assigned straight from the R field of the same name, and nothing is looked up at run time.
 */
package com.brinotia.base;

import com.elnedex.superclass.R;

/**
 * Resource ids of the base library. The library's resources are merged into the app package, so
 * each id here is the app's R value of the same name.
 */
public final class ResourceIds {

    /**
     * Each field name must match a resource of that name in the merged resources, or the R
     * reference fails and this class does not compile. Renaming a resource means renaming its
     * field here too.
     */
    public static final class attr {
        public static final int fontPath = R.attr.fontPath;
    }

    public static final class drawable {
        /**
         * The names are copied letter for letter from the resource files, so changing a spelling
         * here alone breaks the R reference.
         */
        public static final int base_selector_btn_notext_squar_blue = R.drawable.base_selector_btn_notext_squar_blue;
        public static final int base_selector_btn_notext_squar_bluewhite = R.drawable.base_selector_btn_notext_squar_bluewhite;
        public static final int base_selector_btn_notext_squar_gray = R.drawable.base_selector_btn_notext_squar_gray;
        public static final int base_selector_btn_notext_squar_perpul = R.drawable.base_selector_btn_notext_squar_perpul;
        public static final int bshape_dialog_bg_white = R.drawable.bshape_dialog_bg_white;
        public static final int bshape_dialog_title_skyblue = R.drawable.bshape_dialog_title_skyblue;
    }

    public static final class id {
        /**
         * A view id only finds a view inside a layout that declares it, so code using these ids
         * needs the matching layout inflated first.
         */
        public static final int bg_content = R.id.bg_content;
        public static final int bg_dialog = R.id.bg_dialog;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_submit = R.id.btn_submit;
        public static final int check_isagain = R.id.check_isagain;
        public static final int iv_title = R.id.iv_title;
        public static final int loadingView = R.id.loadingView;
        public static final int rl_btns = R.id.rl_btns;
        public static final int sv_content = R.id.sv_content;
        public static final int tv_detail = R.id.tv_detail;
        public static final int tv_title = R.id.tv_title;
    }

    public static final class layout {
        /**
         * Layout ids, usable wherever Android takes a layout resource, such as inflation or
         * setContentView.
         */
        public static final int base_dialog_loading = R.layout.base_dialog_loading;
        public static final int base_dialog_myalalert = R.layout.base_dialog_myalalert;
        public static final int base_dialog_tipalert = R.layout.base_dialog_tipalert;
        public static final int base_dialog_update = R.layout.base_dialog_update;
    }

    public static final class style {
        /**
         * Style ids, usable wherever Android takes a style or theme resource.
         */
        public static final int baseDialogWithoutBG = R.style.baseDialogWithoutBG;
        public static final int baseMydialog = R.style.baseMydialog;
        public static final int textsize_add_2 = R.style.textsize_add_2;
        public static final int textsize_add_4 = R.style.textsize_add_4;
        public static final int textsize_add_6 = R.style.textsize_add_6;
        public static final int textsize_def = R.style.textsize_def;
        public static final int textsize_minus_2 = R.style.textsize_minus_2;
    }
}
