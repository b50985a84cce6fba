/*
 * Shows an update dialog whose look comes from public static fields shared by every dialog the
 * class creates, so they need to be set before showUpdate. showUpdate builds an UpdateDialogView
 * from a custom layout, fills its text, sizes the window from the screen, picks backgrounds, and
 * forwards button clicks to an UpdateDialogCallback without closing the dialog. The caller then
 * drives the dialog through setStep and setProgress. The current step is stored on the view, where
 * click handlers can read it.
 */
package com.brinotia.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.ResourceIds;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.view.ViewUtil;

public class UpdateDialog {

    private static final String tag = "";

    public static float widthRatio = 0.8f;
    public static float heightRatio = 0.4f;
    public static float titleTopRatio = 0;
    public static int contentImageRes = 0;
    public static String titleText = "";
    public static String submitLabel = "";
    public static String cancelLabel = "";
    public static int submitBackgroundRes = 0;
    public static int cancelBackgroundRes = 0;


    private static UpdateDialog instance;

    private UpdateDialog() { }

    /**
     * Lazily creates the single instance, checking null again inside the lock.
     */
    public static UpdateDialog getInstance () {
        if (instance == null) {
            synchronized (UpdateDialog.class) {
                if (instance == null) {
                    instance = new UpdateDialog();
                }
            }
        }

        return instance;
    }

    /**
     * 显示更新窗口
     */
    public UpdateDialogView showUpdate(Activity activity, boolean isForceUpdate, String description,
                                       final UpdateDialogCallback callback) {

        // Not cancelable below, so the back key cannot close it; only a dismiss call does.
        final UpdateDialogView dialog = new UpdateDialogView(activity, ResourceIds.style.baseMydialog);
        // Must precede setContentView, since the platform rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(ResourceIds.layout.base_dialog_update, null);
        dialog.setContentView(view);
        // Relies on the views bound by the previous call.
        dialog.setUpdateInfo(isForceUpdate, description);
        dialog.setCancelable(false);

        // 设置尺寸
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenW = display.getWidth();
        int screenH = display.getHeight();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // At 0.8 and 0.4, a 1080 x 1920 screen gives 864 x 768.
        lp.width = (int) (screenW * widthRatio);
        lp.height = (int) (screenH * heightRatio);

        dialog.getWindow().setAttributes(lp);

        if (titleTopRatio > 0) {
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) dialog.tvTitle.getLayoutParams();
            params.getPercentLayoutInfo().heightPercent = titleTopRatio;
            dialog.tvTitle.setLayoutParams(params);
        }

        // 0 means the built-in white background and title shape; a custom image clears the title
        // background so the image shows through.
        if (contentImageRes == 0) {
            dialog.bgDialog.setImageResource(ResourceIds.drawable.bshape_dialog_bg_white);
            dialog.tvTitle.setBackgroundResource(ResourceIds.drawable.bshape_dialog_title_skyblue);
        } else {
            dialog.bgDialog.setImageResource(contentImageRes);
            dialog.tvTitle.setBackgroundResource(0);
        }

        // A value of 0 falls back to the built-in blue and gray button drawables.
        dialog.btnSubmit.setBackgroundResource(submitBackgroundRes == 0 ? ResourceIds.drawable.base_selector_btn_notext_squar_blue : submitBackgroundRes);
        dialog.btnCancel.setBackgroundResource(cancelBackgroundRes == 0 ? ResourceIds.drawable.base_selector_btn_notext_squar_gray : cancelBackgroundRes);
        ViewUtil.applyAltButtonStyle(dialog.btnCancel, dialog.btnSubmit);
        ViewUtil.applyAltTextStyle(dialog.tvDetail, dialog.tvTitle);

        // The handlers only notify and never dismiss, so the callback has to close the dialog
        // through DialogResult.dialog; with no callback the buttons do nothing.
        if (callback != null) {
            dialog.btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.debug(tag, tag + "bt_submit  dialog.step=" + dialog.step);
                    callback.onSubmit(new DialogResult(dialog));
                }
            });
            dialog.btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.debug(tag, tag + "bt_cancel  dialog.step=" + dialog.step);
                    callback.onCancel(new DialogResult(dialog));
                }
            });
        }

        // A failing show is printed, and the dialog is returned anyway.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Holds the bound views, the update info, and a step value that setStep changes.
     */
    public class UpdateDialogView extends Dialog {

        public Button btnSubmit;
        public Button btnCancel;
        public TextView tvDetail;
        public TextView tvTitle;
        public RelativeLayout rlBtns;
        public ImageView bgDialog;
        public boolean forceUpdate;
        public String description;
        /**
         * The step codes are instance constants, so they are read through a dialog instance; step
         * starts at stepInitial.
         */
        public final int stepInitial = 0;
        public final int stepRetry = 1;
        public final int stepError = 2;
        public final int stepDone = 3;
        public int step = stepInitial;

        public UpdateDialogView(Context context, int theme) {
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
            this.bgDialog = (ImageView) this.findViewById(ResourceIds.id.bg_dialog);
        }

        /**
         * Copies the static title and labels into the views at this moment, so later changes to
         * those fields do not reach an open dialog.
         */
        public void setUpdateInfo(boolean isForceUpdate, String description) {
            this.forceUpdate = isForceUpdate;
            this.description = description;

            this.tvDetail.setText(description);
            this.tvTitle.setText(titleText);

            this.btnSubmit.setText(submitLabel);
            this.btnCancel.setText(cancelLabel);
        }

        public void setDetail(String str) {
            this.tvDetail.setText(str);
        }

        /**
         * Retry, error and done each hide submit and leave only cancel visible, with its label set
         * to an empty string; error and done also replace the detail text. Any other value,
         * including stepInitial, only records the step and leaves the buttons as they are, so
         * going back to the initial step does not bring submit back.
         */
        public void setStep(int step) {
            this.step = step;
            if (step == stepRetry) {
                this.btnSubmit.setVisibility(View.GONE);
                this.btnCancel.setVisibility(View.VISIBLE);
                this.btnCancel.setText("");
            } else if (step == stepError) {
                this.btnSubmit.setVisibility(View.GONE);
                this.btnCancel.setVisibility(View.VISIBLE);
                setDetail("下载发生异常");
                this.btnCancel.setText("");
            } else if (step == stepDone) {
                this.btnSubmit.setVisibility(View.GONE);
                this.btnCancel.setVisibility(View.VISIBLE);
                setDetail("");
                btnCancel.setText("");
            }
        }

        /**
         * Overwrites the detail text on each call; for example, 42 shows the progress prefix
         * followed by 42%.
         */
        public void setProgress(int progress) {
            this.tvDetail.setText("当前下载进度 " + progress + "%");
        }
    }

    /**
     * Submit and cancel clicks map one to one onto these methods; neither call closes the dialog.
     */
    public interface UpdateDialogCallback {

        void onSubmit(DialogResult result);

        void onCancel(DialogResult result);
    }
}
