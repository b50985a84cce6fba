/*
 * Shows an account-deletion confirmation that can be confirmed only after a ten-second countdown
 * and a ticked agreement box. createLogoffDialog inflates the layout, and the overridden
 * setContentView binds the views and wires the buttons; it then sizes the window, starts the
 * countdown through showWarning and shows the dialog. Confirming blanks the profile locally and
 * sends it to the server. On a confirmed result the device id, experience, local user table and
 * quiz records are cleared, the listener is told and the dialog closes. On any other result the
 * earlier profile is saved back and an alert is shown, while the dialog stays open.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.google.gson.Gson;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.db.QaRecordDao;
import com.elnedex.superclass.database.UserInfoDao;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;

public class LogoffDialog {
    /**
     * Returns null for a null activity; otherwise the dialog is returned even if show() threw, and
     * the error is only printed.
     */
    public static Dialog createLogoffDialog(Activity activity, LogoffListener listener) {
        if (activity == null) {
            return null;
        }
        final LogoffConfirmDialog dialog = new LogoffConfirmDialog(activity, R.style.baseMydialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dia_zhuxiao, null);
        // This must come before showWarning, because setContentView is where contentView,
        // agreeCheckBox and confirmButton are looked up.
        dialog.setContentView(dialogView);
        dialog.listener = listener;

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is 75% of the screen, multiplied before dividing so integer division loses
        // little: a 1080 px screen gives 1080 * 75 / 100 = 810 px.
        lp.width = ScreenUtil.getScreenWidth((Context) activity) * 75 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showWarning();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class LogoffConfirmDialog extends Dialog {
        public Activity activity;
        public TextView contentView;
        public CheckBox agreeCheckBox;
        public Button confirmButton;
        public Button cancelButton;
        LogoffListener listener;
        @SuppressWarnings("ALL")
        RelativeLayout titleLayout;

        public LogoffConfirmDialog(Activity activity, int theme) {
            super(activity, theme);
            this.activity = activity;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            contentView = findViewById(R.id.tv_content);
            confirmButton = findViewById(R.id.btn_submit);
            cancelButton = findViewById(R.id.btn_cancel);
            agreeCheckBox = findViewById(R.id.cb_isagred);
            cancelButton.setOnClickListener(this::onCancelClick);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming needs both checks in order: the countdown must have reached 0,
                    // then the agreement box must be ticked, and only then does logoff run.
                    if (countdown > 0) {
                        ToastUtil.showToast(activity, "请仔细阅读注意事项" + countdown + "秒后再提交");
                    } else {
                        if (agreeCheckBox.isChecked()) {
                            logoff();
                        } else {
                            ToastUtil.showToast(activity, "请勾选同意注意事项");
                        }
                    }
                }
            });

        }

        private void onCancelClick(View view) {
            dismiss();
        }

        private int countdown = 10;

        public void showWarning() {
            contentView.setText("注意：您正在进行注销操作，注销后您的数据将会被清空，请慎重操作。\n注销后数据不能还原，您确定要注销吗？。");
            agreeCheckBox.setVisibility(View.VISIBLE);
            // Restarts the countdown that the confirm click checks; the handler then ticks it down
            // once a second.
            countdown = 10;
            countdownHandler.sendEmptyMessageDelayed(101, 1000);
            confirmButton.setText("确定 9s");
        }

        Handler countdownHandler = new Handler() {
            @SuppressWarnings("ALl")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each tick lowers countdown by one and posts itself again. Ten ticks after
                // showWarning the count is 0, and the next tick shows the plain label and stops
                // posting.
                if (msg.what == 101) {
                    if (countdown > 0) {
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(101, 1000);
                        confirmButton.setText("确定 " + countdown + "s");
                    } else {
                        confirmButton.setText("确定");
                    }
                }
            }
        };

        /**
         * Runs only from the confirm click once the countdown and agreement checks pass; the
         * object returned by UserManager.getUserInfo is edited directly before the request.
         */
        private void logoff() {
            // The stored device id and the experience are cleared only after the server confirms.
            UserInfo userInfo = UserManager.getUserInfo();
            // The profile as it was, put back if the server does not confirm.
            UserInfo before = new Gson().fromJson(new Gson().toJson(userInfo), UserInfo.class);
            userInfo.setGameInfos("");
            userInfo.setGold(0);
            userInfo.setOtherInfos("");
            userInfo.setDeviceId("yizhuxiao");
            userInfo.setName("已注销");
            userInfo.setIntroduce("");
            // The local fields are already overwritten; if this fails they are put back and the
            // dialog remains open.
            ServerUtil.updateUserInfoCheck(userInfo, new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    OperateUserInfo info = (OperateUserInfo) o;
                    if (info.isOperationRst()) {
                        PrefsHelper.putDefault(MyApplication.getAppContext(), "key_deviceid", "");
                        // 先清除经验
                        ServerUtil.addExp(-userInfo.getExp(), null);
                        // The amount passed to addExp was read before this reset, so swapping the
                        // two lines would send 0. For example, 250 experience sends addExp(-250)
                        // with no callback, and then the local value becomes 0.
                        userInfo.setExp(0);
                        onLogoffSuccess();
                    } else {
                        UserManager.saveUserInfoQuietly(before);
                        AlertDialogHelper.showMessage(activity, "注销失败，请检查网络或联系客服注销");
                    }
                }

                @Override
                public void onFailed(String err, String msg) {
                    UserManager.saveUserInfoQuietly(before);
                    AlertDialogHelper.showMessage(activity, "注销失败，错误码：" + err + "\n请检查网络或联系客服注销");
                }
            });
        }

        private void onLogoffSuccess() {
            // Local clean-up happens only after the server confirms, so a failed request leaves
            // the stored user and quiz records intact.
            UserInfoDao userInfoDao = new UserInfoDao(activity);
            userInfoDao.clearUserInfo();
            QaRecordDao.getInstance(activity).clearAll();

            // onLogoff is only ever called here with true; failures show an alert instead of
            // reaching the listener.
            if (listener != null) {
                listener.onLogoff(true);
            }
            dismiss();
        }
    }

    public interface LogoffListener {
        void onLogoff(boolean success);
    }
}
