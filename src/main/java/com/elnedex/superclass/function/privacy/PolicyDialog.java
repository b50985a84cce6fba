/*
 * Builds the first-run consent dialog, whose body text carries two tappable titles that each open
 * AgreementDialog with the matching document. show fills that text through buildPolicyText, links
 * the separate underlined labels to the same two documents, and makes the dialog impossible to
 * cancel by back press or outside tap. Agree stores consent, marks the dialog as shown, calls
 * onAgree and dismisses. Disagree stores refusal and marks it shown too, then calls onDisagree but
 * leaves the dialog open.
 */
package com.elnedex.superclass.function.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;

public class PolicyDialog {
    private static final String TAG = "b";

    /**
     * 构建隐私政策文本内容（带可点击链接）
     *
     * @param activity  当前Activity上下文
     * @param textView  用于显示隐私政策的TextView
     * @return 隐私政策完整文本
     */
    public static String buildPolicyText(final Activity activity, TextView textView) {
        // Falls back to a fixed name when the application context is not yet available.
        String appName;
        if (MyApplication.getAppContext() == null) {
            appName = "学霸游戏";
        } else {
            appName = MyApplication.getAppContext().getResources().getString(R.string.app_name);
        }
        StringBuilder contentBuilder = new StringBuilder();
        // 构建隐私政策文本内容
        contentBuilder.append("　　欢迎使用" + appName + "，我们非常重视您的个人信息和隐私保护，在您使用" + appName + "服务之前，请您务必审慎阅读");
        // Span offsets are read from the builder length before and after each bracketed title, so
        // they stay correct for any app name length. With a 40-character prefix, privacyStart is
        // 40, privacyEnd is 46 (the title is 6 characters), userStart is 47 after the
        // one-character joiner, and userEnd is 53.
        int privacyStart = contentBuilder.length();
        contentBuilder.append("《隐私政策》");
        int privacyEnd = contentBuilder.length();
        contentBuilder.append("和");
        int userStart = contentBuilder.length();
        contentBuilder.append("《用户协议》");
        int userEnd = contentBuilder.length();
        contentBuilder.append("，并充分理解协议条款内容，我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        // 协议链接颜色
        int primaryLightColor = Color.parseColor("#299ded");
        // 创建带样式的文本
        SpannableStringBuilder spannableString = new SpannableStringBuilder(contentBuilder.toString());
        // Both titles get the link colour here. The ClickableSpans below add the tap handling over
        // the same ranges.
        spannableString.setSpan(
                new ForegroundColorSpan(primaryLightColor), privacyStart, privacyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ForegroundColorSpan(primaryLightColor), userStart, userEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置TextView的可点击链接
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置隐私政策链接点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 显示隐私政策对话框
                AgreementDialog.show(activity, true);
            }

            // Replaces the default link styling so the title keeps the fixed colour and is
            // underlined.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(primaryLightColor);
                ds.setUnderlineText(true);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置用户协议链接点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 显示用户协议对话框
                AgreementDialog.show(activity, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(primaryLightColor);
                ds.setUnderlineText(true);
            }
        }, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView receives the styled text. The returned String is the plain text without
        // spans.
        textView.setText(spannableString);
        return contentBuilder.toString();
    }

    /**
     * 显示隐私政策对话框
     *
     * @param activity 当前Activity上下文
     * @param callback 操作回调函数
     * @return 显示的对话框实例
     */
    public static Dialog show(Activity activity, PolicyCallback callback) {
        // 创建对话框实例
        Dialog dialog = new Dialog(activity, R.style.style_privacy_dialog);
        // 加载对话框布局
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_policy, null);
        TextView contentText = view.findViewById(R.id.tv_content);
        TextView agreeText = view.findViewById(R.id.tv_agree);
        TextView disagreeText = view.findViewById(R.id.tv_disagree);
        TextView userAgreementText = view.findViewById(R.id.tv_yonghuxieyi);
        TextView privacyPolicyText = view.findViewById(R.id.tv_yinsizhengce);
        TextView titleText = view.findViewById(R.id.tv_title);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on just after.
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementText.getPaint().setAntiAlias(true);
        privacyPolicyText.getPaint().setAntiAlias(true);

        userAgreementText.setText("用户协议");
        // Fills contentText with the linked body text and enables link taps on it. The returned
        // plain string is not used here.
        buildPolicyText(activity, contentText);

        // 设置隐私政策链接点击事件
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示隐私政策对话框
                AgreementDialog.show(activity, true);
            }
        });

        // 设置用户协议链接点击事件
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示用户协议对话框
                AgreementDialog.show(activity, false);
            }
        });

        // 设置同意按钮点击事件
        agreeText.setOnClickListener(v -> onAgreeClick(callback, dialog, v));

        // 设置不同意按钮点击事件
        disagreeText.setOnClickListener(v -> onDisagreeClick(callback, v));
        // 设置对话框内容视图
        dialog.setContentView(view);
        // 设置对话框属性
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 75 percent of the screen, for example 810 px on a 1080 px screen.
        layoutParams.width = ScreenUtil.getScreenWidth((Context) activity) * 75 / 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false); // 设置对话框不可取消
        dialog.setCanceledOnTouchOutside(false); // 设置点击空白处不收起对话框
        dialog.show();
        return dialog;
    }

    /**
     * 处理同意按钮点击事件
     *
     * @param callback 操作回调
     * @param dialog   对话框实例
     * @param v        点击的视图
     */
    private static void onAgreeClick(PolicyCallback callback, Dialog dialog, View v) {
        // 设置用户同意隐私政策
        PrivacyPolicy.setAgree(true);
        // Both choices mark the dialog as shown, so the record reflects that the user answered,
        // whichever way.
        PrivacyPolicy.markPrivacyDialogShown();
        if (callback != null) {
            callback.onAgree();
        }
        dialog.dismiss();
    }

    /**
     * 处理不同意按钮点击事件
     *
     * @param callback 操作回调
     * @param v        点击的视图
     */
    private static void onDisagreeClick(PolicyCallback callback, View v) {
        // 设置用户不同意隐私政策
        PrivacyPolicy.setAgree(false);
        // The dialog is not dismissed here, so it stays up and any follow-up is left to the
        // callback.
        PrivacyPolicy.markPrivacyDialogShown();
        if (callback != null) {
            callback.onDisagree();
        }
    }

    /**
     * 隐私政策操作回调接口
     */
    public interface PolicyCallback {
        /**
         * 用户同意隐私政策时的回调
         */
        void onAgree();

        /**
         * 用户不同意隐私政策时的回调
         */
        void onDisagree();
    }
}
