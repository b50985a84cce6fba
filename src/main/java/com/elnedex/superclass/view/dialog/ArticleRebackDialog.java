/*
 * Collects an administrator's reason for rejecting an article or deleting a comment, sends it to
 * the server, and records the action once the server accepts it. The public show methods wrap the
 * caller's listener in one that forwards the reason first and then reports the action through
 * CrashUtil and AdminMessageStore. createReasonDialog builds and sizes a ReasonDialog around that
 * wrapper. ReasonDialog picks the server call by its reasonType and fires the wrapper only when
 * the server answers true, so reports and records are written only for accepted submissions.
 * setContentView must run before setTarget, because setTarget writes into views that
 * setContentView looks up.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfo;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.AdminMessageStore;

/**
 *  文章，評論管理員回復對話框
 */

public class ArticleRebackDialog {

    /**
     * Reason types passed to createReasonDialog. submit uses them to choose adminArticle,
     * adminComment or adminChat, while setTarget checks only TYPE_ARTICLE to pick its texts.
     */
    public static final int TYPE_ARTICLE=1;
    public static final int TYPE_COMMENT=2;
    public static final int TYPE_CHAT=3;

    private final static String TAG = "a";



    /**
     * @param note 文章信息
     * @param listener
     */
    public static Dialog show(Context context, ArticleInfo note, ReasonSubmitListener listener) {
        // The anonymous listener runs only after the server has accepted the reason. It calls the
        // caller's listener first, then builds the report and the admin record from the article's
        // author, content, title and the reason.
        return createReasonDialog(context, note.getOid(), TYPE_ARTICLE, new ReasonSubmitListener() {
            @Override
            public void OnSubmit(String reason) {
                if (listener!=null){
                    listener.OnSubmit(reason);
                }

                ArticleAuthor authorInfo = note.getAuthorInfo();
                CrashUtil.reportException("文章不通过",  "文章不通过操作者："+UserManager.getName2()+"["+UserManager.getUuidOrEmpty()+']'+'\n'+
                        "被操作者："+authorInfo.getName()+"["+authorInfo.getUserId()+"]\n文章内容："+ note.getArticleContent()+
                        "\n文章文本："+ note.getArtcleContentExceptImg()+'\n'+"标题："+ note.getArticleTitle()+"——原因："+ reason);
                AdminMessageStore.addAdminRecord("文章不通过：被操作者："+authorInfo.getName()+"——标题："+ note.getArticleTitle()+"——原因："+ reason);

            }
        });
    }


    /**
     * @param comment 评论信息
     * @param listener
     */
    public static Dialog showRebackDialog(Context context, ArticleCommentInfo comment, ReasonSubmitListener listener) {
        // Same flow as show, keyed by the comment's oid. The report and the admin record carry the
        // commenter's name and id, the comment text and the reason.
        return createReasonDialog(context, comment.getOid(), TYPE_COMMENT, new ReasonSubmitListener() {
            @Override
            public void OnSubmit(String reason) {
                if (listener!=null){
                    listener.OnSubmit(reason);
                }

                ArticleAuthor commentUser = comment.getCommentUser();
                CrashUtil.reportException("删除评论",  "删除评论操作者："+UserManager.getName2()+"["+UserManager.getUuidOrEmpty()+']'+'\n'+
                        "被操作者："+commentUser.getName()+"["+commentUser.getUserId()+"]\n评论内容："+ comment.getCommentContent()+"\n原因："+reason);
                AdminMessageStore.addAdminRecord("删除评论：被操作者："+commentUser.getName()+"——评论内容："+ comment.getCommentContent()+"——原因："+reason);

            }
        });
    }

