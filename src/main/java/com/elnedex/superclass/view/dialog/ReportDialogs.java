/*
 * Shows a dialog for reporting an article, a comment or a chat message with a free-text reason.
 * The factory sets the content view, which finds the views and wires the buttons. It then stores
 * the target id and type through setTarget, which also caps the reason length. On submit the
 * reason must be non-empty and pass the sensitive-word filter; the type constant then picks which
 * ServerUtil report call is made, and each server response goes through onReported.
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
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.filter.FilterResult;
import com.elnedex.superclass.util.filter.SensitiveWordFilter;

/**
 * 举报弹框
 */

public class ReportDialogs {
    private static final String TAG = "h";

    /**
     * Report types passed to showReportDialog. Each selects one ServerUtil call in submitReport;
     * any other value makes submit send nothing and show nothing.
     */
    public final static int TYPE_ARTICLE = 1;
    public final static int TYPE_COMMENT = 2;
    public final static int TYPE_CHAT = 3;


    /**
     * Returns null when there is no context; otherwise it returns the dialog even when showing it
     * threw, because that exception is only printed.
     */
    public static Dialog showReportDialog(Context activity, String targetId, int type, ReportListener listener) {
        if (activity == null) {
            return null;
        }
        ReportDialog dialog = new ReportDialog(activity, R.style.baseMydialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null);
        dialog.setContentView(view);
        dialog.listener = listener;

        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 80 percent of the screen, multiplied before dividing so integer math keeps it,
        // for example 1080 * 80 / 100 = 864.
        lp.width = ScreenUtil.getScreenWidth(activity) * 80 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTarget(targetId, type);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class ReportDialog extends Dialog {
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
        public EditText reasonEdit;

        /**
         * 提交按钮
         */
        public Button submitButton;

        public Button cancelButton;

        public Context context;

        /**
         * 提交输入的回调
         */
        ReportListener listener;

        /**
         * 举报目标id
         */
        private String targetId;
        /**
         * 举报类型
         */
        private int reportType;

        RelativeLayout titleLayout;

        public ReportDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            titleView = (TextView) findViewById(R.id.tv_dialog_title);
            inputLabel = (TextView) findViewById(R.id.tv_input_name);
            reasonEdit = (EditText) findViewById(R.id.edt_reason);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener((View v) -> onCancelClick(v));
            submitButton.setOnClickListener((View v) -> onSubmitClick(v));
        }

        private void onCancelClick(View view) {
            dismiss();
        }

        private void onSubmitClick(View view) {
            submitReport();
        }

        /**
         * Must run after setContentView, which finds reasonEdit; the filter caps the reason at
         * 1000 characters and replaces any filter the layout declared.
         */
        public void setTarget(String targetId, int type) {
            this.targetId = targetId;
            this.reportType = type;
            reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        }

        /**
         * 提交举报
         */
        private void submitReport() {
            // Leading and trailing whitespace is trimmed, so a reason made only of spaces counts
            // as empty.
            String input = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(context, "输入内容不能为空");
                return;
            }

            // On any sensitive word the field is replaced with the masked text and nothing is
            // sent, so the user rewords and submits again.
            FilterResult filterResult = SensitiveWordFilter.filter(input, "****");
            if (filterResult.hasSensitiveWords()) {
                reasonEdit.setText(filterResult.afterText);
                ToastUtil.showLong(context, "请修改****替换的敏感词后再提交");
                return;
            }

            // The filter's output text, not the raw input, is what gets sent as the reason.
            String reason = filterResult.getAfterText();

            // The three branches differ only in the ServerUtil method; each sends the same target
            // id and reason and forwards the server response to onReported.
            if (reportType == TYPE_ARTICLE) {
                ServerUtil.reportArticle(targetId, reason, new RequestCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean operateRst) {
                        onReportResult(operateRst);
                    }

                    public void onReportResult(Boolean operateRst) {
                        onReported(operateRst.booleanValue());
                    }

                    // A request error shows the code and leaves the dialog open; the listener is
                    // not called on this path.
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showLong(context, "举报失败，错误码：" + code + " 请检查网络或联系客服举报");
                    }

                });
            } else if (reportType == TYPE_COMMENT) {
                ServerUtil.reportComment(targetId, reason, new RequestCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean operateRst) {
                        onReportResult(operateRst);
                    }

                    public void onReportResult(Boolean operateRst) {
                        onReported(operateRst.booleanValue());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showLong(context, "举报失败，错误码：" + code + " 请检查网络或联系客服举报");
                    }

                });
            } else if (reportType == TYPE_CHAT) {
                ServerUtil.reportChat(targetId, reason, new RequestCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean operateRst) {
                        onReportResult(operateRst);
                    }

                    public void onReportResult(Boolean operateRst) {
                        onReported(operateRst.booleanValue());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showLong(context, "举报失败，错误码：" + code + " 请检查网络或联系客服举报");
                    }

                });
            }
        }

        /**
         * Called only after a server response. True clears the reason and closes the dialog, while
         * false leaves it open with the text kept; in both cases the listener gets the result.
         */
        private void onReported(boolean operateRst) {
            if (operateRst) {
                reasonEdit.setText("");
                dismiss();
            }

            if (listener != null) {
                listener.OnSubmit(operateRst);
            }
        }
    }

    /**
     * 提交输入的回调
     */
    public interface ReportListener {
        /**
         * Receives the server's answer for a completed request, whether true or false; request
         * errors never reach it.
         */
        void OnSubmit(boolean operateRst);
    }
}
