/*
 * Shows the end-of-round dialog in one of two modes. Score mode shows the correct count and score;
 * reward mode shows correct and wrong counts and an optional gold reward. Both public shortcuts
 * call show, which picks the mode from the score argument. The dialog is modal and closes only
 * through continue; the detail button reports to the listener but leaves the dialog open.
 */
package com.elnedex.superclass.games.xbbaike.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

public class ResultDialogs {

    /**
     * Passes -1 for wrongCount and 0 for gold, which score mode never reads; a negative score
     * passed here would fall into reward mode.
     */
    public static Dialog showWithScore(Activity activity, int rightNum, int score, boolean isPass, ResultListener listener) {
        return show(activity, rightNum, -1, score, 0, isPass, listener);
    }

    /**
     * Passes -1 as score, which is what routes show to reward mode.
     */
    public static Dialog showWithReward(Activity activity, int rightNum, int wrongNum, int reward_gold, boolean isPass, ResultListener listener) {
        return show(activity, rightNum, wrongNum, -1, reward_gold, isPass, listener);
    }

    public static Dialog show(Activity activity, int correctCount, int wrongCount, int score, int reward_gold, boolean isPass, ResultListener listener) {
        if (activity == null) return null;
        ResultDialog dialog = new ResultDialog(activity, R.style.baseMydialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_qabaike_over, null);
        dialog.setContentView(contentView);
        dialog.listener = listener;

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.gravity = Gravity.CENTER;
        // Uses 57% of the screen width with integer division, the same as the pause dialog.
        dialogParams.width = ScreenUtil.getScreenWidth(activity) * 57 / 100;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParams);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The mode depends only on the sign of score. For example, showWithReward(a, 7, 3, 20,
        // true, l) has score -1, so reward mode shows "Correct:7", "Wrong:3", a reward line of 20
        // and the pass image.
        if (score >= 0) dialog.showScore(correctCount, score, isPass);
        else dialog.showReward(correctCount, wrongCount, isPass, reward_gold);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class ResultDialog extends Dialog {

        public Button continueButton;
        public Button detailButton;
        public TextView pauseText;
        public TextView rightCountText;
        public TextView scoreText;
        public ImageView stateImage;
        public TextView rewardGoldText;

        public Activity activity;
        ResultListener listener;

        public ResultDialog(Activity context, int thememydialog) {
            super(context, thememydialog);
            this.activity = context;
        }


        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            continueButton = (Button) findViewById(R.id.btn_continue);
            detailButton = (Button) findViewById(R.id.btn_detail);
            pauseText = (TextView) findViewById(R.id.tv_pause);
            rightCountText = (TextView) findViewById(R.id.tv_right_count);
            scoreText = (TextView) findViewById(R.id.tv_score);
            stateImage = (ImageView) findViewById(R.id.iv_state);
            rewardGoldText = (TextView) findViewById(R.id.tv_reward_gold);

            detailButton.setOnClickListener(v -> onDetailClick(v));
            continueButton.setOnClickListener(v -> onContinueClick(v));
        }

        /**
         * Leaves the dialog open, so the listener can be called again on every tap.
         */
        private void onDetailClick(View view) {//详情
            if (listener != null) {
                listener.onDetail();
            }
        }

        private void onContinueClick(View view) {//继续
            onContinue();
        }

        /**
         * Score mode does not touch rewardGoldText, so its visibility is whatever the layout
         * declares.
         */
        public void showScore(int correctCount, int score, boolean isPass) {
            rightCountText.setText("正确：" + correctCount);
            scoreText.setText("得分：" + score);
            stateImage.setImageResource(isPass ? R.drawable.icon_shengxue_pass : R.drawable.icon_shengxue_reject);
        }

        public void showReward(int correctCount, int wrongCount, boolean isPass, int reward_gold) {
            rightCountText.setText("正确：" + correctCount);
            scoreText.setText("错误：" + wrongCount);
            // The reward line shows only for a positive amount; 0 or a negative value hides it
            // with GONE, so it takes no space.
            if(reward_gold > 0){
                rewardGoldText.setVisibility(View.VISIBLE);
                rewardGoldText.setText("奖励学币：" +reward_gold);
            }else{
                rewardGoldText.setVisibility(View.GONE);
            }
            // isPass picks the pass or reject image in both modes.
            stateImage.setImageResource(isPass ? R.drawable.icon_shengxue_pass : R.drawable.icon_shengxue_reject);
        }

        /**
         * Notifies first and dismisses afterwards; a null listener only dismisses.
         */
        private void onContinue() {
            if (listener != null) {
                listener.onContinue();
            }
            dismiss();
        }


    }


    public interface ResultListener {
        void onDetail();

        void onContinue();
    }
}
