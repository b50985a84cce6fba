/*
 * Lets the user compose a new article or edit an existing one in a rich-text editor, then validate
 * and publish it. On creation it reads intent extras; when an article oid is supplied it fetches
 * the article and calls initViews when the fetch succeeds, otherwise it calls initViews at once
 * and restores the last draft kept in preferences. Stored HTML is split off the main thread and
 * fed part by part into the editor, and picked images are copied, downsampled and inserted the
 * same way. Publishing checks the title and body, uploads local images, rewrites image sources to
 * the names the server returns and posts the result. Leaving may save a draft and always returns a
 * result telling the caller whether anything was published.
 */
package com.elnedex.superclass.function.circle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.binioter.guideview.GuideBuilder;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.hjq.a.j;
import com.hjq.permissions.XXPermissions;
import com.sendtion.xrichtext.RichTextEditor;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.GuideFlags;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.function.circle.common.ArticleContentParser;
import com.elnedex.superclass.function.circle.common.BitmapUtils;
import com.elnedex.superclass.function.circle.common.FileUtil;
import com.elnedex.superclass.function.circle.common.GlideImageEngine;
import com.elnedex.superclass.function.circle.common.GlideImageLoader;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.function.circle.model.ImgNewNameResult;
import com.elnedex.superclass.function.circle.model.ViewType;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.AdminMessageStore;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.util.UriUtils;
import com.elnedex.superclass.util.filter.FilterResult;
import com.elnedex.superclass.util.filter.SensitiveWordFilter;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.guide.GuideTextTip;
import com.elnedex.superclass.wxlogin.LoginCallback;
import com.elnedex.superclass.wxlogin.WXLoginManager;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.WXUserModel;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 写文章界面
 */
public class WriteArticleActivity extends AppBaseActivity {

