/*
 * Builds and shows an exit confirmation dialog that can promote another app, ask for a rating, or
 * simply invite the user to stay. The content depends on app: an app with a different package
 * shows its icon and description, an app with the host's own package shows a rating message, and
 * null shows a plain exit message. Each of the two buttons reports the choice through
 * ExistListener and then dismisses the dialog, and a second back press within two seconds exits
 * the host straight away.
 */
package com.elnedex.superclass.function.otherapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.EventTracker;
import com.brinotia.base.util.view.ViewUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.MainActivity;
import com.elnedex.superclass.function.otherapp.activity.OtherAppActivity;
import com.elnedex.superclass.function.otherapp.model.OtherApp;
import com.elnedex.superclass.util.appstore.AppStoreUtil;

public class ExistDialog {
    /**
     * onExist belongs to the leave button and onSee to the other button whatever its label; either
     * runs before the dialog is dismissed.
     */
    public interface ExistListener {
        void onExist();

        void onSee();
    }

    /**
     * Returns the dialog after it is already shown, so callers can keep it and dismiss it later.
     */
    public static Dialog show(final Activity activity, OtherApp app, final ExistListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.baseMydialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.oa_dialog_exist, null);

        final Button ok = (Button) root.findViewById(R.id.commondialog_ok);
        final Button cancel = (Button) root.findViewById(R.id.commondialog_cancel);

        RelativeLayout rlAppMessage = (RelativeLayout) root.findViewById(R.id.rl_appmessage);
        ImageView ivAppIcon = (ImageView) root.findViewById(R.id.iv_app_icon);
        TextView tvRecommendText = (TextView) root.findViewById(R.id.commondialog_tipmsg);
        TextView tvExist = (TextView) root.findViewById(R.id.tv_exist);
        TextView tvMoreApp = (TextView) root.findViewById(R.id.tv_more_app);
        RelativeLayout rlExist = (RelativeLayout) root.findViewById(R.id.rl_exist);

        ViewUtil.styleTextViews(tvRecommendText,tvExist);
        ViewUtil.styleTextViews(new Button[]{ok, cancel});

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // 监听手机返回按钮
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 兼容再按一遍退出程序，获取上次按退出的当前时间
                    long currentTime = System.currentTimeMillis();
                    // The activity is cast to MainActivity here, so the dialog must be shown from
                    // that activity. currentTime is read but not updated in this handler; for
                    // example, a stored 10000 and a press at 11500 give 1500, which is inside the
                    // 2000 ms window, so the app exits and the key is consumed.
                    if (currentTime - ((MainActivity) activity).currentTime <= 2000) {
                        ((MainActivity) activity).doExist();
                        return true; // 禁止默认按键操作
                    }
                }
                // Other keys, and back presses outside the window, fall through to the default
                // handling, which dismisses this cancelable dialog without calling the listener.
                return false;
            }
        });

        // 有推荐应用时内容要显示别的
        if (app != null && !app.packageName.equals(activity.getPackageName())) {

            rlExist.setVisibility(View.GONE);
            rlAppMessage.setVisibility(View.VISIBLE);
            int iconRes = app.iconRes;
            ivAppIcon.setImageResource(iconRes);
            String recommendText = app.recommendText;
            tvRecommendText.setText(recommendText);
            cancel.setText("继续退出");
            ok.setText("去看看");
        } else {

            rlExist.setVisibility(View.VISIBLE);
            rlAppMessage.setVisibility(View.GONE);
            cancel.setText("继续退出");
            // An app with the host's own package means the host itself, so the ok button becomes a
            // rating prompt instead.
            if (app == null) {
                tvExist.setText(activity.getResources().getString(R.string.oa_exist));
                ok.setText("再陪陪你");
            } else {
                ok.setText("给好评");
                tvExist.setText(activity.getResources().getString(R.string.oa_recommend));
            }
        }

        // The link to the full app list uses the same global switch that controls the list screen.
        tvMoreApp.setVisibility(AppStoreUtil.shouldShowRecom() ? View.VISIBLE: View.GONE);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
        // back on on the next line.
        tvMoreApp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvMoreApp.getPaint().setAntiAlias(true);

        tvMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, OtherAppActivity.class));
                EventTracker.logEvent(activity, "ourapp_click_fromexist");
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSee();
                }
                // The listener is optional, and the dialog is dismissed either way.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExist();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
