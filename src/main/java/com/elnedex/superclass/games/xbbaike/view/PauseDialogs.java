/*
 * Shows a centred, modal pause dialog with the current correct count and score, and offers back
 * and continue through a PauseListener. show inflates the layout; the overridden setContentView
 * binds the views and click handlers, and only then can showScores write the numbers. Neither the
 * back key nor an outside touch closes it, and each button notifies its listener method and then
 * dismisses.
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

public class PauseDialogs {
    public static Dialog show(Activity activity, int rightNum, int score, PauseListener listener) {
        // Returns null for a null activity, without creating a dialog.
        if (activity == null) return null;
        PauseDialog dialog = new PauseDialog(activity, R.style.baseMydialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_qabaike_pause, null);
        dialog.setContentView(contentView);
        dialog.listener = listener;

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.gravity = Gravity.CENTER;
        // Uses 57% of the screen width, rounded down: 1080 px gives 61560 / 100 = 615 px.
        dialogParams.width = ScreenUtil.getScreenWidth(activity) * 57 / 100;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParams);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.showScores(rightNum, score);
        // A failure to show is printed, and the dialog is returned anyway.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class PauseDialog extends Dialog {

        public Button continueButton;
        public Button backButton;
        public TextView pauseText;
        public TextView rightCountText;
        public TextView scoreText;
        public Activity activity;
        /**
         * The listener is read at click time, so assigning it after setContentView is enough; a
         * null listener only dismisses.
         */
        PauseListener listener;

        public PauseDialog(Activity context, int thememydialog) {
            super(context, thememydialog);
            this.activity = context;
        }


        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            continueButton = (Button) findViewById(R.id.btn_continue);
            backButton = (Button) findViewById(R.id.btn_back);
            pauseText = (TextView) findViewById(R.id.tv_pause);
            rightCountText = (TextView) findViewById(R.id.tv_right_count);
            scoreText = (TextView) findViewById(R.id.tv_score);

            backButton.setOnClickListener(v -> onBackClick(v));
            continueButton.setOnClickListener(v -> onContinueClick(v));
        }

        private void onBackClick(View view) {//返回
            if (listener != null) listener.onBack();
            dismiss();
        }

        /**
         * Goes through onContinue, which notifies first and dismisses afterwards.
         */
        private void onContinueClick(View view) {//继续
            onContinue();
        }

        /**
         * Labels read "Correct:" and "Score:" followed by the raw numbers; these views exist only
         * after setContentView.
         */
        public void showScores(int correctCount, int score) {
            rightCountText.setText("正确：" + correctCount);
            scoreText.setText("得分：" + score);
        }

        private void onContinue() {
            if (listener != null) {
                listener.onContinue();
            }
            dismiss();
        }


    }


    public interface PauseListener {
        void onBack();

        void onContinue();
    }
}
