/*
 * Shows a three-choice sex editor, preselected from the current profile, and saves the choice to
 * the server. createSexDialog inflates the layout, and the overridden setContentView binds the
 * radio buttons and wires the two buttons. It then sizes the window, calls checkCurrentSex and
 * shows the dialog. Submitting maps the checked radio to a code and skips the request when the
 * code is unchanged. Otherwise it sends the edited profile, and it reports to the listener and
 * dismisses only when the server accepts the change.
 */
package com.elnedex.superclass.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;

public class SexDialog {

    public static Dialog createSexDialog(Context context, SexChangeListener listener) {
        if (context == null) {
            return null;
        }
        final SexEditDialog dialog = new SexEditDialog(context, R.style.baseMydialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dia_update_sex, null);
        dialog.setContentView(dialogView);
        dialog.listener = listener;

        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Same integer sizing: 80% of a 1080 px screen is 864 px.
        lp.width = ScreenUtil.getScreenWidth(context) * 80 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Runs after setContentView so the radio buttons exist, and before show so the dialog
        // opens with the stored choice already checked.
        dialog.checkCurrentSex();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class SexEditDialog extends Dialog {
        public Context context;
        public RadioButton manRadio, womanRadio, noneRadio;
        public TextView titleView;
        public Button cancelButton, submitButton;
        SexChangeListener listener;
        @SuppressWarnings("ALL")
        RelativeLayout titleLayout;

        public SexEditDialog(Context context, int theme) {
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
            manRadio = (RadioButton) findViewById(R.id.radio_man);
            womanRadio = findViewById(R.id.radio_woman);
            noneRadio = findViewById(R.id.radio_none);
            cancelButton.setOnClickListener(this::onCancelClick);
            submitButton.setOnClickListener(this::onSubmitClick);
        }

        private void onCancelClick(View view) {
            dismiss();
        }

        private void onSubmitClick(View view) {
            saveSex();
        }

        /**
         * Maps stored code 1 to man, 2 to woman, and every other value, such as 0 or 3, to none.
         */
        public void checkCurrentSex() {
            int sex = UserManager.getUserInfo().getSex();
            if (sex == 1) {
                manRadio.setChecked(true);
            } else if (sex == 2) {
                womanRadio.setChecked(true);
            } else {
                noneRadio.setChecked(true);
            }
        }


        private void saveSex() {
            // This is the reverse of checkCurrentSex: man gives 1, woman 2 and none 0. A stored 3
            // shown as none is saved as 0, so it counts as a change and goes to the server.
            int newSex = 0;
            if (manRadio.isChecked()) {
                newSex = 1;
            } else if (womanRadio.isChecked()) {
                newSex = 2;
            } else {
                newSex = 0;
            }

            UserInfo userInfo = UserManager.getUserInfo();
            boolean fast = false;
            // An unchanged choice needs no request: the dialog closes and reports success straight
            // away.
            if (userInfo.getSex() == newSex) {
                fast = true;
            }
            // The object from getUserInfo holds the new sex from here on, unless the request
            // below fails.
            final int oldSex = userInfo.getSex();
            userInfo.setSex(newSex);
            if (fast) {
                dismiss();
                ToastUtil.showMessage(context, "修改成功");
                if (listener != null) {
                    listener.OnSubmit();
                }
            } else {
                // The whole profile is sent, not only the sex field, using the object already
                // edited above.
                ServerUtil.updateUserInfoCheck(userInfo, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        OperateUserInfo response = (OperateUserInfo) o;
                        // When a response object arrives, the profile is refreshed from it and the
                        // radios are checked again before its result flag is read.
                        if (o != null) {
                            UserManager.updateOperateUserInfo(response.getUserInfo());
                            checkCurrentSex();
                        }
                        // Only a true operation result notifies the listener and closes the
                        // dialog; otherwise the dialog stays open after the toast for another try.
                        if (response != null && response.isOperationRst()) {
                            ToastUtil.showMessage(context, "修改成功");
                            if (listener != null) {
                                listener.OnSubmit();
                            }
                            dismiss();
                        } else {
                            ToastUtil.showMessage(context, "修改失败，请联系客服");
                        }
                    }

                    @Override
                    public void onFailed(String err, String msg) {
                        // The radios are not checked again here, so they keep the user's pick
                        // while the profile object goes back to oldSex.
                        userInfo.setSex(oldSex);
                        ToastUtil.showMessage(context, "修改异常，错误码：" + err);
                    }
                });
            }
        }
    }

    public interface SexChangeListener {
        void OnSubmit();
    }
}
