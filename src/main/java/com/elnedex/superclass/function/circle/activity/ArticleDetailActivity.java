/*
 * Shows one forum article with its comments, the author block, and praise, follow, collect, report
 * and share actions. The article either arrives serialized in the launching intent or is fetched
 * by oid after the user registration step succeeds. In both cases bindArticle fills the screen and
 * requests the first comment page. The body is split into parts on an io thread and streamed back
 * to the rich text view in order. Comments are paged through the cursor held in commentInfoResult,
 * which loading, posting, deleting and reply lookups all share. Praise, follow and collect results
 * update articleInfo in place, and leaving hands that object back to the caller.
 */
package com.elnedex.superclass.function.circle.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.image.ImageUtils;
import com.brinotia.base.view.dialog.DialogResult;
import com.brinotia.base.view.widget.CircleImageView;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sendtion.xrichtext.RichTextView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.activity.level.MyLevelActvity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.database.ArticleCollectDao;
import com.elnedex.superclass.database.BlackUserDao;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.circle.common.ArticleContentParser;
import com.elnedex.superclass.function.circle.common.DateUtil;
import com.elnedex.superclass.function.circle.common.GlideImageLoader;
import com.elnedex.superclass.function.circle.common.ReportUtil;
import com.elnedex.superclass.function.circle.adapter.ArticleCommentListAdapter;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfo;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfoResult;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.UriUtils;
import com.elnedex.superclass.view.RecommentView;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.ArticleRebackDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 论坛帖子详情页
 */
