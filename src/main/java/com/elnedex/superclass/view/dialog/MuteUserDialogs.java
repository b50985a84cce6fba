/*
 * Shows a dialog for muting another user: the moderator picks a reason category, may add free text
 * and enters a duration, then the mute is sent to the server. The factory first sets the content
 * view, which finds the views and wires the buttons. It then attaches the listener and calls
 * setTarget, which stores the target's name and id and preselects the other category. The first
 * failing input rule shows a toast and stops. After a confirmed mute the listener is notified, the
 * action is recorded through CrashUtil and AdminMessageStore, and the dialog closes.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.callback.RequestCallback;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.AdminMessageStore;

/**
 * 禁言用户
 */

public class MuteUserDialogs {

    /**
     * userName appears only in the texts built after success; userId is what is sent to the
     * server.
     */
    public static Dialog showMuteUserDialog(Context activity, String userName, String userId, MuteListener listener) {
        if (activity == null) {
            return null;
        }
        MuteUserDialog dialog = new MuteUserDialog(activity, R.style.baseMydialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_mute, null);
        dialog.setContentView(v);
        dialog.listener = listener;
        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 85 percent of the screen width in integer pixels, for example 1080 * 85 / 100 = 918.
        lp.width = ScreenUtil.getScreenWidth(activity) * 85 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTarget(userName, userId);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class MuteUserDialog extends Dialog {
        /**
         * 标题
         */
        public TextView titleView;

        public Button submitButton;

        public Button cancelButton;

        public RadioButton insultRadio;

        public RadioButton adRadio;

        public RadioButton politicsRadio;

        public RadioButton otherRadio;

        public EditText reasonEdit;

        public EditText timeEdit;

        String userName;

        String userId;

        public Context context;

        /**
         * 提交输入的回调
         */
        MuteListener listener;

        RelativeLayout titleLayout;

        public MuteUserDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            titleView = (TextView) findViewById(R.id.tv_dialog_title);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            insultRadio = (RadioButton) findViewById(R.id.radio_maren);
            adRadio = (RadioButton) findViewById(R.id.radio_guanggao);
            politicsRadio = (RadioButton) findViewById(R.id.radio_shehuang);
            otherRadio = (RadioButton) findViewById(R.id.radio_qita);
            reasonEdit = (EditText) findViewById(R.id.edt_content);
            timeEdit = (EditText) findViewById(R.id.edt_time);
            cancelButton.setOnClickListener((View v) -> onCancelClick(v));
            submitButton.setOnClickListener((View v) -> onSubmitClick(v));
        }

        private void onCancelClick(View view) {
            dismiss();
        }

        private void onSubmitClick(View view) {
            submitMute();
        }

        public void setTarget(String userName, String userId) {
            this.userName = userName;
            this.userId = userId;
            // Preselects the other category, which adds no text, so by default the free-text box
            // alone must supply the reason.
            otherRadio.setChecked(true);
        }

        private void submitMute() {
            String reason = "";
            // The reason is the checked category's label followed by the free text. For example,
            // the insult category with an empty box gives 骂人 and passes, while the other category
            // with an empty box gives an empty reason and is refused.
            if (insultRadio.isChecked()) {
                reason = "骂人";
            } else if (adRadio.isChecked()) {
                reason = "广告";
            } else if (politicsRadio.isChecked()) {
                reason = "涉黄";
            } else if (otherRadio.isChecked()) {
                reason = "";
            }
            reason = reason + reasonEdit.getText().toString();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.show(context, "请输入禁言原因");
                return;
            }
            String timeString = timeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(timeString)) {
                ToastUtil.show(context, "请输入禁言时间");
                return;
            }
            final int time;
            try {
                // Non-numeric input such as abc, and values too large for an int, both throw here
                // and get a toast instead of a request.
                time = Integer.parseInt(timeString);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(context, "该输入框只能输入'1''2''3'");
                return;
            }
            // Only 1, 2 or 3 pass; zero and negative numbers parse but are refused here, and the
            // toast points longer mutes to customer support.
            if (time <= 0 || time > 3) {
                ToastUtil.show(context, "时间只允许填1或2或3,需要超过3天禁言请联系客服禁言");
                return;
            }

            // A final copy is needed because reason was reassigned above, and the anonymous
            // callback can only capture effectively final locals.
            final String fReason = reason;
            ServerUtil.muteUser(userId, time, reason, new RequestCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean operateRst) {
                    onMuteResult(operateRst);
                }

                public void onMuteResult(Boolean operateRst) {
                    if (operateRst) {
                        ToastUtil.showLong(context, "禁言成功");
                        // The listener runs only when the server returns true, before the records
                        // are built and the dialog dismissed.
                        if (listener != null) {
                            listener.onMuted();
                        }
                        String content = UserManager.getName2() + "——禁言——" + userName + "——原因：" + fReason;
                        // Both the detailed report, which carries the operator and target ids, and
                        // the shorter admin record reuse the reason and duration that were sent.
                        CrashUtil.reportException("禁言", "禁言操作者：" + UserManager.getName2() + "[" + UserManager.getUuidOrEmpty() + "]\n" + "被操作者：" + userName + "[" + userId + "]\n" + "时间：" + time + "\n" + content);
                        AdminMessageStore.addAdminRecord("禁言：被操作者：" + userName + "——时长：" + time + "——原因：" + fReason);
                        dismiss();
                    } else {
                        ToastUtil.showLong(context, "禁言失败，请联系客服");
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showLong(context, "禁言失败，错误码：" + code);
                }

            });
        }
    }

    public interface MuteListener {
        public void onMuted();
    }
}
