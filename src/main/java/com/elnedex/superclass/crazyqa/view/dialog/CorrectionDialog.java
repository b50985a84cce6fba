/*
 * Shows a centred input dialog where the user types a correction for a question/answer pair and
 * submits it to the server. The static show method inflates the layout into an InputDialog, stores
 * the callback and the add/cancel flag with both ids, and sizes the window. On submit, InputDialog
 * rejects empty text and text with sensitive words before sending the request. On a true reply it
 * updates the daily counter and the local correction record, notifies the callback, then
 * dismisses.
 */
package com.elnedex.superclass.crazyqa.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.config.DailyCounter;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.util.CorrectionUtil;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.filter.FilterResult;
import com.elnedex.superclass.util.filter.SensitiveWordFilter;

public class CorrectionDialog {
    public static Dialog show(Context context, boolean isAdd, String questionId, String answerId, SubmitCallback callback) {
        // With no context nothing is built, so callers must accept a null return.
        if (context == null)
            return null;

        // The overridden setContentView looks up the views and wires the buttons, so it must run
        // before setParams and before any view field is used.
        InputDialog dialog = new InputDialog(context, R.style.baseMydialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jiucuo, null);
        dialog.setContentView(view);
        dialog.callback = callback;

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 80 percent of the screen, computed in integers with the multiply first: a
        // 1080 px screen gives 1080 * 80 / 100 = 864.
        layoutParams.width = ScreenUtil.getScreenWidth(context) * 80 / 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setParams(isAdd, questionId, answerId);
        // If show throws, the exception is only printed, and the dialog is still returned even
        // though it is not on screen.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    public static class InputDialog extends Dialog {
        public TextView titleText;
        public TextView inputLabel;
        public EditText inputEdit;
        public Button submitButton;
        public Button cancelButton;
        public String questionId;
        public String answerId;
        RelativeLayout titleLayout;
        SubmitCallback callback;
        public boolean isAdd;

        public Context context;

        public InputDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            // findViewById only finds views after super.setContentView attaches the layout. A
            // layout without btn_cancel or btn_submit would fail at setOnClickListener.
            super.setContentView(view);
            titleLayout = findViewById(R.id.rl_title);
            titleText = findViewById(R.id.tv_dialog_title);
            inputLabel = findViewById(R.id.tv_input_name);
            inputEdit = findViewById(R.id.edt_name);
            submitButton = findViewById(R.id.btn_submit);
            cancelButton = findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(v -> onCancelClick(v));
            submitButton.setOnClickListener(v -> onSubmitClick(v));
        }

        private void onCancelClick(View v) {
            dismiss();
        }

        private void onSubmitClick(View v) {
            submit();
        }

        public void setParams(boolean isAdd, String questionId, String answerId) {
            this.questionId = questionId;
            this.isAdd = isAdd;
            this.answerId = answerId;
        }

        private void submit() {
            // Text is trimmed first, so input of only spaces counts as empty.
            String content = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(context, "您还没有输入内容哦");
                return;
            }
            // The box gets the masked text back so the user can see which words to change, and
            // nothing is sent until they are edited out.
            FilterResult result = SensitiveWordFilter.filter(content, "****");
            if (result.hasSensitiveWords()) {
                inputEdit.setText(result.afterText);
                ToastUtil.showToastLong(context, "请修改****替换的敏感词后再提交");
                return;
            }
            // The button stays unclickable while the request runs, so repeated taps cannot send
            // duplicates. Each reply path turns it back on.
            submitButton.setClickable(false);
            ServerUtil.qaJiuCuo(isAdd, questionId, answerId, content, new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        DailyCounter.addDoNum("crazyqa_jiucuo_day", 1);
                        ToastUtil.showToastLong(InputDialog.this.context, "纠错提交成功，您也可以在关于我们页面联系我们反馈哟");
                        InputDialog.this.inputEdit.setText("");
                        // The same flag that chose the server action picks whether the local
                        // record for this answer/question pair is added or cancelled.
                        if (isAdd) {
                            CorrectionUtil.addCorrection(answerId, questionId);
                        } else {
                            CorrectionUtil.cancelCorrection(answerId, questionId);
                        }
                        if (callback != null) {
                            callback.onSubmitted();
                        }
                        dismiss();
                    } else {
                        ToastUtil.showToastLong(InputDialog.this.context, "提交失败");
                    }
                    submitButton.setClickable(true);
                }

                @Override
                public void onFailed(String i, String msg) {
                    // The server's error code is appended to the toast. The dialog stays open so
                    // the user can retry.
                    ToastUtil.showToastLong(InputDialog.this.context, "提交失败，错误码：" + i);
                    submitButton.setClickable(true);
                }
            });
        }
    }

    /**
     * Called only after the server accepts a submission, before the dialog is dismissed.
     */
    public interface SubmitCallback {
        void onSubmitted();
    }
}