public class ArticleDetailActivity extends AppBaseActivity {
    /**
     * Intent extra keys: the serialized article, its oid when only the id is known, and a flag
     * marking a launch from the collection screen. The article key is reused for the result
     * intent.
     */
    public static final String KEY_ARTICLE_INFO = "key_article_info";
    public static final String KEY_ARTICLE_OID = "key_article_oid";
    public static final String KEY_FROM_COLLECT = "key_from_collect";
    /**
     * Result code set by returnResultAndFinish, together with the current articleInfo, so the
     * caller can pick up praise or follow changes.
     */
    public static final int RESULT_CODE = 9997;

    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.rl_title)
    RelativeLayout titleLayout;
    @BindView(viewId = R.id.rl_user_info)
    RelativeLayout userInfoLayout;
    @BindView(viewId = R.id.civ_user_head)
    CircleImageView userHeadView;
    @BindView(viewId = R.id.tv_is_vip)
    TextView vipView;
    @BindView(viewId = R.id.btn_follow)
    Button followButton;
    @BindView(viewId = R.id.tv_author_name)
    TextView authorNameView;
    @BindView(viewId = R.id.tv_level)
    TextView levelView;
    @BindView(viewId = R.id.tv_time)
    TextView timeView;
    @BindView(viewId = R.id.tv_article_type)
    TextView articleTypeView;
    @BindView(viewId = R.id.tv_author_descript)
    TextView authorDescriptView;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout adLayout;
    @BindView(viewId = R.id.btn_back_bottom)
    Button backBottomButton;
    @BindView(viewId = R.id.btn_report)
    Button reportButton;
    @BindView(viewId = R.id.btn_share)
    Button shareButton;
    @BindView(viewId = R.id.btn_collect)
    Button collectButton;
    @BindView(viewId = R.id.tv_bottom_comment_num)
    TextView bottomCommentNumView;
    @BindView(viewId = R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(viewId = R.id.list_view)
    ListView listView;
    @BindView(viewId = R.id.recomment_view)
    RecommentView recommentView;

    RichTextView contentView; // 文本
    TextView banQuanView;//版权信息
    RelativeLayout likeLayout; // 点赞布局
    ImageView likeStateView; //点赞状态
    TextView likeNumView;//点赞数量
    TextView noDataView; //暂无数据

    /**
     * Handle of the body-streaming subscription, stored in onSubscribe so onStop can dispose it.
     */
    private Disposable subscription;
    private com.github.ielse.imagewatcher.b imageWatcher; // 查看大图

    /**
     * Null until it comes from the intent or from loadArticleDetail. Most handlers guard on it,
     * and it is the object returned to the caller on exit.
     */
    private ArticleInfo articleInfo;
    private String articleOid; // article oid


    private ArticleCommentListAdapter commentAdapter;
    /**
     * Time of the last title visibility update, used to throttle onScroll to at most one update
     * per 500 ms.
     */
    private long lastScrollTime;
    /**
     * Starts true so the first load-more is allowed. It then follows the server's hasNext flag,
     * turns false on an empty page, and is reset by the post callback.
     */
    private boolean hasMoreComments=true;
    /**
     * Accumulated comment pages plus the cursor for the next request. Null means the next request
     * starts from the first page. Its list is what the adapter shows and what replyToComment
     * indexes into.
     */
    private ArticleCommentInfoResult commentInfoResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        // A passed-in article is bound at once. Otherwise an oid is required and the detail is
        // fetched only after registration completes. With neither value the screen closes.
        if (null != articleInfo) {
            bindArticle();
        } else {
            if (!TextUtils.isEmpty(articleOid)) {
                // 初始化用户数据
                UserManager.registerIfNeeded((boolean success, String errorMsg) -> {
                    this.onUserInfoLoaded(success, errorMsg);
                });
            } else {
                showLongToast("文章id不能为空");
                finish();
            }
        }

    }

    /**
     * Registration callback: only on success is the article detail requested. On failure the
     * screen closes, because nothing can be shown without the article.
     */
    private void onUserInfoLoaded(boolean success, String errorMsg) {
        if (success) {
            // 获取文章详情数据
            loadArticleDetail(articleOid);
        } else {
            showLongToast("用户信息初始化异常，请检查网络重试或联系客服");
            finish();
        }
    }

    private void readIntentExtras() {
        articleInfo = (ArticleInfo) getIntent().getSerializableExtra(KEY_ARTICLE_INFO);
        articleOid = getIntent().getStringExtra(KEY_ARTICLE_OID);
        LogUtil.debug(TAG+" articleOid="+articleOid+"  articleInfo="+(articleInfo==null?"null": articleInfo.getArticleTitle()));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An ad is requested on every resume and cleared on every pause. The container is hidden
        // whenever no ad view was shown.
        boolean hasAd = AdManager.getInstance().showNativeExpressView(activity, adLayout);
        adLayout.setVisibility(hasAd ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_article_detail;
    }

    /**
     * Builds the list header, the image viewer, the comment adapter, the scroll and load-more
     * listeners, and hides the reply panel. It runs before any article is bound, so bindArticle
     * can rely on these views.
     */
    private void initViews() {
        // 加载头部布局
        View headerView = getLayoutInflater().inflate(R.layout.activity_article_detail_header, null);
        // The header takes adapter position 0, so every comment sits one position later than its
        // index in the comment list.
        listView.addHeaderView(headerView);
        contentView=headerView.findViewById(R.id.tv_content);
        banQuanView=headerView.findViewById(R.id.tv_ban_quan);
        likeLayout =headerView.findViewById(R.id.rl_dianzan);
        likeStateView=headerView.findViewById(R.id.iv_dianzan_state);
        likeNumView=headerView.findViewById(R.id.tv_dianzan_num);
        noDataView=headerView.findViewById(R.id.tv_nodata);
        likeLayout.setOnClickListener(clicked-> onLikeClick(clicked));

        imageWatcher = com.github.ielse.imagewatcher.b.a(activity, new GlideImageLoader());
        imageWatcher.a(new ImageWatcher.h() {
            @Override
            public void a(ImageView imageView, Uri uri, int i) {
                showSaveImageDialog(imageView, uri);
            }
        });

        // 加载评论
        commentAdapter=new ArticleCommentListAdapter(activity, null, new ArticleCommentListAdapter.OnCommentActionListener() {
            @Override
            public void onComment(ArticleCommentInfo commentInfo) { //列表回复
                // 二级评论，回复某人
                recommentView.show(
                        activity,
                        articleInfo,
                        commentInfo.getCommentUser(),
                        recommentCallback);
            }

            @Override
            public void onDelete(ArticleCommentInfo commentInfo) {
                // The user's own comments are deleted on the server after a confirmation dialog.
                // Any other comment goes through the reback dialog and is afterwards only dropped
                // from the local list.
                if (null != commentInfo.getCommentUser() && commentInfo.getCommentUser().isMySelef()) {
                    confirmDeleteComment(commentInfo);
                } else {
                    ArticleRebackDialog.showRebackDialog(activity, commentInfo,
                            content -> onRebackConfirmed(commentInfo, content));
                }
            }

            // The entered text is not used here. Confirming just removes the comment from what
            // this screen shows.
            private void onRebackConfirmed(ArticleCommentInfo commentInfo, String content) {
                removeCommentLocally(commentInfo);
            }

            @Override
            public void onReport(ArticleCommentInfo commentInfo) {
                ReportUtil.reportComment(commentInfo, activity);
            }
        });
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> onCommentItemClick(parent, view1, position, id));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // The title bar is shown only while the header is the first visible item and the
            // estimated scroll is under 200 px. Updates are throttled: with the last one at 1000
            // ms, an event at 1300 ms (delta 300) is skipped and one at 1600 ms applies.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                long cuurentTime=System.currentTimeMillis();
                long dalta=cuurentTime-lastScrollTime;
                LogUtil.debug("onScroll firstVisibleItem="+firstVisibleItem+"  getScrollY()="+getScrollY2()+" delay="+dalta);
                if (dalta>500){
                    if (firstVisibleItem == 0 && getScrollY2() < 200) {
                        titleLayout.setVisibility(View.VISIBLE);
                    }else {
                        titleLayout.setVisibility(View.GONE);

                    }
                    lastScrollTime=cuurentTime;
                }

            }
        });


        // Pull-down refresh is off. Only the load-more footer drives paging, and onRefresh just
        // ends the refresh and shows the title.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once the server has reported no further pages, the footer is switched to its
                // no-more state without sending a request.
                if (!hasMoreComments){
                    if (null!=refreshlayout){
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    loadComments(refreshlayout);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(true);
                titleLayout.setVisibility(View.VISIBLE);
            }
        });
        //初始化回复评论布局
        recommentView.hide();
    }

    /**
     * 点赞
     * @param view
     */
    private void onLikeClick(View view) {
        // Asks to add a praise when the article is not yet praised, otherwise to remove it. With
        // no article, togglePraise only shows a toast.
        togglePraise(null == articleInfo || !articleInfo.isPraised());
    }

    /**
     * 评论点击
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    private void onCommentItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.debug(TAG+" onItemClick position="+position);
        if (position > 0) { //position==0在添加的headview中，大于0代表数据列
            replyToComment(view, position);
        }
    }

    /**
     * The save path captures the image through the view's drawing cache. If storage is available
     * it saves at once. Otherwise a second dialog explains the need, then storage write permission
     * is requested and the save runs in the grant callback. Each path after the capture turns the
     * cache back off.
     */
    private void showSaveImageDialog(ImageView imageView, Uri uri) {
        String content = "确认保存图片吗？";
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                content, true, true, new DialogActionListener() {
            @Override
            public void onCancel(DialogResult actionResult) {

            }

            @Override
            public void onSubmit(DialogResult actionResult) {
                // The cache must be enabled before getDrawingCache can return a bitmap. A null
                // bitmap ends the action silently.
                imageView.setDrawingCacheEnabled(true);
                Bitmap bitmap = imageView.getDrawingCache();
                if (bitmap == null) {
                    imageView.setDrawingCacheEnabled(false);
                    return;
                }

                if (PermissionUtils.isExternalStorageAvailable(activity)) {
                    String result = ImageUtils.saveBitmapToGallery(activity, bitmap, null);
                    // The save result is treated as an error code when it starts with "error", and
                    // otherwise shown as the saved location.
                    if (!result.startsWith("error")) {
                        showShortToast("图片已保存到目录：" + result);
                    } else {
                        showShortToast("保存失败，错误码：" + result);
                    }
                    imageView.setDrawingCacheEnabled(false);
                } else {
                    // 动态申请存储空间权限
                    String content = "保存图片功能需要存储空间访问权限\n为了保护您的隐私需要您点击‘确定’后同意权限申请我们才有权保存哟。";
                    AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                            content, true, true, new DialogActionListener() {
                                @Override
                                public void onCancel(DialogResult actionResult) {
                                    imageView.setDrawingCacheEnabled(false);
                                }

                                @Override
                                public void onSubmit(DialogResult actionResult) {
                                    com.hjq.permissions.h
                                            .a(activity)
                                            .a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                            .a(new com.hjq.permissions.b() {
                                                @Override
                                                public void a(List<String> permissions, boolean all) {
                                                    String result = ImageUtils.saveBitmapToGallery(activity, bitmap, null);
                                                    if (!result.startsWith("error")) {
                                                        showShortToast("图片已保存到目录：" + result);
                                                    } else {
                                                        showShortToast("保存失败，错误码：" + result);
                                                    }
                                                    imageView.setDrawingCacheEnabled(false);
                                                }

                                                @Override
                                                public void b(List<String> permissions, boolean never) {
                                                    showShortToast(getStringResource(R.string.permission_sdcard_image));
                                                    imageView.setDrawingCacheEnabled(false);
                                                }
                                            });
                                }
                            });
                    AlertDialogHelper.showAlert(activity, options);
                }
            }
        });
        // Dialog height is a quarter of the screen width, for example 270 px on a screen 1080 px
        // wide.
        options.heightPx = ScreenUtil.getScreenWidth(activity) * 25 / 100;
        AlertDialogHelper.showAlert(activity, options);
    }



    /**
     * Fetches the article when only its oid was passed. A response without an oid counts as
     * missing and closes the screen, as does a request failure.
     */
    private void loadArticleDetail(String articleId) {
        ServerUtil.getArticleDetail(articleId, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ArticleInfo info = (ArticleInfo) data;
                if (null == info || TextUtils.isEmpty(info.getOid())) {
                    finish();
                    showLongToast("没有获取到该文章信息，请检查网络或联系客服");
                    return;
                }

                // The article is stored before binding because bindArticle and every later handler
                // read it from this field.
                articleInfo = info;
                bindArticle();
            }

            @Override
            public void onFailed(String code, String msg) {
                finish();
                // 错误提示
                showLongToast("文章详情获取失败，错误码：" + code );
            }
        });
    }

    /**
     * 绑定文章详情
     */
    private void bindArticle() {
        // Binding order matters: the author block, praise state and counts need articleInfo, and
        // loadComments uses its oid. Comment loading starts here with the refresh layout, and
        // since commentInfoResult is still null it asks for the first page.
        if (null == articleInfo) {
            showLongToast("没有获取到文章信息");
            finish();
            return;
        }

        // 显示作者信息
        bindAuthorInfo();

        // 点赞情况
        updatePraiseState();

        // 文章标题、内容、点有点赞数评论数等
        bindTitleAndCounts();

        // 加载评论信息
        loadComments(refreshLayout);

        // 如果是从收藏界面传过来的就覆盖保存（也许数据有更新）一下
        boolean fromCollect = getIntent().getBooleanExtra(KEY_FROM_COLLECT, false);
        // An article opened from the collection list is written back to the local collection, so
        // the stored copy matches the freshly shown data.
        if (fromCollect) {
            ArticleCollectDao.getInstance(activity).saveOrUpdate(articleInfo);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing stops delivery of any body parts not yet rendered when the screen stops.
        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open reply panel. Otherwise the image viewer check decides whether
        // back is consumed, and if it is not, the article is returned to the caller. Every back
        // press is consumed here.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != recommentView && recommentView.isShowing()) {
                recommentView.hide();
                return true;
            }
            if (imageWatcher.b()) {
                return true;
            } else {
                returnResultAndFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backOnClick(View view) {

        returnResultAndFinish();
        super.backOnClick(view);
    }

    /**
     * Sends the current articleInfo, which may be null, back with RESULT_CODE, so praise and
     * follow changes made here reach the caller.
     */
    private void returnResultAndFinish() {

        Intent intent = new Intent();
        intent.putExtra(KEY_ARTICLE_INFO, articleInfo);
        setResult(RESULT_CODE, intent);
        finish();
    }


    /**
     * 绑定作者信息
     */
    private void bindAuthorInfo() {
        ArticleAuthor authorInfo = articleInfo.getAuthorInfo();
        if (null == authorInfo) {
            return;
        }

        authorNameView.setText(authorInfo.getName());
        if (!TextUtils.isEmpty(authorInfo.getHeadImgUrl())) {
            ImageLoader.getInstance().displayImage(authorInfo.getHeadImgUrl(), userHeadView);
        } else {
            userHeadView.setImageResource(R.drawable.icon_head_unlogin);
        }

        vipView.setVisibility(authorInfo.isVip() ? View.VISIBLE : View.GONE);
        // The level is prefixed for display, for example level 3 shows as "LV.3".
        levelView.setText("LV." + authorInfo.getLevel());
        timeView.setText(DateUtil.formatArticleTime(articleInfo.getIssueTime()));
        authorDescriptView.setText(authorInfo.getIntroduce());

        updateFollowButton();

        // 收藏状态
        updateCollectButton();

        banQuanView.setText("本文由用户上传\n" +
                "若侵权请联系客服删除");
    }

    /**
     * 更新关注按钮状态
     */
    private void updateFollowButton() {
        // Expects a non-null author. Callers are bindAuthorInfo after its null check, the follow
        // callbacks and onActivityResult. For the user's own article the button is hidden;
        // otherwise only its background reflects the follow state.
        ArticleAuthor authorInfo = articleInfo.getAuthorInfo();
        if (authorInfo.isMySelef()) {
            followButton.setVisibility(View.GONE);
            return;
        }

        boolean followed = authorInfo.isFollowed();
        followButton.setBackgroundResource(followed
                ? R.drawable.selector_btn_at_follow_cancel
                : R.drawable.selector_btn_at_follow);
    }

    /**
     * 更新收藏状态显示
     */
    private void updateCollectButton() {
        // Collect state comes from the local collection database by article oid, not from the
        // server.
        boolean collected = ArticleCollectDao.getInstance(activity).isCollected(articleInfo.getOid());
        if (collected) {
            collectButton.setBackgroundResource(R.drawable.btn_collected);
        } else {
            collectButton.setBackgroundResource(R.drawable.selector_btn_at_collect);
        }
    }

    /**
     * 标题、点赞数、评论数等信息
     */
    private void bindTitleAndCounts() {
        titleView.setText(articleInfo.getArticleTitle());
        likeNumView.setText(articleInfo.getPraiseCount() + "");
        bottomCommentNumView.setText(articleInfo.getCommentCount() + "");
        // The article type's description is shown wrapped in quotation marks.
        articleTypeView.setText("“" + ArticleType.getTypeDescript(articleInfo.getArticleType()) + "”");
        // Rendering is posted to the content view's queue, so it runs after the current pass
        // rather than during binding.
        contentView.post(() -> renderContent());
    }

    /**
     * 加载文本数据
     */
    private void renderContent(){
        contentView.a();// 清空数据
        loadRichContent(articleInfo.getArticleContent());
        // On each tap the image URL list is parsed again from the article content. The tapped
        // path's index, which is -1 if absent, picks the starting image. Any exception is printed
        // and the tap is ignored.
        contentView.setOnRtImageClickListener(new RichTextView.a_2() {
            @Override
            public void a(View view, String imagePath) {
                try {
                    // 查看大图，只要传一个uri list给imageWatcher就行了
                    ArrayList<String> imgStrList = ArticleContentParser.parseImageUrls(articleInfo.getArticleContent(), true);
                    int position = imgStrList.indexOf(imagePath);
                    imageWatcher.a(UriUtils.toUriList(imgStrList), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载文本
     * @param content
     */
    private void loadRichContent(final String content) {
        // Parts are produced on an io thread and rendered on the main thread in emission order.
        // Each part is appended at the view's last index, so the body is rebuilt top to bottom.
        // The loading dialog is dismissed on both completion and error.
        LogUtil.debug("getEditData content="+content);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                emitContentParts(e, content);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(String o) {
                        renderPart(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showToast(activity, "解析错误：图片不存在或已损坏");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    // Image tags are converted to a path and inserted as an image, and other parts
                    // as text. An exception in one part is printed and swallowed, so later parts
                    // still render.
                    private void renderPart(String part) {
                        try {
                            if (null==contentView){
                                return;
                            }
                            // 这里是引入图片，所以需要传一个编辑框data source
                            if (ArticleContentParser.isImageTag(part)) {
                                String imagePath = ArticleContentParser.convertImageTags(part);
                                contentView.a(contentView.getLastIndex(), imagePath);
                            } else {
                                contentView.a(contentView.getLastIndex(), (CharSequence) part);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Splitting finishes before any part is emitted, so a splitting failure emits nothing and goes
     * straight to onError.
     */
    private void emitContentParts(ObservableEmitter<String> mEmitter, String content) {
        try {
            List<String> textList = ArticleContentParser.splitContentParts(content);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                mEmitter.onNext(text);
            }
            mEmitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            mEmitter.onError(e);
        }
    }

    /**
     * Each listed action needs the article. Without it a toast is shown and nothing else happens.
     */
    @OnClick(ids = {R.id.btn_recomment, R.id.btn_follow, R.id.btn_report, R.id.btn_share, R.id.btn_collect, R.id.tv_level, R.id.tv_user_name,R.id.civ_user_head})
    public void onViewClicked(View view) {
        int clickId = view.getId();

        // 获取不到articleInfo就给出提示
        if (null == articleInfo
                && (clickId != R.id.btn_back)
                && (clickId != R.id.btn_back_bottom)) {
            showShortToast("文章信息获取失败，请退出后重新进入尝试");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_level:
                startToActivity(MyLevelActvity.class);
                break;
            case R.id.civ_user_head:
            case R.id.tv_user_name:{
                // With no author info, tapping the head or name does nothing.
                if (null == articleInfo.getAuthorInfo()) {
                    break;
                }
                // 作者个人信息
                Intent intent = new Intent(activity, AuthorCenterActivity.class);
                intent.putExtra("search_user_id", articleInfo.getAuthorInfo().getUserId());
                // Request code 9000 is matched in onActivityResult to copy back the follow state
                // changed on the author page.
                activity.startActivityForResult(intent, 9000);
                break;
            }

            case R.id.btn_recomment: {
                // 写评论界面
                if (!articleInfo.canPairseAndComment()) {
                    ToastUtil.showToast(activity, "该文章未正常发布，暂时无法评论");
                    return;
                }
                recommentView.show(
                        activity,
                        articleInfo,
                        null,
                        recommentCallback);

                break;
            }

            case R.id.btn_follow:
                toggleFollow();
                break;

            case R.id.btn_report:
                // 纠错/举报
                ReportUtil.reportArticle(articleInfo, activity);
                break;
            case R.id.btn_share:
                // 分享文章
                shareArticle();
                break;
            case R.id.btn_collect:
                // Collecting toggles purely in the local database, and the button is then redrawn
                // from the stored state.
                boolean collected = ArticleCollectDao.getInstance(activity).isCollected(articleInfo.getOid());
                if (collected) {
                    ArticleCollectDao.getInstance(activity).removeByOid(articleInfo.getOid());
                } else {
                    ArticleCollectDao.getInstance(activity).saveOrUpdate(articleInfo);
                }
                updateCollectButton();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the bottom comment button, list item replies and adapter replies.
     */
    RecommentView.CommentCallback recommentCallback = new RecommentView.CommentCallback() {
        @Override
        public void onComplete() {
            // After posting, loading is re-enabled and the list is reloaded from the first page,
            // where the new comment is, without a refresh layout.
            hasMoreComments=true;
            commentInfoResult =null;
            loadComments(null);
        }
    };





    /**
     * Pages through comments by cursor: an empty search oid asks for the first page, and later
     * calls pass the cursor saved from the previous reply. Comments by blacklisted users are
     * dropped before merging. For example, a first page of 10 with 2 from blacklisted users leaves
     * 8, and a clean second page of 10 makes 18.
     */
    private void loadComments(final RefreshLayout refreshLayout) {
        if (articleInfo == null) {
            return;
        }
        String searchOid=commentInfoResult ==null ?"": commentInfoResult.getSearchOid();
        // The loading dialog is dismissed in both the success and failure paths.
        showLoadingDialog();
        ServerUtil.requestComments(
                articleInfo.getOid(), searchOid,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onCommentsLoaded((ArticleCommentInfoResult) data);
                    }

                    private void onCommentsLoaded(ArticleCommentInfoResult data) {
                        disMissLoadingDialog();
                        // An empty or missing page only ends paging. The list already shown is
                        // left unchanged.
                        if (null == data || null == data.getArticleCommentInfoList() || data.getArticleCommentInfoList().size() == 0) {
                            LogUtil.debug(TAG+" requestPoetryComments commentInfoResult is empty "+data);
                            hasMoreComments=false;
                        }else {
                            hasMoreComments=data.isHasNext();
                            List<ArticleCommentInfo> commentInfos=data.getArticleCommentInfoList();
                            if (!CollectionUtils.isEmpty(commentInfos)){
                                List<String> blackUserIds= BlackUserDao.getInstance(activity).getAllBlackUserIds();
                                // Removing through the iterator lets items be dropped while
                                // walking the page without a concurrent modification error.
                                for (Iterator<ArticleCommentInfo> iterator=commentInfos.iterator();iterator.hasNext();){
                                    ArticleCommentInfo item=iterator.next();
                                    if (null!=item.getCommentUser()&&blackUserIds.contains(item.getCommentUser().getUserId())){
                                        iterator.remove();
                                    }
                                }
                            }
                            data.setArticleCommentInfoList(commentInfos);
                            // The first page is adopted whole. Later pages take over the new
                            // cursor and append their filtered items to the existing list.
                            if (commentInfoResult ==null){
                                LogUtil.debug(TAG+" requestPoetryComments curCommentInfoResult is null ");
                                commentInfoResult =data;
                            }else {
                                LogUtil.debug(TAG+" requestPoetryComments get new infos ");
                                commentInfoResult.setSearchOid(data.getSearchOid());
                                if (null== commentInfoResult.getArticleCommentInfoList()){
                                    commentInfoResult.setArticleCommentInfoList(data.getArticleCommentInfoList());
                                }else {
                                    List<ArticleCommentInfo> oldCommentList= commentInfoResult.getArticleCommentInfoList();
                                    oldCommentList.addAll(commentInfos);
                                    commentInfoResult.setArticleCommentInfoList(oldCommentList);
                                }

                            }
                            commentAdapter.setComments(commentInfoResult.getArticleCommentInfoList());
                        }
                        // When the refresh layout is null, as after posting a comment, the footer
                        // is left untouched.
                        if (null != refreshLayout) {
                            if (!hasMoreComments) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // The empty-state text depends on the accumulated list, not on this page
                        // alone. An empty later page does not hide comments already shown.
                        if (commentInfoResult == null || null== commentInfoResult.getArticleCommentInfoList() || commentInfoResult.getArticleCommentInfoList().size() == 0) {
                            noDataView.setText("暂无评论信息，赶快来抢沙发吧");
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setText("");
                            noDataView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure keeps hasMoreComments and the cursor as they were, so the next
                        // load-more retries the same page.
                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore(false);
                        }
                        disMissLoadingDialog();
                        ToastUtil.showErrorToast(activity, "网络异常，错误码：" + code + "; " + msg);
                        noDataView.setText("网络异常，错误码：" + code + "; " + msg);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    /**
     * The index is the clicked position minus one because of the header, so position 3 selects the
     * comment at index 2. Comments without a user, or written by the current user, open no reply
     * panel.
     */
    private void replyToComment(View view, int postion) {
        // 二级评论
        ArticleCommentInfo articleCommentInfo = commentInfoResult.getArticleCommentInfoList().get(postion - 1);
        ArticleAuthor commentUser = articleCommentInfo.getCommentUser();
        if (null != commentUser && !commentUser.isMySelef()) {
            recommentView.show(
                    activity,
                    articleInfo,
                    commentUser,
                    recommentCallback);
        }
    }

    /**
     * 确认删除评论
     *
     * @param commentInfo
     */
    private void confirmDeleteComment(ArticleCommentInfo commentInfo) {
            // Dialog height is 30 percent of the screen width, for example 324 px on a 1080 px
            // screen.
            String content = "您确定更要删除这条评论吗？";
            AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                    content, true, true, new DialogActionListener() {
                @Override
                public void onCancel(DialogResult actionResult) {

                }

                @Override
                public void onSubmit(DialogResult actionResult) {
                    deleteComment(commentInfo);
                }
            });
            options.heightPx = ScreenUtil.getScreenWidth(activity) * 30 / 100;
            AlertDialogHelper.showAlert(activity, options);

    }

    /**
     * Matches by comment oid and removes only the first match. Breaking right after the removal is
     * required, because continuing the for-each loop over a modified list would throw.
     */
    private void removeCommentLocally(ArticleCommentInfo data) {
        List<ArticleCommentInfo> curComments = commentInfoResult.getArticleCommentInfoList();
        for (ArticleCommentInfo comment : curComments) {
            if (comment.getOid().equals(data.getOid())){
                curComments.remove(comment);
                break;
            }
        }
        commentInfoResult.setArticleCommentInfoList(curComments);
        commentAdapter.setComments(curComments);
    }

    /**
     * The comment is removed from the screen only when the server answers true. A false answer or
     * a failure only shows a toast.
     */
    private void deleteComment(ArticleCommentInfo data) {
        ServerUtil.deleteComment(data.getOid(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onDeleteResult((Boolean) data);
            }

            private void onDeleteResult(Boolean result) {
                if (result) {
                    // 刷新数据
                    removeCommentLocally(data);
                    showLongToast("评论删除成功");
                } else {
                    showLongToast("评论删除失败，请检查网络或联系客服");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                showLongToast("评论删除失败，错误码；" + code + " 错误信息：" + msg);
            }
        });
    }

    /**
     * Sends praise or unpraise based on isAdd. On a true answer the count is adjusted locally by
     * one instead of reloaded, for example 12 becomes 13 after a praise. Failures leave the state
     * unchanged.
     */
    private void togglePraise(boolean isAdd) {
        if (articleInfo == null) {
            showShortToast("文章信息请求失败");
            return;
        }

        if (!articleInfo.canPairseAndComment()) {
            ToastUtil.showToast(activity, "该文章未正常发布，暂时无法点赞");
            return;
        }

        String articleOid = articleInfo.getOid();
        if (isAdd) {
            // 增加点赞
            showLoadingDialog();
            ServerUtil.articlePraise(articleOid, new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    onPraiseResult((Boolean) data);
                }

                private void onPraiseResult(Boolean result) {
                    disMissLoadingDialog();
                    if (result) {
                        articleInfo.setPraised(true);
                        articleInfo.setPraiseCount(articleInfo.getPraiseCount() + 1);
                        updatePraiseState();
                        ToastUtil.showToast(activity, "已点赞");
                    } else {
                        ToastUtil.showToast(activity, "点赞失败，请检查网络，或联系客服QQ：" + AppConfig.QQ_APP_ID);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    disMissLoadingDialog();
                    ToastUtil.showToast(activity, "点赞失败，错误码：" + code + "; " + msg);
                }
            });
        } else {
            // 取消点赞
            showLoadingDialog();
            ServerUtil.articleUnPraise(articleOid, new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    onUnpraiseResult((Boolean) data);
                }

                private void onUnpraiseResult(Boolean result) {
                    disMissLoadingDialog();
                    if (result) {
                        articleInfo.setPraised(false);
                        ToastUtil.showToast(activity, "已取消点赞");
                        articleInfo.setPraiseCount(articleInfo.getPraiseCount() - 1);
                        updatePraiseState();
                    } else {
                        ToastUtil.showToast(activity, "取消点赞失败，请检查网络，或联系客服QQ：" + AppConfig.QQ_APP_ID);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    disMissLoadingDialog();
                    ToastUtil.showToast(activity, "取消点赞失败，错误码：" + code + "; " + msg);
                }
            });
        }
    }

    /**
     * Redraws both the count and the icon from articleInfo, so any change to the praise fields
     * must be followed by this call.
     */
    private void updatePraiseState() {
        likeNumView.setText(articleInfo.getPraiseCount() + "");
        if (articleInfo.isPraised()) { //已经点赞
            likeStateView.setImageResource(R.drawable.iv_at_dianzan_ed);
        } else {
            likeStateView.setImageResource(R.drawable.iv_at_dianzan_none);
        }
    }

    /**
     * Estimates scroll distance from the first visible child. It adds the child's offset above the
     * top, its height times the first visible position, and the list height once the header has
     * scrolled past. Header at top -150 gives 150. Position 2, height 100, top -30 in a 1500 px
     * list gives 30 + 200 + 1500 = 1730.
     */
    public int getScrollY2() {
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int itemHeight = firstChild.getHeight();
        int firstTop = firstChild.getTop();
        int headerViewHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerViewHeight = listView.getHeight();
        }
        return -firstTop + firstVisiblePosition * itemHeight + headerViewHeight;
    }


    /**
     * Chooses unfollow or follow from the current state. The flag and button change only when the
     * server answers true; a false answer shows nothing.
     */
    private void toggleFollow() {
        if (null == articleInfo) {
            showShortToast("未获取到文章信息");
            return;
        }
        ArticleAuthor authorInfo = articleInfo.getAuthorInfo();
        if (null == authorInfo) {
            return;
        }
        boolean isFollowed = authorInfo.isFollowed();
        if (isFollowed) {
            // 取消关注
            ServerUtil.postUnFollowUser(authorInfo.getUserId(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    onUnfollowResult((Boolean) data);
                }

                private void onUnfollowResult(Boolean result) {
                    if (result) {
                        ToastUtil.showToast(context, "取消关注成功");
                        // 数据更新
                        articleInfo.getAuthorInfo().setFollowed(false);
                        // 更新按钮状态
                        updateFollowButton();
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showToast(context, "取消关注失败，错误码：" + code);
                }
            });
        } else {
            // 关注
            ServerUtil.postFollowUser(authorInfo.getUserId(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    onFollowResult((Boolean) data);
                }

                private void onFollowResult(Boolean result) {
                    if (result) {
                        ToastUtil.showToast(context, "关注成功");
                        // 数据更新
                        articleInfo.getAuthorInfo().setFollowed(true);
                        // 更新按钮状态
                        updateFollowButton();
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showToast(context, "关注作者失败，错误码：" + code);
                }
            });
        }
    }

    private void shareArticle() {
        String title = "《" + articleInfo.getArticleTitle() + "》赏析";
        String description = "";
        String content = articleInfo.getArtcleContentExceptImg();
        String[] contents = content == null ? null : content.split("\n");
        if (null != contents && contents.length > 4) { // 超过限定长度
            for (int i = 0; i < contents.length; i++) {
                description += (contents[i] + "\n");
                if (i >= 3) {
                    break;
                }
            }
            // 添加省略号
            description += "......";
        } else {
            description = content;
        }

        // The share page address is a fixed prefix followed by the article oid.
        String sharePageUrl = "http://www.article-share.example:18080/xueba/share/article/" + articleInfo.getOid();
        ShareHelper.shareWebPage(activity, sharePageUrl, title, description, true, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.debug(TAG+" onActivityResult requestCode="+requestCode+" resultCode="+resultCode+" data="+data);
        // Handles the return from the author page. The follow flag is copied only when the
        // returned user is this article's author, and the button is redrawn in either case.
        if (requestCode == 9000&& data != null) {
            String userId = data.getStringExtra("key_result_userid");
            boolean isFollowed = data.getBooleanExtra("key_result_isfollowed", false);
            if (articleInfo==null){return;}
            if (userId.equals(articleInfo.getAuthorInfo().getUserId())) {
                articleInfo.getAuthorInfo().setFollowed(isFollowed); // 更新
            }
            updateFollowButton();
        }
    }

}
