/*
 * A list row that shows one article, with its author, title, trimmed text, up to three thumbnails,
 * counts and status badges, and that reacts to taps on them. The host Activity builds it with a
 * watcher object and a change listener. updateData then stores an ArticleInfo and SearchType in
 * fields that the click handlers, the praise toggle and the pop-up menu read later, so a bind must
 * come before any tap. Author and detail taps pass through UserManager.registerIfNeeded before an
 * activity starts. Praise changes edit the bound ArticleInfo in place once the server agrees, and
 * delete or reback outcomes go back through OnArticleChangedListener.
 */
package com.elnedex.superclass.view.article;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.image.ImageUtils;
import com.brinotia.base.util.net.NetworkUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.brinotia.base.view.widget.SimpleMarqueeTextView;
import com.bumptech.glide.Glide;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.b;
import com.hjq.permissions.h;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.level.MyLevelActvity;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.circle.activity.ArticleDetailActivity;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.function.circle.activity.WriteArticleActivity;
import com.elnedex.superclass.function.circle.common.DateUtil;
import com.elnedex.superclass.function.circle.common.ReportUtil;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.SearchType;
import com.elnedex.superclass.function.circle.model.ViewType;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.UriUtils;
import com.elnedex.superclass.util.preferences.ThemeColor;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.ArticleRebackDialog;
import com.elnedex.superclass.view.widget.UserHeadView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ArticleItemView extends RelativeLayout {

    private static final String TAG = ArticleItemView.class.getSimpleName();

    @BindView(viewId = R.id.iv_head)
    UserHeadView headView;

    @BindView(viewId = R.id.tv_author_name)
    TextView authorNameView;

    @BindView(viewId = R.id.tv_state)
    TextView stateView;

    @BindView(viewId = R.id.tv_level)
    TextView levelView;

    @BindView(viewId = R.id.btn_more)
    ImageView moreButton;

    @BindView(viewId = R.id.rl_author_info)
    RelativeLayout authorInfoLayout;

    @BindView(viewId = R.id.tv_article_name)
    SimpleMarqueeTextView titleView;

    @BindView(viewId = R.id.tv_article_content)
    TextView contentView;

    @BindView(viewId = R.id.iv_image_1)
    ImageView image1View;

    @BindView(viewId = R.id.iv_image_2)
    ImageView image2View;

    @BindView(viewId = R.id.iv_image_3)
    ImageView image3View;

    @BindView(viewId = R.id.iv_image_shandow)
    ImageView imageShadowView;

    @BindView(viewId = R.id.tv_image_more)
    TextView imageMoreView;

    @BindView(viewId = R.id.tv_time)
    TextView timeView;

    @BindView(viewId = R.id.tv_comment_num)
    TextView commentNumView;

    @BindView(viewId = R.id.iv_comment_icon)
    ImageView commentIconView;

    @BindView(viewId = R.id.iv_lock)
    ImageView lockView;

    @BindView(viewId = R.id.tv_zan_num)
    TextView zanNumView;

    @BindView(viewId = R.id.iv_zan_icon)
    ImageView zanIconView;

    @BindView(viewId = R.id.rl_image)
    RelativeLayout imageLayout;

    @BindView(viewId = R.id.tv_followed)
    TextView followedView;

    @BindView(viewId = R.id.tv_zhiding)
    TextView stickTopView;

    @BindView(viewId = R.id.tv_is_vip)
    TextView vipView;

    @BindView(viewId = R.id.tv_mold)
    TextView moldView;

    @BindView(viewId = R.id.rl_root)
    RelativeLayout rootLayout;

    @BindView(viewId = R.id.rl_content)
    RelativeLayout contentLayout;

    /**
     * Used for dialogs, toasts and startActivityForResult; togglePraise casts it to BaseActivity,
     * so a host of another type fails there with ClassCastException.
     */
    private Activity activity;

    /**
     * Holds the article from the last updateData call, possibly null; the click handlers
     * dereference it directly, so taps are expected only after a non-null article has been bound.
     */
    private ArticleInfo articleInfo;

    /**
     * Created by the first showMoreMenu call and reused for every later one.
     */
    private PopupWindow morePopupWindow;

    /**
     * When null, the more button starts hidden in updateData; it also decides the mold label, the
     * status text and which menu items appear.
     */
    private SearchType searchType;

    /**
     * May be null; every notification checks for that first.
     */
    private OnArticleChangedListener changeListener;

    /**
     * Shared with the caller: initView registers a callback on it that leads to saveImage, and
     * previewImage passes it the image URIs.
     */
    b imageWatcher;

    /**
     * Both fields are assigned before initView because initView registers on imageWatcher straight
     * away.
     */
    public ArticleItemView(Activity activity, b watcher, OnArticleChangedListener listener) {
        super(activity);
        this.changeListener = listener;
        this.imageWatcher = watcher;
        initView(activity);
    }

    private void initView(Activity activity) {
        this.activity = activity;
        // The registered callback forwards its ImageView and Uri to saveImage.
        imageWatcher.a(new ImageWatcher.h() {
            @Override
            public void a(
                    ImageView imageView,
                    Uri uri,
                    int position) {
                saveImage(imageView, uri);
            }
        });
        // With attachToRoot true, the layout is added under this view and inflate returns this
        // view itself, so bindView searches the whole row.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_article, this, true);
        ViewInjector.bindView(this, view);
    }

    /**
     * The shown calls come after a successful delete or a confirmed reback, each with needsRefresh
     * true and the row's current searchType.
     */
    public interface OnArticleChangedListener {

        void onArticleChanged(ArticleInfo articleInfo, boolean needsRefresh, SearchType searchType);
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    /**
     * Saves what the ImageView currently displays by reading its drawing cache. Every branch that
     * switches the cache on switches it off again: on success, on failure, when the second
     * callback fires, and when the explanation dialog is cancelled.
     */
    private void saveImage(ImageView imageView, Uri uri) {
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                "确认保存图片吗？"
                , true
                , true
                , new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult dialogResult) {
                // The cache must be enabled before getDrawingCache can return a bitmap; a null
                // bitmap ends the flow with no message.
                imageView.setDrawingCacheEnabled(true);
                final Bitmap drawingCache = imageView.getDrawingCache();
                if (drawingCache == null) {
                    imageView.setDrawingCacheEnabled(false);
                } else {
                    // When storage is usable, the save happens at once. Otherwise an explanation
                    // dialog comes first, and the calls on h begin only after the user submits it.
                    final boolean hasPermission = PermissionUtils.isExternalStorageAvailable(activity);
                    if (hasPermission) {
                        String path = ImageUtils.saveBitmapToGallery(activity, drawingCache, null);
                        // A returned string that starts with "error" is shown as a failure code;
                        // any other string is shown as the saved path.
                        if (!path.startsWith("error")) {
                            ToastUtil.showMessage(activity, "图片已保存到目录：" + path);
                        } else {
                            ToastUtil.showMessage(activity, "保存失败，错误码：" + path);
                        }
                        imageView.setDrawingCacheEnabled(false);
                    } else {
                        String message = "保存图片功能需要存储空间访问权限\n"
                                + "为了保护您的隐私需要您点击‘确定’后同意权限申请我们才有权保存哟。";
                        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                                message
                                , true
                                , true
                                , new DialogActionListener() {
                            @Override
                            public void onSubmit(DialogResult dialogResult) {
                                // The first override on the anonymous com.hjq.permissions.b
                                // repeats the direct save branch. The second override shows the
                                // permission_sdcard_image string. Both clear the cache.
                                h.a(activity)
                                        .a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                        .a(new com.hjq.permissions.b() {
                                            @Override
                                            public void a(List<String> permissions, boolean all) {
                                                String path = ImageUtils.saveBitmapToGallery(activity, drawingCache, null);
                                                if (!path.startsWith("error")) {
                                                    ToastUtil.showMessage(activity, "图片已保存到目录：" + path);
                                                } else {
                                                    ToastUtil.showMessage(activity, "保存失败，错误码：" + path);
                                                }
                                                imageView.setDrawingCacheEnabled(false);
                                            }

                                            @Override
                                            public void b(List<String> permissions, boolean all) {
                                                ToastUtil.toast(getContext(), getContext().getResources().getString(R.string.permission_sdcard_image));
                                                imageView.setDrawingCacheEnabled(false);
                                            }
                                        });
                            }

                            @Override
                            public void onCancel(DialogResult dialogResult) {
                                imageView.setDrawingCacheEnabled(false);
                            }
                        });
                        AlertDialogHelper.showAlert(activity, options);
                    }
                }
            }

            @Override
            public void onCancel(DialogResult dialogResult) {

            }
        });
        // Multiplying before dividing keeps integer math exact enough: a 2400 px tall screen gives
        // 2400 * 25 / 100 = 600 px of dialog height.
        options.heightPx = ScreenUtil.getScreenHeight(activity) * 25 / 100;
        AlertDialogHelper.showAlert(activity, options);
    }

    /**
     * Plain binding, with isLayouting false, so thumbnails and the avatar are loaded.
     */
    public void updateData(ArticleInfo articleInfo, SearchType searchType) {
        updateData(articleInfo, searchType, false);
    }

    /**
     * Bind data to the UI.
     */
    public void updateData(ArticleInfo articleInfo, SearchType searchType, boolean isLayouting) {
        // Both fields are stored before the early return, so taps and updateAuthor always see the
        // values from the latest call, even on a hidden row.
        this.articleInfo = articleInfo;
        this.searchType = searchType;
        // A null article, or one whose adPosition is zero or more, hides the whole row and skips
        // the rest of the binding.
        if (articleInfo == null || articleInfo.adPosition >= 0) {
            rootLayout.setVisibility(GONE);
            return;
        }
        LogUtil.debug(TAG + " updateData isScrolling=" + isLayouting + "  searchType=" +
                searchType + " articleInfo=" + articleInfo.getArticleTitle());

        rootLayout.setVisibility(VISIBLE);
        moreButton.setVisibility(searchType == null ? GONE : VISIBLE);

        ArticleAuthor authorInfo = articleInfo.getAuthorInfo();
        // updateAuthor reads this.articleInfo and this.searchType, so it has to run after the
        // assignments above.
        updateAuthor(authorInfo, isLayouting);
        titleView.setText(articleInfo.getArticleTitle());
        zanNumView.setText((articleInfo.getPraiseCount()) + "");
        commentNumView.setText((articleInfo.getCommentCount()) + "");

        // authorInfo may be null here: updateAuthor skips a null author, and these lines check it
        // before use.
        vipView.setVisibility(authorInfo != null && authorInfo.isVip() ? VISIBLE : GONE);

        if (authorInfo != null && authorInfo.isFollowed()) {
            followedView.setVisibility(VISIBLE);
        } else {
            followedView.setVisibility(GONE);
        }
        // The lock shows only on the viewer's own article when the view type is non-null and
        // differs from the GONG_KAI key; a null view type hides it.
        boolean needShowLockView = authorInfo != null && authorInfo.isMySelef()
                && articleInfo.getViewType() != null
                && !articleInfo.getViewType().equals(ViewType.GONG_KAI.getTypeKey());
        lockView.setVisibility(needShowLockView ? VISIBLE : GONE);

        // Stick-top rows collapse to a header. The title replaces the author name that
        // updateAuthor set, and the counts join the time text, e.g. "<time>  12点赞  3评论". Content
        // and level are hidden, and the thumbnails are hidden further down.
        if (articleInfo.isStickTop) {
            stickTopView.setVisibility(VISIBLE);
            moreButton.setVisibility(INVISIBLE);
            contentLayout.setVisibility(GONE);
            levelView.setVisibility(GONE);
            String timeString = DateUtil.formatArticleTime(articleInfo.getIssueTime())
                    + "  " + articleInfo.getPraiseCount() + "点赞"
                    + "  " + articleInfo.getCommentCount() + "评论";
            timeView.setText(timeString);
            authorNameView.setText(articleInfo.getArticleTitle());
        } else {
            stickTopView.setVisibility(GONE);
            headView.setVisibility(VISIBLE);
            moreButton.setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);
            levelView.setVisibility(VISIBLE);
            timeView.setText(DateUtil.formatArticleTime(articleInfo.getIssueTime()));
        }

        String content = articleInfo.getArtcleContentExceptImg();
        if (TextUtils.isEmpty(content)) {
            contentView.setText("");
            contentView.setVisibility(GONE);
        } else {
            String[] strings = content == null ? null : content.split("\n");
            // TextView.getMaxLines returns -1 when no line limit is set, so the preview then falls
            // back to 2 lines.
            int showLines = contentView.getMaxLines() <= 0 ? 2 : contentView.getMaxLines();
            if (strings.length > showLines) {
                contentView.setVisibility(VISIBLE);
                String outOfLimitString = "";
                for (int i = 0; i < strings.length; i++) {
                    String line = strings[i];
                    outOfLimitString += line + "\n";
                    if (i >= (showLines - 1)) {
                        break;
                    }
                }
                String result = outOfLimitString + "......";
                contentView.setText(result);
            } else {
                contentView.setVisibility(VISIBLE);
                contentView.setText(content);
            }
        }

        List<String> thumbUrlList = articleInfo.getThumbUrlList();
        // Stick-top rows never show thumbnails, even when the list has some.
        if (CollectionUtils.isEmpty(thumbUrlList) || articleInfo.isStickTop) {
            imageLayout.setVisibility(GONE);
        } else {
            imageLayout.setVisibility(VISIBLE);
            int size = thumbUrlList.size();
            String url = thumbUrlList.get(0);
            // The tag keeps the URL last loaded into this ImageView, so rebinding a recycled row
            // with the same URL skips a new Glide request. While isLayouting is true, nothing
            // loads and the tag stays unchanged, so the next normal bind still loads the image.
            String lastImageUrl = (String) image1View.getTag(R.id.tag_article_image);
            boolean loadImage1 = !isLayouting && (TextUtils.isEmpty(lastImageUrl) || !lastImageUrl.equals(url));
            if (loadImage1) {
                Glide.with(getContext())
                        .load(thumbUrlList.get(0))
                        .into(image1View);
                image1View.setTag(R.id.tag_article_image, url);
            }
            image1View.setVisibility(VISIBLE);

            // Slots two and three follow the same tag rule; each is hidden when the list is too
            // short to fill it.
            if (size > 1) {
                url = thumbUrlList.get(1);
                lastImageUrl = (String) image2View.getTag(R.id.tag_article_image);
                boolean loadImage2 = !isLayouting && (TextUtils.isEmpty(lastImageUrl) || !lastImageUrl.equals(url));
                if (loadImage2) {
                    Glide.with(getContext())
                            .load(thumbUrlList.get(1))
                            .into(image2View);
                    image2View.setTag(R.id.tag_article_image, url);
                }
                image2View.setVisibility(VISIBLE);
            } else {
                image2View.setVisibility(GONE);
            }

            if (size > 2) {
                url = thumbUrlList.get(2);
                lastImageUrl = (String) image3View.getTag(R.id.tag_article_image);
                boolean loadImage3 = !isLayouting && (TextUtils.isEmpty(lastImageUrl) || !lastImageUrl.equals(url));
                if (loadImage3) {
                    Glide.with(getContext())
                            .load(thumbUrlList.get(2))
                            .into(image3View);
                    image3View.setTag(R.id.tag_article_image, url);
                }
                image3View.setVisibility(VISIBLE);
            } else {
                image3View.setVisibility(GONE);
            }

            // Lists longer than three show the remainder as a count: 5 thumbnails display three
            // images and "+ 2". A tap on the shadow opens the detail screen.
            if (size > 3) {
                imageShadowView.setVisibility(VISIBLE);
                imageMoreView.setVisibility(VISIBLE);
                imageMoreView.setText("+ " + (size - 3));
            } else {
                imageShadowView.setVisibility(GONE);
                imageMoreView.setVisibility(GONE);
                imageMoreView.setText("");
            }
        }
    }

    /**
     * With a null author, none of the views set here are touched, and that includes the praise
     * icon.
     */
    private void updateAuthor(ArticleAuthor authorInfo, boolean isLayouting) {
        if (authorInfo != null) {
            authorNameView.setText(authorInfo.getName());
            if (articleInfo.isPraised()) {
                zanIconView.setImageResource(R.drawable.btn_dianzan_ed);
            } else {
                zanIconView.setImageResource(R.drawable.btn_dianzan_none);
            }
            levelView.setText("LV" + authorInfo.getLevel());
            // The mold label is written only for MY and USER lists, depending on isRecommend.
            if (searchType == SearchType.MY || searchType == SearchType.USER) {
                moldView.setText(articleInfo.isRecommend() ? "[学习圈]" : "[朋友圈]");
            }
            // Status text appears only in the MY list, and only on the logged-in user's own
            // articles. Status 0, 1 and 2 use the theme color, 3 is red, and any other value is
            // blank. A tap on tv_state for status 3 shows getFailReason.
            if (authorInfo.getUserId().equals(UserManager.getUserInfo().getUuid())
                    && searchType != null && searchType == SearchType.MY) {
                if (articleInfo.getArticleStatus() == 0) {
                    stateView.setText("(审核中)");
                    stateView.setTextColor(ThemeColor.getThemeColor());
                } else if (articleInfo.getArticleStatus() == 1
                        || articleInfo.getArticleStatus() == 2) {
                    stateView.setText("(已发布)");
                    stateView.setTextColor(ThemeColor.getThemeColor());
                } else if (articleInfo.getArticleStatus() == 3) {
                    stateView.setText("(审核失败)");
                    stateView.setTextColor(Color.RED);
                } else {
                    stateView.setText("");
                }
            } else {
                stateView.setText("");
            }
            String headImgUrl = authorInfo.getHeadImgUrl();
            // The avatar is not reloaded while isLayouting is true, which matches the thumbnail
            // rule.
            if (!isLayouting) {
                headView.setUserHead(authorInfo.getName(), headImgUrl);
            }
        }
    }

    /* click action start */
    private void onAuthorClick() {
        // The author screen opens only when registerIfNeeded reports success to this callback.
        UserManager.registerIfNeeded((successed, message) -> {
            onAuthorCheckResult(successed, message);
        });
    }

    /**
     * Request code 9000 sends the result of the author center back to the host's onActivityResult.
     */
    private void onAuthorCheckResult(boolean successed, String message) {
        if (successed) {
            ArticleAuthor authorInfo = articleInfo.getAuthorInfo();
            if (authorInfo != null) {
                Intent intent = new Intent(activity, AuthorCenterActivity.class);
                intent.putExtra("search_user_id", authorInfo.getUserId());
                activity.startActivityForResult(intent, 9000);
            } else {
                ToastUtil.showMessage(activity, "没有找到该文章作者信息");
            }
        } else {
            ToastUtil.showMessage(activity, "网络访问异常，请检查网络后尝试");
        }
    }

    private void deleteArticle() {
        // Any onSuccess call counts as deleted, whatever its Boolean, and asks the listener to
        // refresh with needsRefresh true; a failure only shows the code and message.
        ServerUtil.postDeleteArtcile(articleInfo.getOid(), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ToastUtil.showMessage(activity, "删除成功");
                if (changeListener != null) {
                    changeListener.onArticleChanged(articleInfo, true, searchType);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                ToastUtil.showMessage(activity, "删除失败，错误码：" + errorCode + "; " + message);
            }
        });
    }

    /**
     * Null-safe, because the click switch can run before a non-null article is bound.
     */
    private boolean isStickTop() {
        return articleInfo != null && articleInfo.isStickTop;
    }

    /**
     * Head and name taps depend on the stick-top state. The author-info block, the comment icon
     * and the overflow shadow all open the detail screen, and the three image slots preview from
     * their own index.
     */
    @OnClick(ids = {
            R.id.btn_more, R.id.iv_head, R.id.tv_author_name, R.id.rl_author_info,
            R.id.iv_comment_icon, R.id.iv_image_shandow, R.id.iv_image_1, R.id.iv_image_2,
            R.id.iv_image_3, R.id.iv_lock, R.id.iv_zan_icon, R.id.tv_level,
            R.id.tv_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_more: {
                showMoreMenu(view);
            }
            break;
            case R.id.iv_head:
            case R.id.tv_author_name: {
                // Stick-top rows show the title where the name would be, so a tap there opens the
                // article instead of the author.
                if (isStickTop()) {
                    openDetail();
                } else {
                    onAuthorClick();
                }
            }
            break;
            case R.id.rl_author_info: {
                openDetail();
            }
            break;
            case R.id.iv_comment_icon:
            case R.id.iv_image_shandow: {
                openDetail();
            }
            break;
            case R.id.iv_image_1: {
                previewImage(0);
            }
            break;
            case R.id.iv_image_2: {
                previewImage(1);
            }
            break;
            case R.id.iv_image_3: {
                previewImage(2);
            }
            break;
            case R.id.iv_lock: {
                ToastUtil.toast(activity, "该文章仅自己可见");
            }
            break;
            case R.id.iv_zan_icon: {
                // The target state is the opposite of the local flag; togglePraise changes the
                // flag only after the server confirms.
                boolean praise = !articleInfo.isPraised();
                togglePraise(praise);
            }
            break;
            case R.id.tv_level: {
                Intent intent = new Intent(getContext(), MyLevelActvity.class);
                getContext().startActivity(intent);
            }
            break;
            case R.id.tv_state: {
                // Only status 3 with a non-empty fail reason reacts; any other state ignores the
                // tap.
                if (articleInfo.getArticleStatus() == 3 && !TextUtils.isEmpty(articleInfo.getFailReason())) {
                    AlertDialogHelper.showMessage(activity, "失败原因：" + articleInfo.getFailReason());
                }
            }
            break;
        }
    }

    private void openDetail() {
        // The detail screen opens only if this check succeeds.
        UserManager.registerIfNeeded((successed, message) -> {
            onDetailCheckResult(successed, message);
        });
    }

    private void onDetailCheckResult(boolean successed, String message) {
        if (!successed) {
            // On failure, the message depends on connectivity: with a network, the callback's
            // message is appended as the error code.
            if (NetworkUtil.isNetworkConnected(activity)) {
                ToastUtil.showMessage(activity, "用户信息初始化失败，请检查网络，错误码：" + message);
            } else {
                ToastUtil.showMessage(activity, "网络未连接，请链接网络");
            }
        } else {
            // Request code 9003 returns the result to the host; any exception while starting the
            // screen is only printed.
            try {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("key_article_oid", articleInfo.getOid());
                activity.startActivityForResult(intent, 9003);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Previews the full list from getImgUrlList, not the thumbnails, starting at slot 0, 1 or 2.
     * Any exception, such as from a null list, is printed and no preview appears.
     */
    private void previewImage(int currentItem) {
        try {
            List<String> imgUrlList = articleInfo.getImgUrlList();
            List<Uri> uriList = new ArrayList<>();
            for (int i = 0; i < imgUrlList.size(); i++) {
                uriList.add(UriUtils.toUri(imgUrlList.get(i)));
            }
            imageWatcher.a(uriList, currentItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Articles that canPairseAndComment rejects are refused before any network call. The loading
     * dialog is shown before each request and dismissed in both callbacks. The flag and count
     * change only when the server returns true: 12 becomes 13 on praise, or 11 on unpraise.
     */
    private void togglePraise(boolean doIt) {
        if (!articleInfo.canPairseAndComment()) {
            ToastUtil.toast(activity, "该文章未正常发布，暂时无法点赞");
            return;
        }
        String oid = articleInfo.getOid();
        if (doIt) {
            ((BaseActivity) activity).showLoadingDialog();
            ServerUtil.articlePraise(oid, new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    ((BaseActivity) activity).disMissLoadingDialog();
                    if (result) {
                        articleInfo.setPraised(true);
                        articleInfo.setPraiseCount(articleInfo.getPraiseCount() + 1);
                        refreshPraiseView();
                        ToastUtil.toast(activity, "已点赞");
                    } else {
                        ToastUtil.toast(activity, "点赞失败，请检查网络，或联系客服QQ：" + AppConfig.QQ_APP_ID);
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    ((BaseActivity) activity).disMissLoadingDialog();
                    ToastUtil.toast(activity, "点赞失败，错误码：" + errorCode + "; " + message);
                }
            });
        } else {
            ((BaseActivity) activity).showLoadingDialog();
            ServerUtil.articleUnPraise(oid, new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    ((BaseActivity) activity).disMissLoadingDialog();
                    if (result) {
                        articleInfo.setPraised(false);
                        ToastUtil.toast(activity, "已取消点赞");
                        articleInfo.setPraiseCount(articleInfo.getPraiseCount() - 1);
                        refreshPraiseView();
                    } else {
                        ToastUtil.toast(activity, "取消点赞失败，请检查网络，或联系客服QQ：" + AppConfig.QQ_APP_ID);
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    ((BaseActivity) activity).disMissLoadingDialog();
                    ToastUtil.toast(activity, "取消点赞失败，错误码：" + errorCode + "; " + message);
                }
            });
        }
    }

    /**
     * Redraws only the count and icon from articleInfo, without running the full updateData.
     */
    private void refreshPraiseView() {
        zanNumView.setText((articleInfo.getPraiseCount()) + "");
        if (articleInfo.isPraised()) {
            zanIconView.setImageResource(R.drawable.btn_dianzan_ed);
        } else {
            zanIconView.setImageResource(R.drawable.btn_dianzan_none);
        }
    }
    /* click action end */


    /* more action start */
    private void showMoreMenu(View anchor) {
        // Built once; later calls reuse it and only reset which items are visible. Being focusable
        // and outside-touchable lets a tap outside close it.
        if (morePopupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_article_item_more, null, false);
            // Width comes from the d100 dimension; height wraps the visible items.
            int width = (int) activity.getResources().getDimension(R.dimen.d100);
            morePopupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            morePopupWindow.setOutsideTouchable(true);
            morePopupWindow.setTouchable(true);
        }
        Button btnShare = (Button) morePopupWindow.getContentView().findViewById(R.id.btn_share);
        Button btnEdit = (Button) morePopupWindow.getContentView().findViewById(R.id.btn_edit);
        Button btnReport = (Button) morePopupWindow.getContentView().findViewById(R.id.btn_report);
        Button btnDelete = (Button) morePopupWindow.getContentView().findViewById(R.id.btn_delete);
        Button btnReback = (Button) morePopupWindow.getContentView().findViewById(R.id.btn_reback);
        ImageView seprateline1 = (ImageView) morePopupWindow.getContentView().findViewById(R.id.iv_seprateline1);
        ImageView seprateline2 = (ImageView) morePopupWindow.getContentView().findViewById(R.id.iv_seprateline2);
        ImageView seprateline3 = (ImageView) morePopupWindow.getContentView().findViewById(R.id.iv_seprateline3);
        ImageView seprateline4 = (ImageView) morePopupWindow.getContentView().findViewById(R.id.iv_seprateline4);
        // The listeners are reattached on every show. Each one reads this.articleInfo only when
        // clicked.
        btnEdit.setOnClickListener(v -> {
            onEditClick(v);
        });
        btnDelete.setOnClickListener(v -> {
            onDeleteClick(v);
        });
        btnShare.setOnClickListener(v -> {
            onShareClick(v);
        });
        btnReport.setOnClickListener(v -> {
            onReportClick(v);
        });
        btnReback.setOnClickListener(v -> {
            onRebackClick(v);
        });

        // 是否是本人文章
        boolean isSelf = searchType == SearchType.MY ||
                (searchType == SearchType.USER && articleInfo.getAuthorInfo() != null && articleInfo.getAuthorInfo().isMySelef());
        if (isSelf) {
            btnDelete.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.VISIBLE);
            seprateline1.setVisibility(VISIBLE);
            seprateline2.setVisibility(VISIBLE);
            btnReport.setVisibility(GONE);
            seprateline3.setVisibility(GONE);
        } else {
            btnDelete.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            seprateline1.setVisibility(GONE);
            seprateline2.setVisibility(GONE);
            btnReport.setVisibility(VISIBLE);
            seprateline3.setVisibility(VISIBLE);
        }
        // Reback and its separator depend only on isAdmin2, not on ownership.
        boolean isReviewer = UserManager.isAdmin2();
        if (isReviewer) {
            seprateline4.setVisibility(VISIBLE);
            btnReback.setVisibility(VISIBLE);
        } else {
            seprateline4.setVisibility(GONE);
            btnReback.setVisibility(GONE);
        }

        // Anchored directly below the tapped more button, with no offset.
        morePopupWindow.showAsDropDown(anchor, 0, 0);
    }

    private void onEditClick(View view) {
        Intent intent = new Intent(activity, WriteArticleActivity.class);
        intent.putExtra("key_article_oid", articleInfo.getOid());
        // Request code 9001 returns the editor's result to the host, and the menu closes after the
        // launch.
        activity.startActivityForResult(intent, 9001);
        dismissMoreMenu();
    }

    private void onDeleteClick(View view) {
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                "文章删除后不可恢复\n"
                        + "您确定更要删除吗？"
                , true
                , true
                , new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult dialogResult) {
                deleteArticle();
            }

            @Override
            public void onCancel(DialogResult dialogResult) {

            }
        });
        // The dialog is 30% of screen height, e.g. a 2000 px tall screen gives 600 px.
        options.heightPx = ScreenUtil.getScreenHeight(activity) * 30 / 100;
        AlertDialogHelper.showAlert(activity, options);
        // The menu closes as soon as the confirmation appears; deleteArticle runs only on submit.
        dismissMoreMenu();
    }

    private void onShareClick(View view) {
        shareArticle();
    }

    private void onReportClick(View view) {
        ReportUtil.reportArticle(articleInfo, activity);
    }

    private void onRebackClick(View view) {
        // Captured now, so the dialog callback reports the article this menu was opened for, even
        // if the row is rebound before the user confirms.
        final ArticleInfo articleInfo = this.articleInfo;
        showRebackDialog(articleInfo);
    }

    private void dismissMoreMenu() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }

    private void shareArticle() {
        // The share title wraps the article title in 《》.
        String title = "《" + articleInfo.getArticleTitle() + "》赏析";
        String desc = "";
        String content = articleInfo.getArtcleContentExceptImg();
        String[] strings = content == null ? null : content.split("\n");
        if (strings != null && strings.length > 4) {
            for (int i = 0; i < strings.length; i++) {
                String line = strings[i];
                desc += line + "\n";
                if (i >= 3) {
                    break;
                }
            }
            content = desc + "......";
        }
        // The share address is a fixed base with the article oid appended.
        String shareUrl = "http://www.article-share.example:18080/app/share/article/" + articleInfo.getOid();
        // Every share callback is empty, so the user sees nothing about how the share ended.
        ShareHelper.shareWebPage(activity, shareUrl, title, content, true, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    private void showRebackDialog(ArticleInfo articleInfo) {
        // The lambda passes on the captured article, not this.articleInfo, so the confirmation
        // applies to the article the dialog was shown for.
        ArticleRebackDialog.show(activity, articleInfo,
                reason -> ArticleItemView.this.onRebackConfirmed(articleInfo, reason));
    }

    /**
     * Asks the listener to refresh with that article, then closes the menu; the reason string goes
     * no further than this method.
     */
    private void onRebackConfirmed(ArticleInfo articleInfo, String s) {
        if (changeListener != null) {
            changeListener.onArticleChanged(articleInfo, true, searchType);
        }
        dismissMoreMenu();
    }
/* more action end */
}
