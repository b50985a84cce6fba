/*
 * Builds and shows modal prompt dialogs. showMessage and showSizedMessage fill an AlertOptions and
 * hand it to showAlert. showAlert inflates dialog_normalalert into a CustomAlertDialog, sizes its
 * window from the options or from screen percentages, configures the two buttons, wires their
 * clicks to the options' DialogActionListener and shows the dialog unless told not to.
 * showConfirmDialog and showSingleButtonDialog instead use the platform AlertDialog.Builder with
 * fixed button labels. Every view access in showAlert depends on CustomAlertDialog.setContentView
 * having run first, because that override is where the view fields are looked up.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.R;

/**
 * 提示弹窗工具类
 */
public class AlertDialogHelper {

    /**
     * 显示提示内容，点击按钮可消失
     *
     * @param activity
     * @param msg
     */
    public static void showMessage(Activity activity, String msg) {
        // A heightRate of 0 falls outside (0, 1], so showSizedMessage uses its 35% default height;
        // with no callback the single button just closes the dialog.
        showSizedMessage(activity, null, msg, 0);
    }

    /**
     * 可自定义高度
     *
     * @param activity
     * @param title
     * @param msg
     * @param heightRate 高度占屏幕的比例，点击按钮可消失
     */
    public static void showSizedMessage(Activity activity, String title, String msg, float heightRate) {
        // The five-argument constructor sets titleText, so a null title later hides the title
        // view; back key and outside touch both cancel, and there is no callback.
        AlertOptions options = new AlertOptions(title, msg, true, true, null);
        options.negativeText = null; //只显示确定
        options.dismissOnClick = true;
        options.keepOpen = true;
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        // Only a rate in (0, 1] is used; e.g. a 2000 px screen with 0.5 gives 1000 px, while 0,
        // negatives or values above 1 fall back to 2000 * 35 / 100 = 700 px. Either way heightPx
        // ends up positive, so showAlert's 39% default never applies here.
        if (heightRate > 0 && heightRate <= 1) {
            options.heightPx = (int) (screenHeight * heightRate);
        } else {
//默认35%
            options.heightPx = screenHeight * 35 / 100;
        }

        showAlert(activity, options);
    }

    /**
     * 选项
     */
    public static class AlertOptions {
        /**
         * 弹窗顶部标题，为空不设置
         */
        public String headerText = "";
        /**
         * Null or empty hides tv_title in showAlert; any other text is set and the view made
         * visible.
         */
        public String titleText = null;
        /**
         * Always written into the detail view, unlike headerText which is applied only when
         * non-empty.
         */
        public String detailText = "";
        /**
         * 详情文本对齐方式，默认居中
         */
        public int gravity = Gravity.CENTER;
        /**
         * 确定按钮的文本，为null时按钮不显示，为空时不设置文本
         */
        public String positiveText = "";
        /**
         * 取消按钮的文本，为null时按钮不显示，为空时不设置文本
         */
        public String negativeText = "";
        /**
         * 点击返回键是否能可以取消弹窗,默认不可以
         */
        public boolean cancelable = false;
        /**
         * 点击外部可取消弹窗
         */
        public boolean cancelOnTouchOutside = true;
        /**
         * 绘制到系统窗口
         */
        public boolean systemOverlay = false;
        /**
         * 默认直接显示弹窗
         */
        public boolean showOnCreate = true;
        /***
         * 指定宽度 不设置按比例布局
         */
        public int widthPx;
        /***
         * 指定高度 不设置按比例布局
         */
        public int heightPx;

        /**
         * 确定按钮的背景，为0使用默认的selector_btn_ensure_empty，小于0不显示按钮
         */
        public int positiveBgRes;
        /**
         * 取消按钮的背景，为0使用默认的selector_btn_cancel_empty，小于0不显示按钮
         */
        public int negativeBgRes;
        /**
         * 提示内容可文本选择
         */
        public boolean selectableDetail = false;
        public boolean keepOpen = true;
        /**
         * 点击按钮后是否关闭弹窗（设置了回调时也关闭）
         */
        public boolean dismissOnClick = true;
        /**
         * 点击按钮回调 可以在回调事件中自己处理dialog
         */
        public DialogActionListener callback;
        /**
         * 详情文本可滚动
         */
        public boolean scrollable = false;
        /**
         * 中间按钮的文本（弹窗布局没有中间按钮，不显示）
         */
        public String neutralText;

        /**
         * Leaves every field at its default: empty detail, both buttons visible with the layout's
         * own text, back key ignored, outside touch cancels, no callback.
         */
        public AlertOptions() {

        }

        public AlertOptions(String detailText, DialogActionListener callback) {
            this.detailText = detailText;
            this.callback = callback;
        }

