/*
 * Shows a scrollable-text dialog at 90 percent of screen width and 70 percent of its height. It
 * holds either the privacy policy or the user agreement, chosen by the flag. Tapping the agree
 * text only dismisses it and records nothing.
 */
package com.elnedex.superclass.function.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

public class AgreementDialog {
    private static final String TAG = "a";

    public static Dialog show(Context context, boolean isPrivacy) {
        Dialog dialog = new Dialog(context, R.style.style_privacy_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_content, null);
        TextView contentText = view.findViewById(R.id.tv_content);
        TextView agreeText = view.findViewById(R.id.tv_agree);
        TextView titleText = view.findViewById(R.id.tv_title);
        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only the privacy text is given LinkMovementMethod, because that is what lets the links
        // inside it respond to taps. The agreement text is set as plain content.
        if (isPrivacy) {
            titleText.setText("隐私政策");
            contentText.setText(PrivacyPolicy.buildPolicyLinks());
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            titleText.setText("用户协议");
            contentText.setText(PrivacyPolicy.getUserAgreementContent());
        }
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // On a 1080 x 1920 screen this yields 972 x 1344 px.
        layoutParams.width = ScreenUtil.getScreenWidth(context) * 90 / 100;
        layoutParams.height = ScreenUtil.getScreenHeight(context) * 70 / 100;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
