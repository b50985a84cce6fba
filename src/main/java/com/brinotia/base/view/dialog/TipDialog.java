/*
 * Shows tip dialogs built from a custom layout, with an optional recheck box and submit and cancel
 * buttons. Their look comes from public static fields shared by every dialog the class creates, so
 * these must be set before a show call, and a change affects all later dialogs. The show methods
 * all lead to showTipFull, which inflates the layout, sizes the window from the screen, applies
 * backgrounds and colors, decides button visibility, wires clicks to a TipDialogCallback and shows
 * the dialog. Submit reports through onSubmitChecked with the checkbox state; cancel reports
 * through onSubmit.
 */
package com.brinotia.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinotia.base.ResourceIds;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.util.view.ViewUtil;

public class TipDialog {

    /**
     * Fractions of the screen size used for the window; titleTopRatio, when above 0, becomes the
     * title's height percent.
     */
    public static float widthRatio = 0.85f;
    public static float heightRatio = 0.40f;
    public static float titleTopRatio = 0;
    /**
     * Resource and color fields left at 0 mean keep the layout's own look; each one is applied
     * only when set.
     */
    public static int contentBackground = 0;
    public static String defaultTitle = "";
    public static String submitLabel = "";
    public static String cancelLabel = "";
    public static boolean useAltButtonStyle = false;
    /**
     * A negative value hides the matching button; 0 or below also falls back to these same
     * drawables for the background.
     */
    public static int submitBackgroundRes = ResourceIds.drawable.base_selector_btn_notext_squar_perpul;
    public static int cancelBackgroundRes = ResourceIds.drawable.base_selector_btn_notext_squar_bluewhite;
    public static int titleColor = 0;
    public static int messageColor = 0;
    public static int checkColor = 0;
    public static int submitColor = 0;
    public static int cancelColor = 0;
    public static int checkDrawable = 0;

    private static TipDialog instance;

    private TipDialog() { }

    /**
     * Lazily creates the single shared instance, checking null again inside the lock so only the
     * first thread to get there creates it.
     */
    public static TipDialog getInstance () {
        if (instance == null) {
            synchronized (TipDialog.class) {
                if (instance == null) {
                    instance = new TipDialog();
                }
            }
        }

        return instance;
    }

    /**
     * 显示提示窗口
     */
    public TipDialogView showTip(Activity activity, String content, TipDialogCallback callback) {
        // No recheck box, no custom recheck text, and the dialog closes after either click.
        return showTipOptions(activity, content, false, true, callback);
    }

    public TipDialogView showTipOptions(Activity activity, String content, boolean showRecheck, boolean isDismiss, TipDialogCallback callback) {
        return showTipFull(activity, content, showRecheck, null, isDismiss, callback);
    }

    public TipDialogView showTipNoRecheck(Activity activity, String content, TipDialogCallback callback) {
        // Wraps the caller's callback: on submit it first passes the inverse of the check state to
        // DayNightUtil.setNeedConfirm, so a ticked box passes false, then forwards both events
        // unchanged.
        return getInstance().showTipFull(activity, content, true, "以后直接扣除不再确认", true, new TipDialogCallback() {
            @Override
            public void onSubmitChecked(DialogResult result, boolean isAgain) {
                DayNightUtil.setNeedConfirm(activity, !isAgain);
                if (callback != null) {
                    callback.onSubmitChecked(result, isAgain);
                }
            }

            @Override
            public void onSubmit(DialogResult result) {
                if (callback != null) {
                    callback.onSubmit(result);
                }
            }
        });
    }

    /**
     * recheckText replaces the checkbox label only when non-empty; isDismiss decides whether a
     * click closes the dialog, and when it is false the callback must dismiss it through
     * DialogResult.dialog.
     */
    public TipDialogView showTipFull(Activity activity, String content, boolean showRecheck, String recheckText, final boolean isDismiss, final TipDialogCallback callback) {
        final TipDialogView dialog = new TipDialogView(activity, ResourceIds.style.baseDialogWithoutBG);
        View view = LayoutInflater.from(activity).inflate(ResourceIds.layout.base_dialog_tipalert, null);
        // Binds the view fields, so it must run before setMessage and every later field access.
        dialog.setContentView(view);
        dialog.setMessage(content);

        // 设置尺寸
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenW = display.getWidth();
        int screenH = display.getHeight();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The float products are truncated to int: a 1080 x 1920 screen at 0.85 and 0.40 gives 918
        // x 768.
        lp.width = (int) (screenW * widthRatio);
        lp.height = (int) (screenH * heightRatio);

        dialog.getWindow().setAttributes(lp);

        if (titleTopRatio > 0) {
            // The cast requires the title to sit in a PercentRelativeLayout; the changed percent
            // only takes effect once the params are set back on the view.
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) dialog.tvTitle.getLayoutParams();
            params.getPercentLayoutInfo().heightPercent = titleTopRatio;
            dialog.tvTitle.setLayoutParams(params);
        }

        // A custom background goes on the back image, and the title and scroll area are set to
        // color 0, which is transparent, so the image shows through.
        if (contentBackground > 0) {
            dialog.bgDialog.setBackgroundResource(contentBackground);
            dialog.tvTitle.setBackgroundColor(0);
            dialog.svContent.setBackgroundColor(0);
        }

