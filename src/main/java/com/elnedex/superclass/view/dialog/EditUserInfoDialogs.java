/*
 * Shows a centered dialog where the current user changes either their display name or their
 * introduction, then sends the change to the server. The factory inflates the layout, and the
 * dialog's setContentView override finds the views and wires the buttons, so that override has to
 * run before the listener, title background and edit mode are set. On submit the text is cleaned
 * and checked locally, and the first failed rule shows a toast and stops. Only a confirmed server
 * result clears the field, notifies the SubmitListener and closes the dialog.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.filter.FilterResult;
import com.elnedex.superclass.util.filter.SensitiveWordFilter;

/**
 * 修改用户信息弹框
 */

public class EditUserInfoDialogs {
    private static final String TAG = "e";

    /**
     * Returns null when there is no context; otherwise it returns the dialog even if showing it
     * threw, because that exception is only printed.
     */
    public static Dialog showEditUserInfoDialog(Context activity, boolean nameMode, SubmitListener listener) {
        if (activity == null) {
            return null;
        }
        EditUserInfoDialog dialog = new EditUserInfoDialog(activity, R.style.baseMydialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_username, null);
        dialog.setContentView(view);
        dialog.listener = listener;

        // Wrapped so that a layout without the rl_title view, which leaves titleLayout null, or a
        // failing drawable does not stop the dialog from being built.
        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Multiplying before dividing keeps integer math from truncating 80/100 to zero: a
        // 1080-pixel-wide screen gives 1080 * 80 / 100 = 864 pixels.
        lp.width = ScreenUtil.getScreenWidth(activity) * 80 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.setEditMode(nameMode);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class EditUserInfoDialog extends Dialog {
        /**
         * 标题
         */
        public TextView titleView;

        /**
         * 输入标签
         */
        public TextView inputLabel;

        /**
         * 输入框
         */
        public EditText inputEdit;

        /**
         * 提交按钮
         */
        public Button submitButton;

        public Button cancelButton;

        public Context context;

        /**
         * 提交输入的回调
         */
        SubmitListener listener;

        /**
         * 是否修改名称
         */
        boolean isNameMode;

        RelativeLayout titleLayout;

        public EditUserInfoDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        /**
         * All view lookups and both click handlers live here, so the public fields stay null until
         * a view is set.
         */
        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            titleView = (TextView) findViewById(R.id.tv_dialog_title);
            inputLabel = (TextView) findViewById(R.id.tv_input_name);
            inputEdit = (EditText) findViewById(R.id.edt_name);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener((View v) -> onCancelClick(v));
            submitButton.setOnClickListener((View v) -> onSubmitClick(v));
        }

        private void onCancelClick(View view) {
            dismiss();
        }

        private void onSubmitClick(View view) {
            submitUserInfo();
        }

        /**
         * 修改名称和修改简介两种模式
         *
         * @param nameMode 是否修改名称
         */
        public void setEditMode(boolean nameMode) {
            this.isNameMode = nameMode;
            if (nameMode) {
                titleView.setText("修改名称");
                inputLabel.setText("输入新的名称");
                // setFilters replaces any filters the layout declared, so the length cap from
                // AppConfig is the only input filter in name mode.
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConfig.PADDING_DP)});
                String defaultName = UserManager.getName2();
                if (!TextUtils.isEmpty(defaultName)) {
                    inputEdit.setText(defaultName);
                    // Puts the cursor after the prefilled current value so the user edits from its
                    // end; nothing is prefilled when the stored value is empty or null.
                    inputEdit.setSelection(defaultName.length());
                }
            } else {
                titleView.setText("修改简介");
                inputLabel.setText("输入新的简介");
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConfig.LIMIT_X)});
                String introduce = UserManager.getUserInfo().getIntroduce();
                if (!TextUtils.isEmpty(introduce)) {
                    inputEdit.setText(introduce);
                    inputEdit.setSelection(introduce.length());
                }
            }
        }

        /**
         * 提交用户信息
         */
        private void submitUserInfo() {
            // Checked first, so a muted user gets the mute notice and no validation or request
            // happens.
            if (UserManager.isMuted()) {
                UserManager.showMuteNotice(context);
                return;
            }

            String inputString = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputString)) {
                ToastUtil.show(context, "输入内容不能为空");
                return;
            }
            // String.trim only removes characters up to U+0020, so braille blank characters
            // survive it and are removed here wherever they occur.
            if (inputString.contains("\u2800")) {
                //去除盲文空白符
                inputString = inputString.replaceAll("\u2800", "");
            }
            // In name mode every carriage return and line feed is removed, including ones inside
            // the text that trim left alone; introductions keep their line breaks.
            if (isNameMode) {
                //去除换行
                inputString = inputString.replaceAll("\r|\n", "");
            }
            // Checked again because the removals above can empty the text; for example, input made
            // only of braille blanks passes the first check but fails this one.
            if (TextUtils.isEmpty(inputString)) {
                ToastUtil.show(context, "输入内容不能为空");
                return;
            }
            final String policyId = UserManager.getUuidOrEmpty();
            final boolean adminUser = UserManager.isAdmin2();
            // 除指定账号和管理员外，不允许使用管理、客服等字样
            if (!policyId.equals("200710_122544_anfnhp")) {
                if (!adminUser) {
                    if (inputString.contains("管理员")
                            || inputString.contains("客服")
                            || inputString.contains("助手")) {
                        // Nothing is sent; the field is rewritten with the reserved words removed
                        // and the user must submit again, so for example 客服小王 becomes 小王.
                        String replace = inputString.replaceAll("管理员", "");
                        replace = replace.replaceAll("客服", "");
                        replace = replace.replaceAll("助手", "");
                        inputEdit.setText(replace);
                        ToastUtil.show(context, "请重新提交，请不要有管理、客服等字样");
                        return;
                    }
                }
            }
            if (isNameMode) {
                // Compared after all cleaning, so a name that differs from the current one only by
                // removed blanks or line breaks counts as unchanged and is not sent.
                if (inputString.equals(UserManager.getName2())) {
                    ToastUtil.show(context, "输入名称和当前名称一致，不用修改");
                    return;
                }
            } else {
                if (inputString.equals(UserManager.getUserInfo().getIntroduce())) {
                    ToastUtil.show(context, "输入简介和当前简介一致，不用修改");
                    return;
                }
            }
            // The filter below masks words with this same ****, so text that still carries a mask
            // from an earlier rejected attempt is refused until the user replaces it with words.
            if (inputString.contains("****")) {
                ToastUtil.show(context, "请将****修改成文字");
                return;
            }
            // When sensitive words are found, the masked text is put back into the field and
            // nothing is sent; the user must edit the masked parts and submit again.
            FilterResult filterResult = SensitiveWordFilter.filter(inputString, "****");
            if (filterResult.hasSensitiveWords()) {
                inputEdit.setText(filterResult.afterText);
                ToastUtil.showLong(context, "请修改****替换的敏感词后再提交");
                return;
            }
            // The cleaned value is set on the UserInfo returned by UserManager and that object is
            // sent, so only the field for the current mode changes.
            final UserInfo userInfo = UserManager.getUserInfo();
            if (isNameMode) {
                userInfo.setName(inputString);
            } else {
                userInfo.setIntroduce(inputString);
            }

            ServerUtil.updateUserInfoCheck(userInfo, new RequestCallback<OperateUserInfo>() {

                @Override
                public void onSuccess(OperateUserInfo operateRst) {
                    onUpdateResult(operateRst);
                }

                public void onUpdateResult(OperateUserInfo operateRst) {
                    if (operateRst != null) {
                        // The server's copy of the user info is stored whenever a result arrives,
                        // even when the operation flag below reports failure.
                        UserManager.updateOperateUserInfo(operateRst.getUserInfo());
                    }
                    // Success needs both a result and a true operation flag. Otherwise the dialog
                    // stays open with a failure toast.
                    if (operateRst != null && operateRst.isOperationRst()) {
                        ToastUtil.showLong(context, "修改成功");

                        inputEdit.setText("");
                        if (listener != null) {
                            listener.OnSubmit();
                        }
                        dismiss();
                    } else {
                        ToastUtil.showLong(context, "修改失败");
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showLong(context, "修改异常，错误码：" + code + " 错误信息：" + msg);
                }

            });
        }
    }

    /**
     * 提交输入的回调
     */
    public interface SubmitListener {
        void OnSubmit();
    }
}
