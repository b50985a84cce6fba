/*
 * Shows a centred payment-tip dialog with a message, submit and cancel buttons, and an optional
 * checkbox for the confirm setting. A single shared PayTipDialog is needed because PayTipView and
 * PayTipResult are inner classes, so they are created through that instance. The overloads fill in
 * defaults, and the full showTip builds the view, sizes the window and wires the buttons to
 * PayTipListener. Each click passes the dialog to the listener in a PayTipResult, so when
 * auto-dismiss is off the listener can close it itself.
 */
package com.elnedex.superclass.games.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.theme.DayNightUtil;
import com.elnedex.superclass.R;

public class PayTipDialog {
    private static PayTipDialog instance;

    private PayTipDialog() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static PayTipDialog getInstance() {
        if (instance == null) {
            synchronized (PayTipDialog.class) {
                if (instance == null) {
                    instance = new PayTipDialog();
                }
            }
        }
        return instance;
    }

    public PayTipView showTip(Activity activity, String content, PayTipListener listener) {
        // Defaults: the checkbox is shown and the buttons close the dialog.
        return showTip(activity, content, false, listener);
    }

    public PayTipView showTip(Activity activity, String content, boolean isHideAgain, PayTipListener listener) {
        return showTip(activity, content, isHideAgain, true, listener);
    }

    /**
     * iscancel decides whether a click on either button also dismisses the dialog; when it is
     * false the dialog stays open until the listener closes it through result.dialog.
     */
    public PayTipView showTip(final Activity activity, String content, boolean isHideAgain, final boolean iscancel, final PayTipListener listener) {
        final PayTipView dialog = new PayTipView(activity, R.style.baseMydialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.pldialog_alert_paytip, null);
        dialog.setContentView(root);
        dialog.setDetailText(content);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // Takes 75% of the display width and 35% of its height; the product is taken before the
        // division so small sizes are not rounded to zero.
        lp.width = width * 75 / 100;
        lp.height = height * 35 / 100;
        dialog.getWindow().setAttributes(lp);

        // INVISIBLE keeps the checkbox's space in the layout, so the buttons do not move whichever
        // way it is set.
        dialog.againCheckBox.setVisibility(isHideAgain ? View.INVISIBLE : View.VISIBLE);

        // With a null listener neither button gets a handler, so the dialog can only be closed by
        // the caller or by other means.
        if (listener != null) {
            dialog.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm setting is written only when the checkbox is visible, which means
                    // isHideAgain was false. A checked box passes false to setNeedConfirm and an
                    // unchecked box passes true. This runs before onSubmit.
                    if (dialog.againCheckBox.getVisibility() == View.VISIBLE) {
                        boolean isAgain = dialog.againCheckBox.getVisibility() == View.VISIBLE && dialog.againCheckBox.isChecked();
                        DayNightUtil.setNeedConfirm(activity, !isAgain);
                    }
                    listener.onSubmit(new PayTipResult(dialog));
                    if (iscancel) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancel(new PayTipResult(dialog));
                    if (iscancel) {
                        dialog.dismiss();
                    }
                }
            });
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Carries the dialog back to the listener; text is left null by both handlers here.
     */
    public class PayTipResult {
        public DialogInterface dialog;
        public String text;

        public PayTipResult() {
        }

        public PayTipResult(DialogInterface dialog) {
            this.dialog = dialog;
        }
    }

    public interface PayTipListener {
        void onSubmit(PayTipResult result);

        void onCancel(PayTipResult result);
    }

    public class PayTipView extends Dialog {

        public Button submitButton;
        public Button cancelButton;
        public TextView detailText;
        public RelativeLayout buttonLayout;
        public CheckBox againCheckBox;

        public PayTipView(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            detailText = (TextView) findViewById(R.id.tv_detail);
            buttonLayout = (RelativeLayout) findViewById(R.id.rl_btns);
            againCheckBox = (CheckBox) findViewById(R.id.check_isagain);
        }

        public void setDetailText(String content) {
            detailText.setText(content);
        }
    }
}
