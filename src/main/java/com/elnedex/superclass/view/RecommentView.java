/*
 * Overlay panel for writing a comment on an article, optionally addressed to an author. show()
 * stores the activity, article, author and completion callback and makes the panel visible. The
 * send button runs validateComment, and only if it passes does submitComment post through
 * ServerUtil. hide() is reached from the back button, a tap on the root, the mute path and a
 * successful post, and it also dismisses the soft keyboard.
 */
package com.elnedex.superclass.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.AdminMessageStore;
import com.elnedex.superclass.util.filter.FilterResult;
import com.elnedex.superclass.util.filter.SensitiveWordFilter;

import java.util.HashMap;
import java.util.Map;

public class RecommentView extends RelativeLayout {
    private Context     context;
    ArticleInfo articleInfo;
    ArticleAuthor author;
    private Activity activity;
    /**
     * Static, so it is shared by every instance and kept across openings of the panel; an entry is
     * written as soon as validation passes, before the post is sent.
     */
    public static Map<String,String> recentComments=new HashMap<>();

    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.btn_back)
    Button btnBack;
    @BindView(viewId = R.id.btn_send_recommend)
    TextView sendButton;
    @BindView(viewId = R.id.edt_recomment)
    EditText editText;
    @BindView(viewId = R.id.rl_root)
    RelativeLayout rootLayout;

    public RecommentView(Context context) {
        super(context);
        init(context);
    }

    public RecommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_article_recomment, this, true);
        // rootLayout is used right after binding, so the binding has to come first.
        ViewInjector.bindView(this, contentView);
        rootLayout.setOnClickListener(this::onRootClick);

    }

    private void onRootClick(View view) {
        hide();
    }

    private CommentCallback callback;

    /**
     * The activity must be a BaseActivity, because submitComment casts it to show and dismiss the
     * loading dialog.
     */
    public void show(Activity theActivity, ArticleInfo theInfo, ArticleAuthor Author, CommentCallback commentCallback) {

        activity=theActivity;
        callback = commentCallback;

        // The panel is made visible before the mute check, so a muted user sees it only until the
        // hide() below.
        setVisibility(VISIBLE);

        articleInfo = theInfo;
        author = Author;

        if (author != null && !TextUtils.isEmpty(author.getName())) {
            editText.setHint("@" + author.getName());
        } else {
            editText.setHint("请输入评论信息");
        }

        // Muted users get the notice and the callback fires as if the comment were done, then the
        // panel closes.
        if(UserManager.isMuted()){
            UserManager.showMuteNotice(theActivity);
            if(callback!=null){
                callback.onComplete();
            }
            hide();
        }
    }

    public void hide() {
        setVisibility(GONE);

        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // peekDecorView returns null when the window has no decor yet; then there is no token
            // to hide the keyboard from.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @OnClick(ids = {R.id.btn_back, R.id.btn_send_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                hide();
                break;
            case R.id.btn_send_recommend:
                String     content  = editText.getText().toString();

                if(validateComment(content)){
                    submitComment();
                }
                break;
            default:
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty, longer than
     * MAX_COMMENT_LENGTH, only punctuation, same text as the last accepted one for this key, a
     * literal ****, then sensitive words.
     */
    private boolean validateComment(String content) {

        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, "请输入评论信息");
            return false;
        }

        if (content.length() > AppConfig.MAX_COMMENT_LENGTH) {
            ToastUtil.show(context, "评论内容不能超过 " + AppConfig.MAX_COMMENT_LENGTH + "字");
            return false;
        }

        if(InvalidValueChecker.isAllPunctuation(content)){
            ToastUtil.show(context, "评论内容不能全是标点符号");
            return  false;
        }

        // The key is the article oid followed by the author's user id with no separator, so oid 12
        // and user 345 give "12345"; with no author it is just the oid.
        String key=articleInfo.getOid()+""+(author==null?"":author.getUserId());
        if(recentComments.containsKey(key)){
            if(recentComments.get(key).equals(content)){
                ToastUtil.show(context, "不要连续刷评论哦");
                return false;
            }
        }

        // A literal **** is rejected because the filter below uses the same mask, and user-typed
        // asterisks could not be told apart from masked words.
        if(content.contains("****")){
            ToastUtil.show(context, "请将标题中****修改成文字");
            return false;
        }

        FilterResult result = SensitiveWordFilter.filter(content, "****");
        if(result.hasSensitiveWords()){
            // The masked text replaces the input so the user can see where the flagged words were.
            editText.setText(result.afterText);
            ToastUtil.showWarning(context, "请将内容****替换的敏感词修改后再提交");
            return false;
        }

        recentComments.put(key,content);

        return true;
    }

    private void submitComment() {

        ((BaseActivity)activity).showLoadingDialog();

        // The user id is empty when commenting on the article itself; the content is read again
        // from the field, which holds the text just validated.
        String userId = author == null ? "" : author.getUserId();
        String commentContent = editText.getText().toString();

        // Admin2 users also get a prefixed copy stored through AdminMessageStore before the post.
        if(UserManager.isAdmin2()){
            AdminMessageStore.addSayword("评论："+commentContent);
        }

        ServerUtil.postArticleComment(articleInfo.getOid(), userId, commentContent, new RequestCallback(){

            @Override
            public void onSuccess(Object value) {
                // The success value is taken as a Boolean telling whether the server accepted the
                // comment.
                Boolean isSubmitSuccess = (Boolean) value;
                handleResult(isSubmitSuccess);
            }

            @Override
            public void onFailed(String code, String msg) {
                ((BaseActivity)activity).disMissLoadingDialog();
               ToastUtil.show(activity,"提交失败，错误码："+code+"; "+msg);
            }

            public void handleResult(Boolean isSubmitSuccess) {

                ((BaseActivity)activity).disMissLoadingDialog();
                if (isSubmitSuccess) {
                    ToastUtil.show(activity, "评论提交成功");
                    editText.setText("");
                    hide();
                    if(callback!=null){
                        callback.onComplete();
                    }
                } else {
                    // A rejected post refreshes the user's posting status. If posting is still
                    // allowed, the failure is reported as a network problem; otherwise
                    // canPostWithNotice shows why sending failed.
                    UserManager.refreshAndCheckPost(activity,true, new UserManager.PublishCallback() {
                        @Override
                        public void onResult(boolean isPass, String msg, String userId) {
                            if(isPass){
                                ToastUtil.show(activity,"提交失败，请检查网络");
                            }
                            else{
                                UserManager.canPostWithNotice(activity,true,"发送失败");
                            }
                        }
                    });

                }
            }
        });
    }



    /**
     * Called after a successful post, and also when a muted user opens the panel.
     */
    public interface CommentCallback{
        void onComplete();
    }

}
