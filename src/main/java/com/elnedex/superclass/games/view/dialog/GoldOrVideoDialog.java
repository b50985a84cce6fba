/*
 * Shows a centred dialog that offers two ways to pay for an action: spend gold, or watch a video.
 * Each choice is reported through ChoiceListener. show inflates the layout, lets ChoiceDialog bind
 * its widgets in setContentView, writes the cost text, sizes the window from the display and wires
 * the three buttons to static handlers. The gold handler checks the user's balance before
 * reporting the choice and closing.
 */
package com.elnedex.superclass.games.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;

public class GoldOrVideoDialog {

    public interface ChoiceListener {
        void onGold();

        void onVideo();

        void onCancel();
    }

    /**
     * Sizing is integer arithmetic with the multiplication done first, so a 1080 by 1920 display
     * gives a 918 by 672 window.
     */
    public static ChoiceDialog show(final Activity activity, final int gold, final ChoiceListener listener) {
        ChoiceDialog dialog = new ChoiceDialog(activity, R.style.baseMydialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.pldialog_goldorvideo, null);
        dialog.setContentView(root);
        // This must follow setContentView, because detailText is only bound there.
        dialog.setCost(gold);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        lp.width = width * 85 / 100;
        lp.height = height * 35 / 100;
        dialog.getWindow().setAttributes(lp);

        // With a null listener no click handlers are set, so the buttons do nothing.
        if (listener != null) {
            dialog.goldButton.setOnClickListener(view -> onGoldClick(gold, activity, listener, dialog, view));
            dialog.videoButton.setOnClickListener(view -> onVideoClick(listener, dialog, view));
            dialog.cancelButton.setOnClickListener(view -> onCancelClick(listener, dialog, view));
        }
        // Any exception from show is printed and swallowed, and the dialog is still returned to
        // the caller.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    private static void onGoldClick(int gold, Activity activity, ChoiceListener listener, ChoiceDialog dialog, View v) {
        // When the balance is too low, a toast gives the required amount and the dialog stays
        // open; otherwise the listener is told and the dialog closes.
        if (UserManager.getGold2() < gold) {
            ToastUtil.show(activity, "学币不足，本次操作需要 " + gold + " 学币");
        } else {
            if (listener != null)
                listener.onGold();
            dialog.dismiss();
        }
    }

    private static void onVideoClick(ChoiceListener listener, ChoiceDialog dialog, View v) {
        if (listener != null)
            listener.onVideo();
        dialog.dismiss();
    }

    private static void onCancelClick(ChoiceListener listener, ChoiceDialog dialog, View v) {
        if (listener != null)
            listener.onCancel();
        dialog.dismiss();
    }

    public static class ChoiceDialog extends Dialog {

        public Button goldButton;
        public Button videoButton;
        public Button cancelButton;
        public TextView detailText;
        public RelativeLayout buttonLayout;

        /**
         * Holds the last value given to setCost; the click handlers use the gold argument captured
         * in show instead.
         */
        public int cost;

        public ChoiceDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            goldButton = (Button) findViewById(R.id.btn_gold);
            videoButton = (Button) findViewById(R.id.btn_video);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            detailText = (TextView) findViewById(R.id.tv_detail);
            buttonLayout = (RelativeLayout) findViewById(R.id.rl_btns);
        }

        public void setCost(int cost) {
            this.cost = cost;
            String content = "本次操作有两种选择：\n" +
                    "1：扣除" + cost + "个学币；\n" +
                    "2：观看视频广告免费提示";
            detailText.setText(content);
        }
    }
}
