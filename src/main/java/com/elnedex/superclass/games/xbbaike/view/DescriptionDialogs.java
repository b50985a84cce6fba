/*
 * Builds and shows a centred, modal text dialog with back and continue buttons, and reports the
 * choice to a DescriptionListener. show inflates the layout; the overridden setContentView then
 * looks up the buttons and text view and wires their clicks, and only after that can setContent
 * fill in the text. Neither the back key nor an outside touch cancels it, so the two buttons are
 * the only way to close it.
 */
package com.elnedex.superclass.games.xbbaike.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

public class DescriptionDialogs {


    public static Dialog show(Activity activity, String content, DescriptionListener listener) {
        // A null activity returns null without building anything, so callers must handle a null
        // result.
        if (activity == null) return null;
        DescriptionDialog dialog = new DescriptionDialog(activity, R.style.baseMydialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_baike_descript, null);
        dialog.setContentView(contentView);
        dialog.listener = listener;

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.gravity = Gravity.CENTER;
        // Width is 65% of the screen using integer division, so 1080 px gives 702 px; height
        // follows the content.
        dialogParams.width = ScreenUtil.getScreenWidth(activity) * 65 / 100;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParams);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContent(content);
        // A failure while showing is only printed, and the dialog is still returned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class DescriptionDialog extends Dialog {

        public Button continueButton;
        public Button backButton;
        public TextView contentView;
        public Activity activity;
        DescriptionListener listener;

        public DescriptionDialog(Activity context, int thememydialog) {
            super(context, thememydialog);
            this.activity = context;
        }


        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            continueButton = (Button) findViewById(R.id.btn_continue);
            backButton = (Button) findViewById(R.id.btn_back);
            contentView = (TextView) findViewById(R.id.tv_content);
            backButton.setOnClickListener(v -> onBackClick(v));
            continueButton.setOnClickListener(v -> onContinueClick(v));
        }

        /**
         * Notifies onBack before dismissing, so the listener runs while the dialog is still on
         * screen.
         */
        private void onBackClick(View view) {//返回
            if (listener != null) listener.onBack();
            dismiss();
        }

        private void onContinueClick(View view) {//继续
            onContinue();
            dismiss();
        }

        public void setContent(String content) {
            contentView.setText(content);
        }

        private void onContinue() {
            if (listener != null) {
                listener.onContinue();
            }
            dismiss();
        }


    }


    public interface DescriptionListener {
        void onBack();

        void onContinue();
    }
}