        public AlertOptions(String detailText, boolean cancelable, boolean cancelOnTouchOutside, DialogActionListener callback) {
            this.detailText = detailText;
            this.cancelable = cancelable;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            this.callback = callback;
        }

        /**
         * Used by showSizedMessage; the button texts stay empty strings, so both buttons are shown
         * unless the caller nulls one afterwards.
         */
        public AlertOptions(String titleText, String detailText, boolean cancelable, boolean cancelOnTouchOutside, DialogActionListener callback) {
            this.titleText = titleText;
            this.detailText = detailText;
            this.cancelable = cancelable;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            this.callback = callback;
        }

        /**
         * Leaves cancelOnTouchOutside at its default of true.
         */
        public AlertOptions(String detailText, String positiveText, String negativeText, boolean cancelable,
                            DialogActionListener callback) {
            this.detailText = detailText;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.cancelable = cancelable;
            this.callback = callback;
        }

        public AlertOptions(String detailText, String positiveText, String negativeText, boolean cancelable, boolean cancelOnTouchOutside,
                            DialogActionListener callback) {
            this.detailText = detailText;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.cancelable = cancelable;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            this.callback = callback;
        }

        public AlertOptions(String detailText, boolean cancelable, boolean cancelOnTouchOutside, boolean keepOpen, boolean dismissOnClick, DialogActionListener callback) {
            this.detailText = detailText;
            this.cancelable = cancelable;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            this.keepOpen = keepOpen;
            this.dismissOnClick = dismissOnClick;
            this.callback = callback;
        }

        /**
         * Unlike the six-argument overload that also takes keepOpen, this one sets the button
         * texts; cancelOnTouchOutside stays true.
         */
        public AlertOptions(String detailText, String positiveText, String negativeText, boolean cancelable, boolean keepOpen, boolean dismissOnClick, DialogActionListener callback) {
            this.cancelable = cancelable;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.keepOpen = keepOpen;
            this.dismissOnClick = dismissOnClick;
            this.callback = callback;
            this.detailText = detailText;
        }
    }

