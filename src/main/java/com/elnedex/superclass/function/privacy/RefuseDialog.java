/*
 * Shows a dialog explaining that consent to the privacy terms is needed before the app can
 * continue. Back press and outside taps cannot close it, so only its two buttons can. One button
 * just dismisses it. The other dismisses it, finishes the activity and exits the app.
 */
package com.elnedex.superclass.function.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.util.appstore.ExitHelper;

public class RefuseDialog {
    private static final String TAG = "c";

    public static final String MESSAGE = "因APP需要请求网络数据的网络报文需要获取ip等隐私规则限制，您需要同意隐私相关协议我们才能继续为您服务。";

    public static Dialog show(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.style_privacy_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_refuse, null);
        TextView contentText = view.findViewById(R.id.tv_content);
        // The layout's agree/disagree ids are reused: tv_agree acts as the cancel button and
        // tv_disagree as the exit button.
        TextView cancelText = view.findViewById(R.id.tv_agree);
        TextView exitText = view.findViewById(R.id.tv_disagree);
        contentText.setText(MESSAGE);

        cancelText.setOnClickListener(v -> onCancelClick(dialog, v));
        exitText.setOnClickListener(v -> onExitClick(dialog, activity, v));

        dialog.setContentView(view);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 78 percent of the screen, for example 1080 * 78 / 100 = 842 px after integer
        // division.
        layoutParams.width = ScreenUtil.getScreenWidth((Context) activity) * 78 / 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void onCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onExitClick(Dialog dialog, Activity activity, View v) {
        // The dialog is dismissed before the activity finishes, so its window is not left attached
        // to a finishing activity.
        dialog.dismiss();
        activity.finish();
        ExitHelper.exitApp();
    }
}
