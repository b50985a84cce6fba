/*
 * Provides a feedback form that posts a description and optional contact details to the server.
 * onCreate binds the submit button and then fills the page: the description is prefilled from the
 * DEF_MSG_KEY intent extra, and the support contact lines are built from AppConfig values.
 * Submitting checks that the trimmed description is not empty. With a contact it sends at once;
 * without one it first asks for confirmation in a CommonDialog. sendFeedBack hands the post to
 * ServerUtil and reports the outcome in a toast, and tapping the QQ group link tries to open QQ's
 * customer page.
 */
package com.elnedex.superclass.function.aboutset.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.view.dialog.CommonDialog;

public class FeedBackActivity extends AppBaseActivity {
    /**
     * Intent extra key that callers can use to prefill the description field.
     */
    public static final String DEF_MSG_KEY = "key_defmsg";
    private static final String TAG = "FeedBackActivity";

    @BindView(viewId = R.id.et_contact)
    EditText contactEdit;

    @BindView(viewId = R.id.et_description)
    EditText descriptionEdit;

    @BindView(viewId = R.id.btn_submit)
    TextView submitButton;
    @BindView(viewId = R.id.tv_tips)
    TextView tipsView;
    @BindView(viewId = R.id.tv_contact_wx)
    protected TextView wxView;
    @BindView(viewId = R.id.tv_contact_qqqun)
    protected TextView qqGroupView;
    @BindView(viewId = R.id.tv_contact_qqqun_go)
    protected TextView qqGroupGoView;

    /**
     * Only copied into the description field when it is non-empty.
     */
    String defaultMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initContent();
    }

    protected void initViews() {
        LogUtil.debug(TAG, TAG + " initView***********");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    protected void initContent() {
        defaultMessage = getIntent().getStringExtra(DEF_MSG_KEY);
        tipsView.setText("因有些用户提交的微信号无法添加或QQ有验证问题导致我们联系不上\n您也可以尝试以下联系方式直接联系。");
        if (!TextUtils.isEmpty(defaultMessage)) {
            descriptionEdit.setText(defaultMessage);
        }
        qqGroupView.setText("意见反馈群：" + AppConfig.APP_ID_FOUR);
        wxView.setText("微 信 客 服： " + AppConfig.KF_ACCOUNT_ID);

    }

    /**
     * 提交意见反馈
     */
    private void submit() {
        final String contactMsg = contactEdit.getText().toString().trim();
        // Both values are trimmed, so a description made only of whitespace counts as empty and is
        // rejected below.
        final String description = descriptionEdit.getText().toString().trim();

        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(activity.getBaseContext(), activity.getResources().getString(R.string.description_is_not_null),
                    Toast.LENGTH_SHORT);
            return;
        }
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showMessage(activity, "网络未连接无法提交，可直接联系客服QQ" + AppConfig.QQ_APP_ID);
        }
        // When a contact is given, feedback is sent without the confirmation dialog.
        if (!TextUtils.isEmpty(contactMsg)) {
            sendFeedBack(description, contactMsg);
            return;
        }
        // Shows a confirm/cancel dialog; confirming sends the same captured values, and cancelling
        // leaves the form as it is.
        CommonDialog.createCommonDialog(
                activity,
                "您没有填写联系QQ或微信号，会造成我们看到您的反馈但是没法联系您。建议您填写联系方式，您确定继续提交吗？",
                "确定",
                "取消",
                true,
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onEnsure() {
                        sendFeedBack(description, contactMsg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void sendFeedBack(String description, String contactMsg) {
        ServerUtil.postFeedBack(activity, contactMsg, description, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The success payload is cast to Boolean, and its value decides which toast
                // appears.
                Boolean result = (Boolean) object;
                handleResult(result);
            }

            public void handleResult(Boolean result) {
                if (result) {
                    ToastUtil.showMessage(activity, "提交成功，还可以直接联系客服QQ" + AppConfig.QQ_APP_ID);
                } else {
                    ToastUtil.showMessage(activity, "提交失败，请检查网络或联系客服QQ" + AppConfig.QQ_APP_ID);
                }
                // The form is cleared after every success callback, true or false; onFailed only
                // shows a toast and keeps what the user typed.
                descriptionEdit.setText("");
                contactEdit.setText("");
            }

            @Override
            public void onFailed(String err_code, String err_msg) {
                ToastUtil.showMessage(activity, "提交失败，请检查网络或联系客服QQ" + AppConfig.QQ_APP_ID);
            }
        });

    }

    /**
     * Only the QQ group "go" view is bound to this handler.
     */
    @OnClick({R.id.tv_contact_qqqun_go})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_qqqun_go:
                // A false return means QQ could not be launched, so the user is told to open QQ by
                // hand.
                boolean flag = AppUtils.openQQCustomerQr(activity, AppConfig.SECRET_TOKEN);
                if (!flag) {
                    ToastUtil.showMessage(activity, "QQ启动失败，请检查是否安装QQ。如已经安装，请手动打开QQ联系客服。");
                }
                break;
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

}