    /**
     * Request code passed to the picker builder and matched in onActivityResult, which routes the
     * returned intent to insertPickedImages.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 23;
    /**
     * Intent extra carrying the oid of the article to edit; readIntent only reads it when
     * getSerializableExtra finds a value under this key, and an empty string leaves editMode
     * false.
     */
    public static final String KEY_ARTICLE_OID = "key_article_oid";
    /**
     * Result extra that exitWithResult fills with the published flag.
     */
    public static final String KEY_IS_REFRESH = "key_is_refresh";
    /**
     * Intent extra that selects study mode; in edit mode loadArticle overwrites it with the
     * fetched article's recommend flag.
     */
    public static final String KEY_IS_STUDYMOLD = "key_is_studymold";
    String articleOid;
    /**
     * Set only after a fetch that returns an article with a non-empty oid; initViews and
     * postArticle read it only while editMode is true.
     */
    ArticleInfo articleInfo;

    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.et_new_title)
    EditText titleEdit;
    @BindView(viewId = R.id.et_new_content)
    RichTextEditor contentEditor;
    @BindView(viewId = R.id.tv_new_time)
    TextView timeView;
    @BindView(viewId = R.id.tv_article_type)
    TextView articleTypeView;
    @BindView(viewId = R.id.tv_view_type)
    TextView viewTypeView;
    @BindView(viewId = R.id.tv_img)
    TextView imgView;
    @BindView(viewId = R.id.tv_publish)
    TextView publishView;

    private ImageWatcherHelper imageWatcher;

    private ProgressDialog loadingDialog;

    /**
     * Parallel to articleTypes: the position a user picks in the type dialog indexes both lists,
     * so both must be filled together and only once, which is why initViews runs once per fetch
     * path.
     */
    List<String> typeDescriptions = new ArrayList<>();
    List<ArticleType> articleTypes = new ArrayList<>();
    List<ViewType> viewTypes = new ArrayList<>();
    /**
     * Starts as GONG_KAI for new articles; in edit mode initViews replaces it with the article's
     * stored view type.
     */
    ViewType viewType = ViewType.GONG_KAI;

    /**
     * Subscriptions of the parse and image-insert pipelines, kept so onStop can reach them.
     */
    private Disposable parseDisposable;
    private Disposable insertDisposable;

    /**
     * Baseline values: in edit mode saveDraftIfChanged compares the current title, HTML and time
     * label against these, and savedContent is also the HTML that the restore runnables hand to
     * the editor.
     */
    private String savedContent;
    private String savedTitle;
    private ProgressDialog insertDialog;

    /**
     * True only when a non-empty oid arrived; cleared when the fetch returns no usable article and
     * after a successful publish, after which the screen behaves as a new article.
     */
    private boolean editMode; //编辑模式
    /**
     * Screen size captured in initViews and passed to the bitmap decoder as bounds for picked
     * images.
     */
    private int screenWidth;
    private int screenHeight;
    private ArticleType articleType;
    private boolean studyMode = false; //是否学习模式--文章分类显示
    /**
     * Set as soon as the type dialog opens; publish uses it to skip the prompt about keeping the
     * default type.
     */
    private boolean typeChosen = false;
    private String savedTime;

    /**
     * Result code that exitWithResult always uses, whatever the outcome.
     */
    public static final int RESULT_CODE_WRITE = 9996;
    /**
     * Set to true in handlePublishResult before the server's success flag is examined.
     */
    private boolean published;//是否发布

    @Override
    protected int getContentView() {
        return R.layout.activity_article_write_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent may start the article fetch, and initViews runs here only for
        // a new article; for an edit it runs later from loadArticle, once the article has arrived.
        super.onCreate(savedInstanceState);
        readIntent();
        loadViewTypes();
        showGuides();
        // With an oid present, calling initViews here as well would add every article type to the
        // lists twice.
        if (TextUtils.isEmpty(articleOid)) {
            initViews();
        }
        // Runs in both modes; the callback ignores its arguments and finishes the activity when
        // UserManager.canPostWithNotice reports the user may not post.
        checkPublishPermission(false);
    }

    private void readIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            studyMode = mIntent.getBooleanExtra(KEY_IS_STUDYMOLD, false);
            if (mIntent.getSerializableExtra(KEY_ARTICLE_OID) != null) {
                articleOid = mIntent.getStringExtra(KEY_ARTICLE_OID);
                // The fetch below is requested even when the oid string is empty; only editMode
                // depends on the emptiness check.
                editMode = !TextUtils.isEmpty(articleOid);
                loadArticle(articleOid);
            }
        }
    }

    private void loadViewTypes() {
        // Arrays.asList keeps enum declaration order, and the view-type dialog maps its chosen
        // position straight into this list.
        viewTypes = Arrays.asList(ViewType.values());
    }

    private boolean isEditing() {
        return editMode;
    }

    private void loadArticle(String oid) {
        // 加载数据
        ServerUtil.getArticleDetail(oid, new RequestCallback<ArticleInfo>() {
            @Override
            public void onSuccess(ArticleInfo article) {
                // The fetched article is accepted only if it is non-null with a non-empty oid;
                // otherwise editMode is cleared, a toast explains that no article was found, and
                // exitWithResult closes the screen.
                handleArticle(article);
            }

            public void handleArticle(ArticleInfo article) {
                // 处理数据并更新到界面
                if (article != null && !TextUtils.isEmpty(article.getOid())) {
                    // The article's recommend flag replaces the study-mode extra, so the type list
                    // built by initViews follows the stored article rather than the caller.
                    studyMode = article.isRecommend();
                    articleInfo = article;
                    initViews();
                } else {
                    editMode = false;
                    showLongToast("没有获取到该文章信息,请检查网络");
                    exitWithResult();
                }
            }


            @Override
            public void onFailed(String failCode, String failCause) {
                // A request failure shows the error code and leaves through exitWithResult, so the
                // caller still receives a result.
                showLongToast("文章详情获取失败，错误码：" + failCode);
                exitWithResult();
            }
        });
    }

    private void initViews() {
        // Normal mode offers only QI_TA; study mode offers every ArticleType except ALL and QI_TA,
        // in declaration order.
        if (!studyMode) {
            articleTypes.add(ArticleType.QI_TA);
            typeDescriptions.add(ArticleType.QI_TA.getTypeDescript());
        } else {
            for (ArticleType type : ArticleType.values()) {
                if (type != ArticleType.ALL && type != ArticleType.QI_TA) {
                    articleTypes.add(type);
                    typeDescriptions.add(type.getTypeDescript());
                }
            }
        }
        // Study mode shows the article-type selector and hides the view-type selector; normal mode
        // does the reverse.
        if (!studyMode) {
            articleTypeView.setVisibility(View.GONE);
            viewTypeView.setVisibility(View.VISIBLE);
        } else {
            articleTypeView.setVisibility(View.VISIBLE);
            viewTypeView.setVisibility(View.GONE);
        }
        // Default type is the last list entry: QI_TA in normal mode (a one-element list), or the
        // last eligible enum constant in study mode.
        articleType = articleTypes.get(articleTypes.size() - 1);
        articleTypeView.setText(articleType.getTypeDescript());
        viewTypeView.setText(viewType.getDescription());
        // The helper stored here is used by the image click listener, onKeyDown and onBackPressed.
        imageWatcher = ImageWatcherHelper.a(activity, new GlideImageLoader());
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);
        // Progress dialog that insertPickedImages shows and its observer dismisses; it exists only
        // after initViews.
        insertDialog = new ProgressDialog(activity);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        showKeyboard();
        // Any exception while filling the views is printed and swallowed, so the listeners below
        // are still installed.
        try {
            if (isEditing()) {
                titleView.setText("编辑文章");
                savedTitle = articleInfo.getArticleTitle();
                savedContent = articleInfo.getArticleContent();
                // issueTime is turned into a string by concatenation; the same string is displayed
                // and later compared in saveDraftIfChanged.
                savedTime = articleInfo.getIssueTime() + "";
                // Type and view type are looked up from the article's stored keys, replacing the
                // defaults set a few lines above.
                articleType = ArticleType.getArticleType(articleInfo.getArticleType());
                viewType = ViewType.getViewType(articleInfo.getViewType());
                // This loading dialog exists only in edit mode; parseAndInsert's onComplete or
                // onError dismisses it when the content has been rebuilt.
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setMessage("数据加载中...");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                articleTypeView.setText(articleType.getTypeDescript());
                viewTypeView.setText(viewType.getDescription());
                timeView.setText(savedTime);
                titleEdit.setText(savedTitle);
                // Queued with post so the content is restored on a later pass of the main-thread
                // queue, after initViews has returned.
                contentEditor.post(() -> restoreEditedContent());
            } else {
                //新建时恢复上次保存的草稿
                titleView.setText("新建文章");
                // A new article is stamped with the current time formatted by DateUtil.
                savedTime = DateUtil.formatDateTime(new Date());
                timeView.setText(savedTime);
                // Draft text is read from the same preference keys that saveDraft writes; the
                // editor is refilled only when the saved HTML is non-empty.
                savedContent = AppPrefs.getStringPref(activity, "WRITE_ARTICLE_CONTENT", "");
                if (!TextUtils.isEmpty(savedContent)) {
                    contentEditor.post(() -> restoreDraftContent());
                }
                savedTitle = AppPrefs.getStringPref(activity, "WRITE_ARTICLE_TITLE", "");
                titleEdit.setText(savedTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        contentEditor.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                // Tries to delete the file at the removed image's path and toasts only when
                // FileUtil.deleteFile reports success.
                if (!TextUtils.isEmpty(imagePath) && FileUtil.deleteFile(imagePath)) {
                    ToastUtil.show(activity, "删除成功：" + imagePath);
                }
            }
        });
        contentEditor.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(View view, String imagePath) {
                try {
                    // Rebuilds HTML from the current editor state and passes every image path in
                    // it, plus the clicked one's position, to the image watcher; indexOf gives -1
                    // when the clicked path is absent. This also reassigns savedContent, the
                    // baseline saveDraftIfChanged compares against.
                    savedContent = getEditorHtml();
                    if (!TextUtils.isEmpty(savedContent)) {
                        List<String> allImages = ArticleContentParser.parseImagePaths(savedContent, true);
                        if (!TextUtils.isEmpty(imagePath)) {
                            int index = allImages.indexOf(imagePath);
                            imageWatcher.a(UriUtils.toUriList(allImages), index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Warns only when the user has no WeiXin open id and AdManager reports that ad views are
        // shown.
        if (!UserManager.hasWeiXinOpenId() && AdManager.isShowADView()) {
            showLongToast("请在我的页面绑定微信，否则您的数据可能会丢失\n详情可以在关于我们页面咨询客服");
        }
    }


    /**
     * Both restore runnables hand savedContent to setEditorContent; they differ only in which
     * branch of initViews posts them.
     */
    private void restoreEditedContent() {
        setEditorContent(savedContent);
    }

    private void restoreDraftContent() {
        setEditorContent(savedContent);
    }

    private void showGuides() {
        // Guides are chained: the first guide not yet marked seen is shown, and its dismiss
        // handler marks it and calls this method again, so the next unseen guide follows until
        // none is left.
        String guideKey = GuideFlags.firstUnseenGuide("article_select_type", "article_select_img");
        if (guideKey.equals("article_select_type")) {
            articleTypeView.post(() -> showTypeGuide(guideKey, "\n选择正确的类型更容易被筛选到哦。\n默认是‘其他’"));
        } else if (guideKey.equals("article_select_img")) {
            imgView.post(() -> showImageGuide(guideKey, "\n可以在文章编辑到任意位置时\n点击图片添加哟。"));
        }
    }

    private void showTypeGuide(String key, String content) {
        showGuide(articleTypeView, key, content);
    }

    private void showImageGuide(String key, String content) {
        showGuide(imgView, key, content);
    }

    /**
     * Builds a highlight guide anchored on the given view with a GuideTextTip as its content;
     * dismissing it records the key through GuideFlags and re-runs showGuides.
     */
    public void showGuide(View anchor, String key, String content) {
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.a(anchor)
                .a(200)
                .c(20);
        guideBuilder.h(10);
        guideBuilder.a(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                GuideFlags.markGuideSeen(key);
                showGuides();
            }
        });
        GuideTextTip guideTextTip = new GuideTextTip();
        // Both anchors passed by this class get anchorPosition 1 and setContentText; any other
        // anchor would get setContent instead.
        if (anchor == imgView || anchor == articleTypeView) {
            guideTextTip.anchorPosition = 1;
            guideTextTip.setContentText(content, false);
        } else {
            guideTextTip.setContent(content);
        }
        guideBuilder.a(guideTextTip);
        guideBuilder.a().a(activity);
    }

    private void showKeyboard() {
        //显示输入法，在底部弹出
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is moved to the editor first, and the soft input is requested only when the
            // input method manager is not active.
            if (!imm.isActive()) {
                if (contentEditor != null) {
                    contentEditor.requestFocus();
                    imm.showSoftInputFromInputMethod(contentEditor.getWindowToken(), InputMethodManager.SHOW_FORCED);
                }
            }
        }
    }

    private void hideKeyboard() {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding needs a focused view for its window token, so nothing happens when no view
            // has focus.
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void checkPublishPermission(boolean update) {
        // The update flag is forwarded to UserManager.refreshAndCheckPost; after a failed publish
        // it is called with true.
        UserManager.refreshAndCheckPost(activity, update, (isAllow, jsonStr, msg) -> {
            if (!UserManager.canPostWithNotice(activity, true, "无法提交文章")) {
                finish();
            }
        });
    }

    private void openImagePicker() {
        // Requests the camera permission; callback a launches the picker with JPEG, PNG and GIF
        // types, the Glide engine, a capture strategy using the app's file-provider authority and
        // REQUEST_CODE_PICK_IMAGE, while callback b shows an error toast asking for the
        // permission.
        XXPermissions.a(this)
                .a(new String[]{"android.permission.CAMERA"})
                .a(new com.hjq.permissions.b() {
                    @Override
                    public void a(List<String> permissions, boolean all) {
                        Matisse.a(WriteArticleActivity.this.activity)
                                .a(MimeType.a(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                                .b(true)
                                .b(9)
                                .f(getResources().getDimensionPixelSize(R.dimen.d120))
                                .d(-1)
                                .a(0.85f)
                                .a(R.style.Matisse_Zhihu)
                                .a(new GlideImageEngine())
                                .c(true)
                                .a(new CaptureStrategy(true, "com.elnedex.superclass.fileprovider"))
                                .g(REQUEST_CODE_PICK_IMAGE);
                    }

                    @Override
                    public void b(List<String> permissions, boolean never) {
                        new j<>(activity).i(1000).n(R.layout.toast_hint)
                                .g(android.R.id.icon, R.drawable.ic_dialog_tip_error)
                                .a(android.R.id.message, "请先授予拍照权限")
                                .b();
                    }
                });
    }

    private void setEditorContent(String html) {
        // Calls contentEditor.a() before appending, then feeds the parsed parts of html in through
        // parseAndInsert.
        contentEditor.a();
        parseAndInsert(html);
    }


    /**
     * 使用rxjava来处理耗时操作
     */
    private void parseAndInsert(String html) {
        // Splitting runs on the io scheduler and each part is delivered in order on the main
        // thread; an exception inside one part's handling is printed and the remaining parts still
        // arrive.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitParsedParts(emitter, html);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                parseDisposable = disposable;
            }

            @Override
            public void onNext(String html) {
                try {
                    if (contentEditor != null) {
                        // A part counts as an image only if it is a whole image tag, in any
                        // letter case; anything else is handled the other way.
                        if (!ArticleContentParser.isImageTag(html)) {
                            contentEditor.a(contentEditor.getLastIndex(), (CharSequence) html);
                        } else {
                            // For an image part the src is extracted; an empty text part is
                            // inserted at the end of the editor, then the path is inserted through
                            // the String overload of a.
                            String imagePath = ArticleContentParser.extractImageSrc(html);
                            contentEditor.a(contentEditor.getLastIndex(), (CharSequence) "");
                            contentEditor.a(contentEditor.getLastIndex(), imagePath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both terminal handlers dismiss the loading dialog when it exists, which is only
                // in edit mode.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                ToastUtil.show(activity, "解析错误：图片不存在或已损坏");
            }

            @Override
            public void onComplete() {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // After the last part an empty text part is appended at the end of the editor.
                if (contentEditor != null)
                    contentEditor.a(contentEditor.getLastIndex(), (CharSequence) "");
            }
        });
    }

    protected void emitParsedParts(ObservableEmitter<String> emitter, String html) {
        // Emits every part from ArticleContentParser.splitContent in order and then completes; for
        // example a split result of text, image, text gives three onNext calls and one onComplete.
        // Any exception is turned into onError, which parseAndInsert reports with the parse-error
        // toast.
        try {
            List<String> parsedParts = ArticleContentParser.splitContent(html);
            for (int i = 0; i < parsedParts.size(); i++) {
                emitter.onNext(parsedParts.get(i));
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * 获取编辑器内容--带HTML标签
     */
    private String getEditorHtml() {
        //获取新内容
        StringBuilder builder = new StringBuilder();
        // Walks contentEditor.c() in order: an entry with non-null a is appended as it is,
        // otherwise a non-null b becomes a full-width img tag with b as its src, and an entry with
        // both null adds nothing. For example a = "Hi" followed by b = "/x/1.jpg" gives Hi<img
        // width="100%" src="/x/1.jpg"/>. On an exception the partial text built so far is
        // returned.
        try {
            for (RichTextEditor.EditData itemData : contentEditor.c()) {
                if (itemData.a != null) {
                    builder.append(itemData.a);
                } else if (itemData.b != null) { //img
                    builder.append("<img width=\"100%\" src=\"");
                    builder.append(itemData.b);
                    builder.append("\"/>");
                }
            }
            LogUtil.debug("getEditData content=" + builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent inserts nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                break;
            case REQUEST_CODE_PICK_IMAGE:
                //调用相册
                insertPickedImages(data);
                break;
        }
    }

    private void insertPickedImages(Intent data) {
        // Each picked uri is copied to a temporary file, decoded with the screen bounds, saved
        // again as a new file, and that saved path is emitted for insertion on the main thread. An
        // exception stops the remaining images, keeps those already inserted, and shows the
        // failure toast.
        insertDialog.show();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    contentEditor.measure(0, 0);
                    for (Uri uri : Matisse.a(data)) {
                        String imagePath1 = FileUtil.copyUriToTempFile(activity, uri);
                        LogUtil.debug(TAG + " imagePath1=" + imagePath1);

                        //通过uri获取图片并进行压缩返回路径
                        Bitmap bitmap = BitmapUtils.decodeSampledFile(imagePath1, screenWidth, screenHeight);
                        String imagePath2 = FileUtil.saveBitmap(bitmap);
                        LogUtil.debug(TAG + " imagePath2=" + imagePath2);
                        emitter.onNext(imagePath2);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                insertDisposable = disposable;
            }

            @Override
            public void onNext(String imagePath) {
                // Inserts the path of the re-saved bitmap, not the original picked file.
                contentEditor.a(imagePath);
            }


            @Override
            public void onError(Throwable e) {
                if (insertDialog != null && insertDialog.isShowing()) {
                    insertDialog.dismiss();
                }
                ToastUtil.show(activity, "图片插入失败:" + e.getMessage());
            }

            @Override
            public void onComplete() {
                if (insertDialog != null && insertDialog.isShowing()) {
                    insertDialog.dismiss();
                }
                ToastUtil.show(activity, "图片插入成功");
            }
        });
    }

    private void saveDraftIfChanged() {

        try {
            // A new article is always saved. When editing, a draft is saved only if title, HTML,
            // type label or time label differs from the baseline; for example changing only the
            // article type changes the label text and triggers a save.
            String title = titleEdit.getText().toString();
            String content = getEditorHtml();
            String atType = articleTypeView.getText().toString();
            String timeStr = timeView.getText().toString();
            if (!isEditing()) {
                // Drafts of edited articles go to the same preference keys as new-article drafts,
                // so the next new article will restore them.
                saveDraft();
            } else {
                //正在编辑
                if (!title.equals(savedTitle) || !content.equals(savedContent) || !atType.equals(articleType.getTypeDescript()) || !timeStr.equals(savedTime)) {
                    saveDraft();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDraft() {
        //保存编辑的内容
        String content = getEditorHtml();
        AppPrefs.savePref(activity, "WRITE_ARTICLE_CONTENT", content);
        String title = titleEdit.getText().toString();
        AppPrefs.savePref(activity, "WRITE_ARTICLE_TITLE", title);
    }

    @OnClick(ids = {R.id.tv_img, R.id.tv_article_type, R.id.tv_view_type, R.id.tv_publish})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Dispatches the four clickable views: type dialog, image insertion, publish and view-type
        // dialog.
        if (viewId == R.id.tv_article_type) {
            showArticleTypeDialog();
        } else if (viewId == R.id.tv_img) {
            int imgCount = countImages();
            // The image limit is checked before any permission work; at the limit only a toast is
            // shown.
            if (imgCount < AppConfig.MAX_ARTICLE_IMAGES) {
                hideKeyboard();
                //有文件读写权限并且有拍照权限
                if (PermissionUtils.isExternalStorageAvailable(activity) && PermissionUtils.hasPermission(context, "android.permission.CAMERA")) {
                    openImagePicker();
                } else {
                    AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                            "添加图片功能需要存储空间访问权限和拍照权限，\n为了保护您的隐私需要您点击‘确定’后同意权限申请我们才有权访问哟。",
                            true,
                            true,
                            new DialogActionListener() {
                                @Override
                                public void onSubmit(DialogResult result) {
                                    XXPermissions.a(activity)
                                            .a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                                            .a(new com.hjq.permissions.b() {
                                                @Override
                                                public void a(List<String> permissions, boolean all) {
                                                    openImagePicker();
                                                }

                                                @Override
                                                public void b(List<String> permissions, boolean never) {
                                                    LogUtil.error(" hasReadExternal= noPermission " + never);
                                                    ToastUtil.showWarning(activity, "您未同意存储空间访问权限，我们无法访问照片");
                                                }
                                            });
                                }

                                @Override
                                public void onCancel(DialogResult result) {
                                }
                            });
                    AlertDialogHelper.showAlert(activity, options);
                }
            } else {
                showShortToast("每篇文章图片不能超过" + AppConfig.MAX_ARTICLE_IMAGES + "张，点图片右上角X可以删除");
            }
        } else if (viewId == R.id.tv_publish) {
            publish();
        } else if (viewId == R.id.tv_view_type) {
            // Descriptions follow viewTypes order, and the chosen position indexes viewTypes
            // directly.
            List<String> viewTypeDescriptions = new ArrayList<>();
            for (ViewType type : viewTypes) {
                viewTypeDescriptions.add(type.getDescription());
            }
            MaterialDialog.Builder viewTypeBuilder = new MaterialDialog.Builder(activity)
                    .title((CharSequence) "显示")
                    .positiveText("确认")
                    .negativeText("返回")
                    .items(viewTypeDescriptions);
            // Preselects position 0 when the current view type is GONG_KAI and position 1 for any
            // other.
            int viewSelectedIndex = viewType == ViewType.GONG_KAI ? 0 : 1;
            viewTypeBuilder.itemsCallbackSingleChoice(viewSelectedIndex, (dialog, view1, which, text) -> {
                viewType = viewTypes.get(which);
                viewTypeView.setText(viewType.getDescription());
                return true;
            }).show();
        }

    }

    private int getSelectedTypeIndex() {
        // Returns the position of articleType in articleTypes; when it is null or absent the last
        // entry is used and articleType is reset to it. For example, editing an article whose
        // stored type is not in the one-element normal-mode list yields position 0 and switches
        // articleType to QI_TA.
        if (articleType == null) {
            articleType = articleTypes.get(articleTypes.size() - 1);
        }
        int selected = -1;
        for (int index = 0; index < articleTypes.size(); index++) {
            if (articleTypes.get(index) == articleType) {
                selected = index;
            }
        }
        if (selected == -1) {
            articleType = articleTypes.get(articleTypes.size() - 1);
            selected = articleTypes.size() - 1;
        }
        return selected;
    }

    private void showArticleTypeDialog() {
        // Marked as chosen as soon as the dialog opens, even if it is dismissed without a
        // selection, so publish will not prompt again.
        typeChosen = true;
        new MaterialDialog.Builder(activity)
                .title((CharSequence) "文章分类")
                .positiveText("确认")
                .negativeText("返回")
                .items(typeDescriptions)
                .itemsCallbackSingleChoice(getSelectedTypeIndex(), (dialog, view, which, text) -> {
                    articleType = articleTypes.get(which);
                    articleTypeView.setText(articleType.getTypeDescript());
                    return true;
                }).show();
    }



    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The draft is written on stop only when NetworkUtil reports a Wi-Fi or mobile
            // connection.
            boolean isConnected = NetworkUtil.isWifiConnected(this.getApplicationContext()) || NetworkUtil.isMobileConnected(this.getApplicationContext());
            if (isConnected) {
                saveDraft();
            }
            if (parseDisposable != null && parseDisposable.isDisposed()) {
                parseDisposable.dispose();
            }
            if (insertDisposable != null && insertDisposable.isDisposed()) {
                insertDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling and the draft check run only when imageWatcher.b() returns
        // false.
        if (!imageWatcher.b()) {
            super.onBackPressed();
            saveDraftIfChanged();
        }

    }


    /**
     * 点击提交按钮(发布)
     */
    private void publish() {
        // Title checks run in order: non-empty after trim, no literal "****", line breaks removed,
        // no sensitive words, not punctuation only. Each failing check shows a message and stops
        // the publish.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showLongToast("请输入标题");
            return;
        }
        // "****" is the mask the sensitive-word filter writes back below, so a masked title is
        // rejected here until the user rewrites the masked words.
        if (title.contains("****")) {
            ToastUtil.show(context, "请将标题中****修改成文字");
            return;
        }
        if (title.contains("\n") || title.contains("\n")) {
            // Every CR and LF inside the trimmed title is removed and the cleaned text is written
            // back to the field.
            title = title.replaceAll("\r|\n", "");
            titleEdit.setText(title);
        }
        // When a sensitive word is found the masked text replaces the title field, so the user
        // sees which words were replaced.
        FilterResult filterResult = SensitiveWordFilter.filter(title, "****");
        if (filterResult.hasSensitiveWords()) {
            titleEdit.setText(filterResult.afterText);
            ToastUtil.showWarning(context, "请将标题中****替换的敏感词修改后再提交");
            return;
        }
        if (InvalidValueChecker.isPunctuationOnly(title)) {
            ToastUtil.show(context, "标题内容不能全是标点符号哦");
            return;
        }
        //文章内容获取
        List<RichTextEditor.EditData> editList = contentEditor.c();
        // Only an empty entry list is rejected here; entries that produce no text are caught later
        // in postArticle.
        if (CollectionUtils.isEmpty(editList)) {
            showLongToast("请输入内容");
            return;
        }
        // Only text entries count, so image paths neither trigger the filter nor add to the
        // length; for example three 100-character text parts plus two images measure 300.
        String plainTextContent = getPlainTextContent();
        FilterResult textResult = SensitiveWordFilter.filter(plainTextContent, "****");
        if (textResult.hasSensitiveWords()) {
            String sWrodNames = SensitiveWordFilter.join(textResult.getSensitiveWords(), "    ");
            ToastUtil.showWarning(context, "请将正文中这些敏感词修改：\n" + sWrodNames);
            AlertDialogHelper.showMessage(activity, "请将正文中这些敏感词修改：\n" + sWrodNames);
            return;
        }
        if (plainTextContent.length() > AppConfig.MAX_ARTICLE_LENGTH) {
            showLongToast("文章内容不能超过 " + AppConfig.MAX_ARTICLE_LENGTH + " 字");
            return;
        }
        int imgCount = countImages();
        if (imgCount > AppConfig.MAX_ARTICLE_IMAGES) {
            showShortToast("每篇文章图片不能超过" + AppConfig.MAX_ARTICLE_IMAGES + "张，点图片右上角X可以删除");
            return;
        }
        // Only a new study-mode article whose type dialog was never opened gets this prompt;
        // "重选分类" opens the type dialog and "使用当前" continues with the entry list read above.
        if (!isEditing() && !typeChosen && studyMode) {
            String msg = "您当前文章分类是默认的‘" + articleType.getTypeDescript() + "’\n您需要选中对应的分类吗？";
            AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(msg, false, true, new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult result) {
                    showArticleTypeDialog();
                }

                @Override
                public void onCancel(DialogResult result) {
                    uploadImagesThenPost(editList);
                }
            });
            options.positiveText = "重选分类";
            options.negativeText = "使用当前";
            AlertDialogHelper.showAlert(activity, options);
        } else {
            uploadImagesThenPost(editList);
        }
    }

    private int countImages() {
        // Counts entries whose b is non-empty, the same test used when collecting files to upload.
        int imgCount = 0;
        List<RichTextEditor.EditData> editList = contentEditor.c();
        for (RichTextEditor.EditData item : editList) {
            if (!TextUtils.isEmpty(item.b)) {
                imgCount++;
            }
        }
        return imgCount;
    }

    private void uploadImagesThenPost(List<RichTextEditor.EditData> editList) {
        showLoadingDialog();
        //获取真实文件
        List<File> imageFileList = new ArrayList<>();
        for (RichTextEditor.EditData item : editList) {
            if (!TextUtils.isEmpty(item.b)) {
                final String imagePath = item.b;
                // While editing, http and https sources are left out of the upload and posted
                // unchanged; every other non-empty source is uploaded as a local file.
                if (editMode && (imagePath.startsWith("http://") || imagePath.startsWith("https://"))) {
                    LogUtil.debug(TAG + "upLoadImg 编辑未修改 imageFile=" + imagePath);
                    //编辑模式,发布时服务器图片不用再次上传
                } else {
                    File imageFile = new File(imagePath);
                    imageFileList.add(imageFile);
                    LogUtil.debug(TAG + "upLoadImg imageFile=" + imagePath);
                }
            }
        }
        // With nothing to upload the article is posted directly with no name mapping.
        if (CollectionUtils.isEmpty(imageFileList)) {
            postArticle(null);
            return;
        }
        ServerUtil.uploadArtcileImages(imageFileList, new RequestCallback<List<ImgNewNameResult>>() {
            @Override
            public void onSuccess(List<ImgNewNameResult> imgNewNameResults) {
                handleUploadedImages(imgNewNameResults);
            }

            public void handleUploadedImages(List<ImgNewNameResult> imgNewNameResults) {
                postArticle(imgNewNameResults);
            }

            @Override
            public void onFailed(String failCode, String failCause) {
                // On upload failure the loading dialog is closed and nothing is posted.
                disMissLoadingDialog();
                ToastUtil.showWarning(activity, "图片上传失败，错误码：" + failCode + " \n" + failCause);
            }
        });
    }

    private String findServerPath(List<ImgNewNameResult> imgNewNameResults, String imagePath) {
        // Matches on the file name after the last '/', returning the newName of the first result
        // whose oldName equals it, or "" for an empty list or no match. For example
        // "/cache/abc.jpg" is looked up as "abc.jpg"; a path without '/' is compared whole, since
        // lastIndexOf gives -1.
        if (CollectionUtils.isEmpty(imgNewNameResults)) {
            return "";
        }
        String imgName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        LogUtil.debug(TAG + " getServerPath oldName=" + imgName + " imagePath=" + imagePath);
        for (ImgNewNameResult result : imgNewNameResults) {
            if (result.getOldName().equals(imgName)) {
                return result.getNewName();
            }
        }
        return "";
    }

    private String getPlainTextContent() {
        // Joins the text of entries with non-null a, with no separator between parts.
        StringBuilder plainTextCtt = new StringBuilder();
        List<RichTextEditor.EditData> editList = contentEditor.c();
        for (RichTextEditor.EditData editData : editList) {
            if (editData.a != null) {
                plainTextCtt.append(editData.a);
            }
        }
        return plainTextCtt.toString();
    }

    private void postArticle(List<ImgNewNameResult> imgNewNameResults) {
        // Builds the HTML the same way as getEditorHtml, but each image src becomes the uploaded
        // name when findServerPath finds one and stays the original path otherwise; articleImgs
        // collects those same sources in document order.
        showLoadingDialog();
        String title = titleEdit.getText().toString().trim();
        String viewTypeStr = viewType.getTypeKey();

        List<String> articleImgs = new ArrayList<>();
        List<RichTextEditor.EditData> editList = contentEditor.c();
        //获取新内容
        StringBuilder articleContent = new StringBuilder();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.a != null) {
                articleContent.append(itemData.a);
            } else if (itemData.b != null) { //img
                String newName = findServerPath(imgNewNameResults, itemData.b);
                LogUtil.debug(TAG + " imagePath=" + itemData.b + "  newName=" + newName);
                if (!TextUtils.isEmpty(newName)) {
                    articleImgs.add(newName);
                    articleContent.append("<img width=\"100%\" src=\"");
                    articleContent.append(newName);
                    articleContent.append("\"/>");
                } else {
                    articleImgs.add(itemData.b);

                    articleContent.append("<img width=\"100%\" src=\"");
                    articleContent.append(itemData.b);
                    articleContent.append("\"/>");
                }
            }
        }
        LogUtil.debug(TAG + " postWriteArticle articleContent=" + articleContent);
        // Entries that all produced nothing leave the content empty, so the post is abandoned here
        // with a toast.
        if (TextUtils.isEmpty(articleContent)) {
            showShortToast("您还没有输入文章内容");
            disMissLoadingDialog();
            return;
        }
        // For an admin, the title is also recorded through AdminMessageStore with a prefix naming
        // the study or friends circle.
        if (UserManager.isAdmin2()) {
            String key = studyMode ? "学习圈：" : "朋友圈：";
            AdminMessageStore.addSayword(key + title);
        }
        // The article oid is sent only when editing; null is sent for a new article.
        ServerUtil.postWriteOrUpdateArticle(isEditing() ? articleInfo.getOid() : null, studyMode, title, articleContent.toString(), articleType, viewTypeStr, articleImgs, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                handlePublishResult(success);
            }

            public void handlePublishResult(Boolean success) {
                published = true;
                disMissLoadingDialog();
                // A true result resets the screen to a new article and calls contentEditor.a(); a
                // false result shows a network message and rechecks posting permission with update
                // set to true.
                if (success) {
                    //清空状态
                    titleView.setText("新建文章");
                    editMode = false;
                    titleEdit.setText("");
                    contentEditor.a();
                    showLongToast("文章提交成功");
                } else {
                    showLongToast("提交失败,请检查网络");
                    checkPublishPermission(true);
                }
            }

            @Override
            public void onFailed(String failCode, String failCause) {
                showLongToast("提交失败，错误码：" + failCode + " \n" + failCause);
                disMissLoadingDialog();
            }
        });
    }

    private void bindWeiXin() {
        ((BaseActivity) activity).showLoadingDialog();
        WXLoginManager.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(WXUserModel userModel) {
            }

            @Override
            public void onFailed(LoginFailModel loginFailModel) {
                ((BaseActivity) activity).disMissLoadingDialog();
                ToastUtil.showWarning(activity, loginFailModel.myMsg + "  " + loginFailModel.failType + "\n错误码：" + loginFailModel.serverCode);
            }

            @Override
            public void onBindSuccess(UserInfo userInfo) {
                ((BaseActivity) activity).disMissLoadingDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is consumed. It closes an open image viewer; otherwise it goes through
        // exitWithResult, so the result intent is always set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!imageWatcher.b()) {
                exitWithResult();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backOnClick(View v) {
        // exitWithResult already calls finish() before the base back handler runs.
        exitWithResult();
        super.backOnClick(v);
    }

    private void exitWithResult() {
        // Used by the back key, the back button and both fetch-failure paths; it runs the draft
        // check, then sets RESULT_CODE_WRITE with the published flag under KEY_IS_REFRESH and
        // finishes.
        saveDraftIfChanged();
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_REFRESH, published);
        setResult(RESULT_CODE_WRITE, intent);
        finish();
    }

}