    /**
     * 創建原因輸入對話框
     */
    private static Dialog createReasonDialog(Context context, String targetId, int reasonType, ReasonSubmitListener callback) {
        // A null context yields null and nothing is shown, so callers must null-check the returned
        // Dialog.
        if (context == null) {
            return null;
        }
        ReasonDialog dialog = new ReasonDialog(context, R.style.baseMydialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_admin_reason, null);
        // setContentView is overridden to look up the child views, so titleLayout, the text views
        // and the buttons exist only after this call, and every step below depends on it.
        dialog.setContentView(view);
        dialog.callback = callback;
        // The background is set inside a try block, so a failure here only prints a stack trace
        // and the dialog still opens.
        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 80 /
        // 100 = 864 px, whereas 80 / 100 on its own would be 0.
        lp.width = ScreenUtil.getScreenWidth(context) * 80 / 100;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // The back key and outside taps dismiss the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Sets the title and hint texts, and stores the id and type that submit later uses.
        dialog.setTarget(targetId, reasonType);
        // An exception from show is only printed, and the dialog is returned even though it is not
        // showing.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Receives the trimmed, filtered reason once the server has confirmed the action.
     */
    public interface ReasonSubmitListener {
        void OnSubmit(String reason);
    }

    /**
     * 確認對話框
     */
    public static class ReasonDialog extends Dialog {

        /**
         * 确定回调
         */
        ReasonSubmitListener callback;

        /**
         * Kept for the toasts and the mute notice in submit.
         */
        public Context context;

        RelativeLayout titleLayout;

        public TextView titleText;
        public TextView hintText;
        public EditText inputEdit;
        public Button submitButton;
        public Button cancelButton;

        /**
         * Stored by setTarget. submit sends targetId to the server call that reasonType selects; a
         * type that matches none of the three constants sends nothing.
         */
        String targetId;
        int reasonType;



        public ReasonDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            // Views are looked up from the dialog after super.setContentView. Calling setTarget
            // before this would reach null text views.
            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            titleText = (TextView) findViewById(R.id.tv_dialog_title);
            hintText = (TextView) findViewById(R.id.tv_input_name);
            inputEdit = (EditText) findViewById(R.id.edt_name);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            // Cancel only dismisses the dialog, while submit runs validation and then the server
            // call.
            cancelButton.setOnClickListener(this::onCancelClick);
            submitButton.setOnClickListener(this::onSubmitClick);
        }

        private void onCancelClick(View view) {
            this.dismiss();
        }


        private void onSubmitClick(View view) {
            submit();
        }

        public void setTarget(String targetId, int reasonType) {
            this.targetId = targetId;
            this.reasonType = reasonType;
            // Any type other than TYPE_ARTICLE, including TYPE_CHAT, gets the deletion title and
            // hint.
            if (reasonType==TYPE_ARTICLE) {
                titleText.setText("不通过原因");
                hintText.setText("请详细输入不通过原因");
            }else {
                titleText.setText("删除原因");
                hintText.setText("请详细输入删除原因");
            }
        }

        private void submit() {
            // Muted users get a notice and nothing is sent. Because this check comes first, a
            // muted user never sees the empty-input toast.
            if (UserManager.isMuted()){
                UserManager.showMuteNotice(context);
                return;
            }

            // The input is trimmed before the empty check, so whitespace-only text counts as empty
            // and shows a toast.
            String reason = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showShortToast(context, "输入内容不能为空");
                return;
            }
            // One specific character is removed from anywhere in the reason after trimming. Text
            // made only of that character passes the empty check above and is then sent as an
            // empty string.
            if (reason.contains("⠀")){
                reason=reason.replaceAll("⠀","");
            }
            // The value is copied into a variable that is never reassigned, because reason is
            // reassigned above and the anonymous callbacks may capture only effectively final
            // locals.
            String submittedReason = reason;
            if (reasonType==TYPE_ARTICLE) {
                ServerUtil.adminArticle(targetId, reason, new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean userInfo) {
                        // Only a true result clears the input, notifies the callback and closes
                        // the dialog. A false result or an onFailed call leaves the dialog open
                        // with its text, so the admin can retry.
                        if (userInfo) {
                            ToastUtil.showLongToast(context, "修改成功");
                            inputEdit.setText("");
                            if (callback!=null){
                                callback.OnSubmit(submittedReason);
                            }
                            dismiss();
                        } else {
                            ToastUtil.showLongToast(context, "提交失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // The server's error code and message are shown as given, and the dialog
                        // stays open.
                        ToastUtil.showLongToast(context, "提交，错误码：" + errorCode + " 错误信息：" + errorMsg);
                    }
                });
            }else if (reasonType==TYPE_COMMENT){
                ServerUtil.adminComment(targetId, reason, new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean userInfo) {
                        if (userInfo) {
                            ToastUtil.showLongToast(context, "修改成功");
                            inputEdit.setText("");
                            if (callback!=null){
                                callback.OnSubmit(submittedReason);
                            }
                            dismiss();
                        } else {
                            ToastUtil.showLongToast(context, "提交失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        ToastUtil.showLongToast(context, "提交，错误码：" + errorCode + " 错误信息：" + errorMsg);
                    }
                });
            }else if (reasonType==TYPE_CHAT){
                // The chat branch mirrors the article and comment branches, calling adminChat
                // instead.
                ServerUtil.adminChat(targetId, reason, new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean userInfo) {
                        if (userInfo) {
                            ToastUtil.showLongToast(context, "修改成功");
                            inputEdit.setText("");
                            if (callback!=null){
                                callback.OnSubmit(submittedReason);
                            }
                            dismiss();
                        } else {
                            ToastUtil.showLongToast(context, "提交失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        ToastUtil.showLongToast(context, "提交，错误码：" + errorCode + " 错误信息：" + errorMsg);
                    }
                });
            }

        }

    }
}
