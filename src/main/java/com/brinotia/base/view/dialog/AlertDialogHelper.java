/*
 * Builds and shows modal alert dialogs in two ways: create2 inflates a custom layout into an
 * AlertDialogView and configures it from an AlertParams, while showConfirm and showNotice use the
 * platform AlertDialog.Builder. In create2 the params are read once, top to bottom, to set the
 * window size, images, button labels and backgrounds, click handlers, text and window flags, and
 * the dialog is then shown unless params.show is false. Button clicks reach a DialogActionListener
 * as onSubmit or onCancel, with a DialogResult wrapping the dialog so the listener can dismiss it.
 * AlertDialogView binds its view fields only when its content view is set, so that call has to
 * come first.
 */
package com.brinotia.base.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.ResourceIds;
import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.util.view.ViewUtil;

public class AlertDialogHelper {

    /**
     * Returns the dialog even when showing is skipped or throws, so the caller can show or dismiss
     * it later. A null p is replaced by an AlertParams holding its default values.
     */
    public static Dialog create2(Context context, AlertParams p) {
        final AlertDialogView alertView = new AlertDialogView(context, ResourceIds.style.baseMydialog);
        final AlertParams params = p != null ? p : new AlertParams();
        // Must come before any alertView field is touched: the overridden setContentView is what
        // looks up bgContent, btnSubmit and the other views, and they are null until it runs.
        alertView.setContentView(LayoutInflater.from(context).inflate(ResourceIds.layout.base_dialog_myalalert, null));
        // The attributes are edited here but only pushed back to the window by setAttributes near
        // the end, after all content is configured.
        WindowManager.LayoutParams lp = alertView.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        // 设置大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenW = display.getWidth();
        int screenH = display.getHeight();

        lp.gravity = Gravity.CENTER;
        // A width or height of 0 or less means a share of the screen instead: for a 1080 x 1920
        // display, 1080 * 85 / 100 = 918 wide and 1920 * 45 / 100 = 864 tall. Multiplying before
        // dividing matters, since 85 / 100 alone is 0 in integer math.
        if (params.width > 0) {
            lp.width = params.width;
        } else {
            lp.width = screenW * 85 / 100;
        }

        if (params.height > 0) {
            lp.height = params.height;
        } else {
            lp.height = screenH * 45 / 100;
        }

        if (params.contentImage != null) { // 设置背景
            alertView.bgContent.setImageDrawable(params.contentImage);
        }

        if (params.titleIconImage != null) {
            alertView.titleIcon.setImageDrawable(params.titleIconImage);
        }

        // INVISIBLE rather than GONE, so the hidden icon still keeps its space in the layout.
        alertView.titleIcon.setVisibility(params.iconVisible ? View.VISIBLE : View.INVISIBLE);

        // A null label hides the button; the default label is an empty string, which leaves the
        // button shown with no text.
        if (params.submitText != null) {
            alertView.btnSubmit.setText(params.submitText);
        } else {
            alertView.btnSubmit.setVisibility(View.GONE);
        }

        if (params.cancelText != null) {
            alertView.btnCancel.setText(params.cancelText);
        } else {
            alertView.btnCancel.setVisibility(View.GONE);
        }

        // A resource id of 0 keeps the background that the layout defines.
        if (params.submitBackgroundRes > 0) {
            alertView.btnSubmit.setBackgroundResource(params.submitBackgroundRes);
        }

        if (params.cancelBackgroundRes > 0) {
            alertView.btnCancel.setBackgroundResource(params.cancelBackgroundRes);
        }

        // Copied into finals so the anonymous click handlers can capture them. Both dismiss flags
        // read dismissOnSubmitOnly, so that one setting governs both buttons.
        final DialogActionListener listener = params.listener;
        final boolean dismissOnSubmit = params.dismissOnSubmitOnly;
        final boolean dismissOnCancel = params.dismissOnSubmitOnly;
        alertView.btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open unless the dismiss flag is set, leaving
                // dismissal to the listener through DialogResult.dialog; without a listener a
                // click just closes it.
                if (listener != null) {
                    listener.onSubmit(new DialogResult(alertView));
                } else {
                    alertView.dismiss();
                }

                if (dismissOnSubmit) {
                    alertView.dismiss();
                }
            }
        });
        alertView.btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(new DialogResult(alertView));
                } else {
                    alertView.dismiss();
                }
                if (dismissOnCancel) {
                    alertView.dismiss();
                }
            }
        });

        // Styling runs only when showButtons is true; the button styling call is given an empty
        // array here, so the styling touches only the two text views.
        if (params.showButtons) {
            ViewUtil.applyTextStyle(alertView.tvDetail, alertView.tvTitle);
            ViewUtil.applyButtonStyle(new Button[]{});
        }

        // A null title shows as blank; the message is set unchanged.
        alertView.tvTitle.setText(params.title == null ? "" : params.title);
        alertView.tvDetail.setGravity(params.gravity);
        alertView.tvDetail.setText(params.message);
        // Submit takes initial focus, so key input lands there first.
        alertView.btnSubmit.requestFocus();
        alertView.getWindow().setAttributes(lp);
        // cancelable governs the back key, while canceledOnTouchOutside governs taps outside the
        // window.
        alertView.setCancelable(params.cancelable);
        alertView.setCanceledOnTouchOutside(params.canceledOnTouchOutside);

        // The platform can refuse a system alert window when the matching permission is missing;
        // such a refusal surfaces during show and is caught just below.
        if (params.systemAlert) {
            alertView.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            if (params.show) {
                alertView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alertView;
    }

    /**
     * The platform dialog closes itself after either button is clicked, so the listener is only
     * notified and does not need to dismiss it.
     */
    public static Dialog showConfirm(Context context, String title, String message,
                                     final DialogActionListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                                                        .setPositiveButton("",
                                                                           new DialogInterface.OnClickListener() {
                                                                               public void onClick(DialogInterface dialog, int which) {
                                                                                   if (listener != null) {
                                                                                       listener.onSubmit(new DialogResult(dialog));
                                                                                   }
                                                                               }
                                                                           })
                                                        .setNegativeButton("",
                                                                           new DialogInterface.OnClickListener() {
                                                                               public void onClick(DialogInterface dialog, int which) {
                                                                                   if (listener != null) {
                                                                                       listener.onCancel(new DialogResult(dialog));
                                                                                   }
                                                                               }
                                                                           })
                                                        .create();
        dialog.show();
        return dialog;
    }

    /**
     * Works like showConfirm but with a single positive button, so the listener only ever receives
     * onSubmit; with a null listener the click just closes the dialog.
     */
    public static Dialog showNotice(Context context, String title, String message,
                                    final DialogActionListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                                                        .setPositiveButton("",
                                                                           new DialogInterface.OnClickListener() {
                                                                               public void onClick(DialogInterface dialog, int which) {
                                                                                   if (listener != null) {
                                                                                       listener.onSubmit(new DialogResult(dialog));
                                                                                   }
                                                                               }
                                                                           }).create();

        dialog.show();
        return dialog;
    }



    /**
     * Dialog whose view fields are filled from the layout in setContentView; an id absent from the
     * layout leaves its field null, and a view of another class fails the cast there.
     */
    public static class AlertDialogView extends Dialog {

        public ImageView bgContent;
        public ImageView titleIcon;
        public Button btnSubmit;
        public Button btnCancel;
        public TextView tvDetail;
        public TextView tvTitle;
        public RelativeLayout rlBtns;

        public AlertDialogView(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            this.bgContent = (ImageView) this.findViewById(ResourceIds.id.bg_content);
            this.titleIcon = (ImageView) this.findViewById(ResourceIds.id.iv_title);
            this.btnSubmit = (Button) this.findViewById(ResourceIds.id.btn_submit);
            this.btnCancel = (Button) this.findViewById(ResourceIds.id.btn_cancel);
            this.tvDetail = (TextView) this.findViewById(ResourceIds.id.tv_detail);
            this.tvTitle = (TextView) this.findViewById(ResourceIds.id.tv_title);
            this.rlBtns = (RelativeLayout) this.findViewById(ResourceIds.id.rl_btns);
        }

        /**
         * Only valid after setContentView, since tvDetail is null until then.
         */
        public void setDetail(String str) {
            this.tvDetail.setText(str);
        }

    }

    /**
     * Mutable settings read by create2. A width, height or background resource of 0 means use the
     * default, and null button text hides that button.
     */
    public static class AlertParams {

        public Drawable contentImage;
        public Drawable titleIconImage;
        public DialogActionListener listener;
        public int submitBackgroundRes;
        public int cancelBackgroundRes;
        public String title = null;
        public String message = "";
        public String submitText = "";
        public String cancelText = "";
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = true;
        public boolean systemAlert = false;
        public boolean show = true;
        public int gravity = Gravity.CENTER;
        public boolean showButtons = true;
        public boolean fullscreen = false;
        public boolean dismissOnSubmitOnly = false;
        public int width = 0;
        public int height = 0;
        public boolean iconVisible = true;

        public AlertParams() {}

        public AlertParams(String message, DialogActionListener listener) {
            this.message = message;
            this.listener = listener;
        }

        public AlertParams(String message, String submitText, String cancelText, boolean cancelable,
                           DialogActionListener listener) {
            this.message = message;
            this.submitText = submitText;
            this.cancelText = cancelText;
            this.cancelable = cancelable;
            this.listener = listener;
        }

        public AlertParams(String message, String submitText, String cancelText, boolean cancelable,
                           boolean fullscreen, boolean dismissOnSubmitOnly, DialogActionListener listener) {
            this.message = message;
            this.submitText = submitText;
            this.cancelText = cancelText;
            this.cancelable = cancelable;
            this.fullscreen = fullscreen;
            this.dismissOnSubmitOnly = dismissOnSubmitOnly;
            this.listener = listener;
        }

        /**
         * Parameter order here is message then title; the full constructor below takes title
         * first.
         */
        public AlertParams(String message, String title, int submitBackgroundRes, int cancelBackgroundRes,
                           String submitText, String cancelText, boolean cancelable, boolean fullscreen,
                           boolean dismissOnSubmitOnly, DialogActionListener listener) {
            this.message = message;
            this.title = title;
            this.submitBackgroundRes = submitBackgroundRes;
            this.cancelBackgroundRes = cancelBackgroundRes;
            this.submitText = submitText;
            this.cancelText = cancelText;
            this.cancelable = cancelable;
            this.fullscreen = fullscreen;
            this.dismissOnSubmitOnly = dismissOnSubmitOnly;
            this.listener = listener;
        }

        /**
         * Sets every field; values passed as 0 or null still fall back to the defaults wherever
         * create2 checks for them.
         */
        public AlertParams(String title, String message, String submitText, String cancelText,
                           boolean cancelable, boolean canceledOnTouchOutside, boolean systemAlert,
                           boolean show, int gravity, boolean showButtons, boolean fullscreen,
                           boolean dismissOnSubmitOnly, int width, int height, boolean iconVisible,
                           Drawable contentImage, Drawable titleIconImage, int submitBackgroundRes,
                           int cancelBackgroundRes, DialogActionListener listener) {
            this.title = title;
            this.message = message;
            this.submitText = submitText;
            this.cancelText = cancelText;
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.systemAlert = systemAlert;
            this.show = show;
            this.gravity = gravity;
            this.showButtons = showButtons;
            this.fullscreen = fullscreen;
            this.dismissOnSubmitOnly = dismissOnSubmitOnly;
            this.width = width;
            this.height = height;
            this.iconVisible = iconVisible;

            this.contentImage = contentImage;
            this.titleIconImage = titleIconImage;
            this.submitBackgroundRes = submitBackgroundRes;
            this.cancelBackgroundRes = cancelBackgroundRes;
            this.listener = listener;
        }
    }
}