    /**
     * Uses the platform AlertDialog, whose buttons close the dialog on their own, so the callback
     * needs no dismiss; the DialogResult wraps the DialogInterface passed to the click.
     */
    public static Dialog showConfirmDialog(Context context, String title, String msg, final DialogActionListener callback) {

        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    callback.onSubmit(new DialogResult(dialog));
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    callback.onCancel(new DialogResult(dialog));
                }
            }
        }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Same as showConfirmDialog without a negative button, so only onSubmit can be called; closing
     * the dialog by other means, such as the back key, calls no callback.
     */
    public static Dialog showSingleButtonDialog(Context context, String title, String msg, final DialogActionListener callback) {

        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                if (null != callback) {
                    callback.onSubmit(new DialogResult(dialog));
                }
            }
        }).create();
        dialog.show();
        return dialog;
    }

    /**
     * A null context returns null without building anything, while null options are replaced by
     * defaults. The returned dialog can be kept to change texts through its public views, or to
     * show it later when showOnCreate is false.
     */
    public static Dialog showAlert(Context activity, AlertOptions options) {

        if (null == activity) {
            return null;
        }
        // The dialog's view fields stay null until setContentView runs below.
        final CustomAlertDialog dialog = new CustomAlertDialog(activity, R.style.baseMydialog);
        // Copied into final locals so the anonymous click listeners can capture them.
        final DialogActionListener callback;
        final boolean dismissOnSubmit;
        final boolean dismissOnCancel;
        if (null == options) {
            options = new AlertOptions();
        }
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_normalalert, null);
        dialog.setContentView(layout);
        // Failures here are only logged, so a layout lacking rl_dialog_title (leaving titleLayout
        // null) still yields a working dialog.
        try{
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        }catch (Exception e){
            e.printStackTrace();
        }

        Window widow = dialog.getWindow();
        // These attributes are changed in place and written back with setAttributes just before
        // the dialog is shown.
        WindowManager.LayoutParams params = widow.getAttributes();
        params.gravity = Gravity.CENTER;

        WindowManager windowManager =
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        params.gravity =Gravity.CENTER;
        //height
        if (options.heightPx > 0) {
            params.height = options.heightPx;
        } else {
            params.height = screenHeight * 39 / 100;
        }
        //width
        if (options.widthPx > 0) {
            params.width = options.widthPx;
        } else {
            params.width = screenWidth * 76 / 100;
        }

        // A button is shown only when its text is non-null and its background id is not negative.
        // A non-empty text sets both the text and the default ensure selector; an empty text sets
        // neither, keeping the layout's own. A positive positiveBgRes is applied last, so it
        // overrides the default selector.
        if (options.positiveText != null && options.positiveBgRes >= 0) {
            dialog.submitButton.setVisibility(View.VISIBLE);
            //内容不为空设置文本
            if (!TextUtils.isEmpty(options.positiveText)) {
                dialog.submitButton.setText(options.positiveText);
                //没有设置背景的话，显示默认
                dialog.submitButton.setBackgroundResource(R.drawable.selector_btn_ensure_empty);
            }
            //背景资源大于零设置背景，不然显示默认
            if (options.positiveBgRes > 0) {
                dialog.submitButton.setBackgroundResource(options.positiveBgRes);
            }
        } else {
            dialog.submitButton.setVisibility(View.GONE);
        }
        // Same rules as the submit button, with the cancel selector as the default background.
        if (options.negativeText != null && options.negativeBgRes >= 0) {
            dialog.cancelButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(options.negativeText)) {
                dialog.cancelButton.setText(options.negativeText);
                dialog.cancelButton.setBackgroundResource(R.drawable.selector_btn_cancel_empty);
            }
            if (options.negativeBgRes > 0) {
                dialog.cancelButton.setBackgroundResource(options.negativeBgRes);
            }
        } else {
            dialog.cancelButton.setVisibility(View.GONE);
        }

        callback = options.callback;
        // Both buttons share the single dismissOnClick flag.
        dismissOnSubmit = options.dismissOnClick;
        dismissOnCancel = options.dismissOnClick;
        dialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a callback a click always dismisses. With one, the callback runs first
                // and the dialog closes afterwards only if dismissOnClick is true, so a callback
                // used with dismissOnClick false must close the dialog itself.
                if (null != callback) {
                    callback.onSubmit(new DialogResult(dialog));
                } else {
                    dialog.dismiss();
                }
                if (dismissOnSubmit) dialog.dismiss();
            }
        });

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the submit listener, calling onCancel instead of onSubmit.
                if (null != callback) {
                    callback.onCancel(new DialogResult(dialog));
                } else {
                    dialog.dismiss();
                }
                if (dismissOnCancel) dialog.dismiss();
            }
        });
        if (options.selectableDetail) {
            ViewUtil.makeTextSelectable(dialog.detailView);
        }
        // An empty headerText keeps whatever header text the layout defines.
        if (!TextUtils.isEmpty(options.headerText)) {
            dialog.dialogTitleView.setText(options.headerText);
        }
        dialog.detailView.setGravity(options.gravity);
        dialog.detailView.setText(options.detailText);
        // Lets long detail text scroll inside the fixed-height window set up above.
        if (options.scrollable) {
            dialog.detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(options.titleText)) {
            dialog.titleView.setText(options.titleText);
            dialog.titleView.setVisibility(View.VISIBLE);
        } else {
            dialog.titleView.setVisibility(View.GONE);
        }

        dialog.submitButton.requestFocus();
        // Writes the size and gravity back to the window before show, so the first layout already
        // uses them.
        dialog.getWindow().setAttributes(params);
        //返回键是否可以取消弹窗
        dialog.setCancelable(options.cancelable);
        dialog.setCanceledOnTouchOutside(options.cancelOnTouchOutside);
        // TYPE_SYSTEM_ALERT lets the dialog appear outside an activity's window, which on Android
        // requires the overlay permission; the type is set here because it must be fixed before
        // the window is added by show.
        if (options.systemOverlay) {

            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // A failing show, for instance with a finishing activity, is only logged, and the unshown
        // dialog is still returned.
        try {
            if (options.showOnCreate) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Custom dialog for showing alert
     */
    public static class CustomAlertDialog extends Dialog {

        /**
         * Looked up in setContentView and null before that call.
         */
        public Button submitButton, cancelButton; //提示可能需要修改按钮文案，所以改为public
        public TextView detailView;
        public TextView titleView;
        public RelativeLayout buttonsLayout; //提示可能需要增加按钮改为public
        /**
         * Package-private; only showAlert uses it, to set the title background.
         */
        RelativeLayout titleLayout;
        public TextView dialogTitleView;

        public CustomAlertDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Binds every view field right after the content is set, so callers must use this View
         * overload; setting content by layout id does not go through it and would leave the fields
         * null.
         */
        @Override
        public void setContentView(View layout) {
            super.setContentView(layout);
            titleLayout=(RelativeLayout)findViewById(R.id.rl_dialog_title);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            detailView = (TextView) findViewById(R.id.tv_detail);
            titleView = (TextView) findViewById(R.id.tv_title);
            dialogTitleView = (TextView) findViewById(R.id.tv_dialog_title);
            buttonsLayout = (RelativeLayout) findViewById(R.id.rl_btns);
        }

        /**
         * 设置提示内容
         */
        public void setDetailText(String detail) {

            // Fails if called before setContentView, since detailView is still null then.
            detailView.setText(detail);
        }
    }
}
