/*
 * Lets the user send one book title to the server as a recommendation. A click on the submit
 * button runs submit, which checks the trimmed title in this order: empty, network connection,
 * bracket characters, length, and a per-title timestamp kept in preferences under cacheKey. Only
 * then does postRecommend send it. A successful send stores the current time for that title, so
 * the same title is refused locally afterwards, and the input is cleared whatever the server
 * answers.
 */
package com.elnedex.superclass.function.novel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.server.myrequst.ServerUtil;

public class NovRecommendActivity extends AppBaseActivity {

    @BindView(viewId = R.id.et_description)
    EditText descriptionInput;
    @BindView(viewId = R.id.btn_submit)
    TextView submitButton;
    @BindView(viewId = R.id.tv_tips)
    TextView tipsText;

    String bookName;
    private final String cacheKey = "recommendBookFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListeners();
        initViews();
    }

    protected void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_novel_recommend;
    }

    protected void initViews() {
        String tips = "注意：\n" +
                "1：输入书名点击提交即可,\n" +
                "2：不用添加书名号，\n" +
                "3：每次只提交一本书，\n" +
                "4：已经提交过的请勿重复提交";
        tipsText.setText(tips);
        // bookName is copied into the input only when it is non-empty, so an unset title leaves
        // the field blank.
        if (!TextUtils.isEmpty(bookName)) {
            descriptionInput.setText(bookName);
        }
    }

    private void submit() {
        String name = descriptionInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showLongToast("请输入正确的书名");
            return;
        }
        if (!NetworkUtil.isConnected(activity)) {
            showLongToast("网络未连接无法提交");
            return;
        }
        // Each check that fails shows a toast and ends the method, and only a title that passes
        // all of them is posted. Length counts chars, so a 20-character title is refused while a
        // 19-character one goes on to the recent-submission check.
        if (name.contains("<") || name.contains("《") || name.contains("》") || name.contains(">") || name.contains("<<") || name.contains(">>")) {
            showLongToast("只需要填写书名，不用添加书名号");
        }else if (name.length() >= 20){
            showLongToast("书名太长，请输入正确的书名");
        } else if (wasRecentlySubmitted(name)) {
            showLongToast("您在最近一周内已经提交过该书名，我们正在审核中");
        } else {
            postRecommend(name);
        }
    }

    private void saveSubmitTime(String name) {
        // Each title is its own key inside the cacheKey store and holds the time of its last
        // successful submission in milliseconds.
        PrefsHelper.put(activity, cacheKey, name, System.currentTimeMillis());
    }

    // true if this title was already submitted within the last 7 days
    private boolean wasRecentlySubmitted(String name) {
        // A title that was never saved reads back as the default 0L, which the lastTime > 0 test
        // treats as not submitted. 7 * 24 passes the window as 168 hours.
        Long lastTime = PrefsHelper.get(activity, cacheKey, name, Long.class, 0L);
        return lastTime > 0 && !DateUtil.isTimeOutHours(lastTime, 7 * 24);
    }

    private void postRecommend(String name) {
        ServerUtil.postNovelRcommend(name, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSubmitResult((Boolean) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ToastUtil.show(activity, "提交失败，请检查网络或联系客服QQ" + AppConfig.QQ_APP_ID);
            }

            public void handleSubmitResult(Boolean success) {
                // The time is stored only on success, so when the server reports a failure the
                // user can retry the same title at once.
                if (success) {
                    saveSubmitTime(name);
                    ToastUtil.show(activity, "提交成功，感谢您的推荐");
                } else {
                    ToastUtil.show(activity, "提交失败，请检查网络或联系客服QQ" + AppConfig.QQ_APP_ID);
                }
                descriptionInput.setText("");
            }
        });
    }
}