        // Values of 0 or below fall back to the default drawables; the sign is checked again below
        // to decide whether each button is visible.
        dialog.btnSubmit.setBackgroundResource(submitBackgroundRes > 0 ? submitBackgroundRes : ResourceIds.drawable.base_selector_btn_notext_squar_perpul);
        dialog.btnCancel.setBackgroundResource(cancelBackgroundRes > 0 ? cancelBackgroundRes : ResourceIds.drawable.base_selector_btn_notext_squar_bluewhite);
        if (useAltButtonStyle) {
            ViewUtil.applyAltTextStyle(dialog.btnCancel, dialog.btnSubmit, dialog.tvTitle,
                       dialog.tvDetail);
        } else {
            ViewUtil.applyTextStyle(dialog.btnCancel, dialog.btnSubmit, dialog.tvTitle,
                       dialog.tvDetail);
        }

        // A color of 0 is treated as unset, so fully transparent black cannot be chosen as a text
        // color.
        if (titleColor != 0) {
            dialog.tvTitle.setTextColor(titleColor);
        }

        if (messageColor != 0) {
            dialog.tvDetail.setTextColor(messageColor);
        }

        if (submitColor != 0) {
            dialog.btnSubmit.setTextColor(submitColor);
        }

        if (cancelColor != 0) {
            dialog.btnCancel.setTextColor(cancelColor);
        }

        if (checkColor != 0) {
            dialog.checkAgain.setTextColor(checkColor);
        }

        // INVISIBLE keeps the box's space; onSubmitClick ignores the checked state of a box that
        // is not visible.
        dialog.checkAgain.setVisibility(showRecheck ? View.VISIBLE : View.INVISIBLE);

        if (checkDrawable > 0) {
            dialog.checkAgain.setButtonDrawable(checkDrawable);
        }

        if (!TextUtils.isEmpty(recheckText)) {
            dialog.checkAgain.setText(recheckText);
        }

        // A null label or a negative background id hides the button.
        if (submitLabel != null && submitBackgroundRes >= 0) {
            dialog.btnSubmit.setVisibility(View.VISIBLE);
        } else {
            dialog.btnSubmit.setVisibility(View.GONE);
        }

        if (cancelLabel != null && cancelBackgroundRes >= 0) {
            dialog.btnCancel.setVisibility(View.VISIBLE);
        } else {
            dialog.btnCancel.setVisibility(View.GONE);

            // Drops submit's left margin percent to 0, which again requires a
            // PercentRelativeLayout parent.
            if (dialog.btnSubmit.getVisibility() == View.VISIBLE) {
                PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) dialog.btnSubmit.getLayoutParams();
                params.getPercentLayoutInfo().leftMarginPercent = 0f;
                dialog.btnSubmit.setLayoutParams(params);
            }
        }

        // 添加按钮事件
        if (callback != null) {
            // Handlers are installed only when there is a callback; without one, clicks leave the
            // dialog open, and it then closes only through the platform's cancel or a caller's
            // dismiss.
            dialog.btnSubmit.setOnClickListener(v -> onSubmitClick(dialog, callback, isDismiss, v));
            dialog.btnCancel.setOnClickListener(v -> onCancelClick(callback, dialog, isDismiss, v));
        }

        // A failing show is printed and swallowed; the dialog is still returned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * The callback has no cancel method, so a cancel click is reported as onSubmit with no check
     * state.
     */
    private static void onCancelClick(final TipDialogCallback callback, final TipDialogView dialog,
                                      final boolean isDismiss, View v) {
        callback.onSubmit(new DialogResult(dialog));
        if (isDismiss) {
            dialog.dismiss();
        }
    }

    private static void onSubmitClick(final TipDialogView dialog, final TipDialogCallback callback,
                                      final boolean isDismiss, View v) {
        // True only when the box is both visible and ticked; a tick left on a hidden box counts as
        // false.
        boolean again = (dialog.checkAgain.getVisibility() == View.VISIBLE && dialog.checkAgain.isChecked());
        callback.onSubmitChecked(new DialogResult(dialog), again);
        if (isDismiss) {
            dialog.dismiss();
        }
    }

    /**
     * Non-static inner class, so each instance is created through a TipDialog instance, as
     * showTipFull does.
     */
    public class TipDialogView extends Dialog {

        public Button btnSubmit;
        public Button btnCancel;
        public TextView tvDetail;
        public TextView tvTitle;
        public RelativeLayout rlBtns;
        public CheckBox checkAgain;
        public ImageView bgDialog;
        public ScrollView svContent;

        public TipDialogView(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            this.btnSubmit = (Button) this.findViewById(ResourceIds.id.btn_submit);
            this.btnCancel = (Button) this.findViewById(ResourceIds.id.btn_cancel);
            this.tvDetail = (TextView) this.findViewById(ResourceIds.id.tv_detail);
            this.tvTitle = (TextView) this.findViewById(ResourceIds.id.tv_title);
            this.rlBtns = (RelativeLayout) this.findViewById(ResourceIds.id.rl_btns);
            this.checkAgain = (CheckBox) this.findViewById(ResourceIds.id.check_isagain);
            this.bgDialog = (ImageView) this.findViewById(ResourceIds.id.bg_dialog);
            this.svContent = (ScrollView) this.findViewById(ResourceIds.id.sv_content);
        }

        /**
         * Also sets the title and button texts from the static fields; a null label leaves the
         * layout's text in place.
         */
        public void setMessage(String content) {
            this.tvDetail.setText(content);
            this.tvTitle.setText(defaultTitle);
            if (submitLabel != null) {
                this.btnSubmit.setText(submitLabel);
            }
            if (cancelLabel != null) {
                this.btnCancel.setText(cancelLabel);
            }
        }
    }

    /**
     * Submit clicks arrive in onSubmitChecked with the checkbox state; cancel clicks arrive in
     * onSubmit.
     */
    public interface TipDialogCallback {

        void onSubmitChecked(DialogResult result, boolean isAgain);

        void onSubmit(DialogResult result);
    }
}
