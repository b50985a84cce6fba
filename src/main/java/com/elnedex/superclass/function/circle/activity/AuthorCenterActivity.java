/*
 * Shows one user's profile page. The user id comes from the launching intent, and the signed-in
 * user is used when it is missing. The profile is fetched from the server and bound into a profile
 * tab, and an articles tab pages that user's posts through a pull-to-refresh list. onCreate runs
 * refreshOwnerState, initContent and loadAuthorInfo in that order, and authorInfo stays null until
 * the profile request succeeds, so several actions return early before then. The paging state in
 * articleResult, hasMore and pendingRefreshLayout is shared by the refresh listener, loadArticles
 * and showArticleResult, and the final follow state is handed back as the activity result when the
 * screen closes.
 */
package com.elnedex.superclass.function.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.brinotia.base.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.database.BlackUserDao;
import com.elnedex.superclass.crazyqa.model.AreaUtil;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.aboutset.activity.SettingActivity;
import com.elnedex.superclass.function.circle.common.GlideImageLoader;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.ArticleInfoResult;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.function.circle.model.AuthorCenterInfo;
import com.elnedex.superclass.function.circle.model.SearchType;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.AdminMessageStore;
import com.elnedex.superclass.util.UriUtils;
import com.elnedex.superclass.view.article.ArticleItemView;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.MuteUserDialogs;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 作者主页
 */
public class AuthorCenterActivity extends AppBaseActivity {
    /**
     * Keys of the result intent built in returnResult: the viewed user's id and whether the
     * current user follows them when the screen closes.
     */
    public static final String RESULT_USER_ID_KEY = "key_result_userid";
    public static final String RESULT_IS_FOLLOWED_KEY = "key_result_isfollowed";
    //用户id
    public static final String EXTRA_SEARCH_USER_ID = "search_user_id";

    /**
     * Public request code constant; it is not referenced anywhere in this class.
     */
    public static final int REQUEST_CODE_AUTHOR_CENTER = 9000;

    /**
     * The views below are bound through the BindView ids of the activity_article_author layout and
     * are used directly by the methods further down.
     */
    @BindView(id = R.id.btn_back)
    Button backButton;

    /**
     * Container of the profile header; the code here never reads or changes it.
     */
    @BindView(id = R.id.rl_content)
    RelativeLayout contentLayout;
    @BindView(id = R.id.civ_user_head)
    CircleImageView headImage;
    @BindView(id = R.id.tv_author_name)
    TextView nameText;
    //简介
    @BindView(id = R.id.tv_author_descript)
    TextView descriptText;
    /**
     * Hidden when viewing your own profile. Otherwise updateFollowButton swaps its background
     * between the follow and cancel-follow selectors once authorInfo is loaded.
     */
    @BindView(id = R.id.btn_follow)
    Button followButton;
    /**
     * Advert container; the code here never reads or changes it.
     */
    @BindView(id = R.id.rl_ad)
    RelativeLayout adLayout;

    /**
     * Tab labels. switchTab recolours them and onViewClicked routes their clicks to switchTab.
     */
    @BindView(id = R.id.tv_author_datas)
    TextView datasTab;
    @BindView(id = R.id.tv_author_articles)
    TextView articlesTab;

    /**
     * The profile scroll view and smartRefreshLayout are alternated by switchTab, so only one of
     * the two tabs is visible at a time.
     */
    @BindView(id = R.id.sv_data_list)
    ScrollView dataScrollView;
    @BindView(id = R.id.ll_data_list)
    LinearLayout dataListLayout;

    /**
     * Visible only on your own profile (see refreshOwnerState); tapping it opens SettingActivity.
     */
    @BindView(id = R.id.rl_update_info)
    RelativeLayout updateInfoLayout;
    @BindView(id = R.id.tv_author_level)
    TextView levelText;
    @BindView(id = R.id.tv_author_sex)
    TextView sexText;
    /**
     * Row containers next to the value texts; of these, only the follow and fans rows handle
     * clicks in onViewClicked.
     */
    @BindView(id = R.id.rl_item_level)
    RelativeLayout levelLayout;
    @BindView(id = R.id.tv_author_area)
    TextView areaText;
    @BindView(id = R.id.rl_item_area)
    RelativeLayout areaLayout;
    /**
     * Follow and fans counts are filled from the server profile; tapping their rows opens
     * AuthorListActivity with type 1 or 2.
     */
    @BindView(id = R.id.tv_follow_count)
    TextView followCountText;
    @BindView(id = R.id.rl_item_follow)
    RelativeLayout followLayout;
    @BindView(id = R.id.tv_fans_count)
    TextView fansCountText;
    @BindView(id = R.id.rl_item_fans)
    RelativeLayout fansLayout;


    /**
     * Article list, fed by listAdapter; each row is an ArticleItemView, and a tap opens
     * ArticleDetailActivity.
     */
    @BindView(id = R.id.lv_articles)
    ListView articlesList;

    /**
     * Underline icons for the active tab; switchTab shows one and hides the other.
     */
    @BindView(id = R.id.iv_select_datas)
    ImageView selectDatasIcon;
    @BindView(id = R.id.iv_select_articles)
    ImageView selectArticlesIcon;

    /**
     * Wraps the article list and drives the pull-to-refresh and load-more gestures configured in
     * initContent.
     */
    @BindView(id = R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Hidden in initContent and again when the profile tab is selected; nothing here makes it
     * visible.
     */
    @BindView(id = R.id.tv_error)
    TextView errorText;

    /**
     * Shown only when the loaded profile reports VIP.
     */
    @BindView(id = R.id.iv_is_vip)
    ImageView vipIcon;

    //私聊
    @BindView(id = R.id.btn_private_chat)
    Button privateChatButton;
    /**
     * Made visible only by updateMuteState, when UserManager.isAdmin2() is true; its text toggles
     * between mute and unmute.
     */
    @BindView(id = R.id.btn_mute)
    Button muteButton;
    /**
     * Hidden on your own profile; its text reflects whether this user is in the blacklist store.
     */
    @BindView(id = R.id.btn_blackuser)
    Button blackUserButton;
    /**
     * Shows the formatted mute end time while the author is muted, and is hidden otherwise.
     */
    @BindView(id = R.id.tv_mute_msg)
    TextView muteMsgText;

    /**
     * Filled in bindAuthorInfo with the author's join-day count.
     */
    @BindView(id = R.id.tv_joinday)
    TextView joinDayText;
    /**
     * Shown only when the loaded profile is an administrator.
     */
    @BindView(id = R.id.tv_is_admin)
    TextView adminText;
    /**
     * Arrow icon on the area row; not referenced by the code here.
     */
    @BindView(id = R.id.iv_arrow_area)
    ImageView arrowAreaIcon;

    /**
     * Root layout; not referenced by the code here.
     */
    @BindView(id = R.id.rl_root)
    RelativeLayout rootLayout;

    //tab资料标签
    private static final int TAB_DATAS = 1;
    //tab作品标签
    private static final int TAB_ARTICLES = 2;

    //当前访问用户id
    private String searchUserId;
    //已加载的作品查询结果
    public ArticleInfoResult articleResult;
    //服务器是否还有更多数据
    private boolean hasMore = true;
    //控件下拉刷新回调
    private RefreshLayout pendingRefreshLayout;
    //为false时下拉刷新直接结束，不请求服务器
    private boolean isRefreshIdle = true;
    /**
     * Created with a null list, so getCount returns 0 until updateArticles supplies the loaded
     * articles.
     */
    private PoetryEnjoyListAdapter listAdapter;

    /**
     * Built in initContent. It is used for the avatar in showAvatarPreview and is passed to every
     * ArticleItemView that the adapter creates.
     */
    private com.github.ielse.imagewatcher.b imageWatcher;

    /**
     * 作者
     */
    private AuthorCenterInfo authorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up first, since the bound views are used by the calls below.
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; refreshOwnerState then replaces an empty id with the
        // signed-in user's id.
        searchUserId = getIntent().getStringExtra(EXTRA_SEARCH_USER_ID);
        // Has to run before loadAuthorInfo, because it may fill in searchUserId, which the profile
        // request sends.
        refreshOwnerState();
        // Creates imageWatcher, the adapter and the refresh listener before any server response
        // can arrive and use them.
        initContent();
        // Asynchronous; authorInfo stays null until onSuccess stores the response.
        loadAuthorInfo();
    }

    //--------------------------------------领域逻辑函数区-----------------------------------------

    /**
     * 判断是不是自己，如果是自己则隐藏关注按钮和私聊按钮
     */
    private void refreshOwnerState() {
        // An empty value here means no signed-in user id is known.
        String myUserId = UserManager.getUuidOrEmpty();
        LogUtil.debug(TAG + " searchUserId=" + searchUserId + "  myUuid=" + myUserId);
        // With no id in the intent the page shows the current user's own profile.
        if (TextUtils.isEmpty(searchUserId)) {
            searchUserId = myUserId;
        }
        // Example: an intent id of "u1" with myUserId "u1" gives isMe true, which hides follow and
        // blacklist and shows the edit-profile row; any other id reverses this.
        boolean isMe = myUserId != null && myUserId.equals(searchUserId);
        followButton.setVisibility(isMe ? View.GONE : View.VISIBLE);
        blackUserButton.setVisibility(isMe ? View.GONE : View.VISIBLE);
        updateInfoLayout.setVisibility(isMe ? View.VISIBLE : View.GONE);

        //如果设置为不显示广告并且是华为市场则隐藏
        if (!AdManager.isShowADView() && ChannelManager.getInstance().getChannel().equals("huawei")) {
            // When adverts are turned off and the channel string matches, private chat is hidden
            // for every profile, including other users'.
            privateChatButton.setVisibility(View.INVISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout on your own
            // profile.
            privateChatButton.setVisibility(isMe ? View.INVISIBLE : View.VISIBLE);
        }


        //头像
        headImage.setOnClickListener(this::showAvatarPreview);
    }

    /**
     * 头像预览
     */
    private void showAvatarPreview(View view) {
        // Does nothing until the profile is loaded and has an avatar URL.
        if (authorInfo == null || TextUtils.isEmpty(authorInfo.getHeadImgUrl())) {
            return;
        }
        String imageUrl = authorInfo.getHeadImgUrl();
        LogUtil.debug("headImgUrl=" + imageUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            showShortToast("该用户未设置头像");
        } else {
            // Wraps the single URL in a list through UriUtils and passes it with index 0 to
            // imageWatcher.
            imageWatcher.a(UriUtils.toSingleUriList(imageUrl), 0);
        }
    }

    /**
     * 初始化数据相关
     */
    private void initContent() {
        // Must exist before any list row is created, because getView hands it to each new
        // ArticleItemView.
        imageWatcher = com.github.ielse.imagewatcher.b.a(activity, new GlideImageLoader());
        // The adapter is an inner class, so its rows can read this activity's imageWatcher and
        // itemListener.
        listAdapter = new PoetryEnjoyListAdapter(activity, null);
        articlesList.setAdapter(listAdapter);
        // Rows are opened through onArticleClick, which reads the article from the row view itself
        // rather than from the adapter.
        articlesList.setOnItemClickListener(this::onArticleClick);

        errorText.setVisibility(View.GONE);

        // Classic header and footer; the footer uses the Scale spinner style.
        smartRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(activity));
        smartRefreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(activity)
                .setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));
        // One listener handles both gestures. Each stores its layout in pendingRefreshLayout so
        // that the asynchronous callbacks in loadArticles can end the matching animation.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Kept for loadArticles, which finishes and clears it when the response arrives.
                pendingRefreshLayout = refreshLayout;
                //服务器没有更多数据
                if (!hasMore) {
                    // Once the last page has been seen, load-more ends at once in the no-more-data
                    // state, without calling the server.
                    if (pendingRefreshLayout != null) {
                        pendingRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    loadArticles(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pendingRefreshLayout = refreshLayout;
                // When isRefreshIdle is false the pull ends right away as successful and no
                // request is sent.
                if (!isRefreshIdle) {
                    if (pendingRefreshLayout != null) {
                        pendingRefreshLayout.finishRefresh(true);
                    }
                    return;
                }
                // A refresh load prepends newer posts to the held list (see showArticleResult).
                loadArticles(true);
            }
        });
    }

    /**
     * 打开帖子详情页
     */
    private void onArticleClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because getView only ever creates ArticleItemView rows.
        ArticleItemView itemView = (ArticleItemView) view;
        ArticleInfo articleInfo = itemView.getArticleInfo();
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        // The detail screen receives only the post's oid under this key.
        intent.putExtra("key_article_oid", articleInfo.getOid());
        // Started through the activity field with request code 9003.
        activity.startActivityForResult(intent, 9003);
    }


    /**
     * 获取作者账户信息
     */
    private void loadAuthorInfo() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadingDialog();
        ServerUtil.getAuthorCenterInfo(searchUserId, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                // The response object is cast to AuthorCenterInfo.
                handleAuthorInfo((AuthorCenterInfo) o);
            }

            public void handleAuthorInfo(AuthorCenterInfo authorCenterInfo) {
                LogUtil.debug(TAG, "requestUserInfo authorCenterInfo=" + authorCenterInfo);
                disMissLoadingDialog();
                // Stored before binding, because bindAuthorInfo, updateFollowButton and
                // updateMuteState all read the authorInfo field rather than the parameter.
                authorInfo = authorCenterInfo;
                bindAuthorInfo(authorCenterInfo);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                LogUtil.error(TAG, "requestUserInfo onFailed failCode=" + errorCode + " message" + message);
                // On failure authorInfo keeps its previous value, which is null on the first load,
                // so the actions that check it stay disabled.
                disMissLoadingDialog();
                ToastUtil.showShort(context, "获取作者信息失败 failCode=" + errorCode + " message=" + message);
            }
        });
    }


    /**
     * 显示作者信息
     */
    private void bindAuthorInfo(AuthorCenterInfo authorCenterInfo) {
        //头像
        String avatarUrl = authorCenterInfo.getHeadImgUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Remote avatar through the ImageLoader singleton; an empty URL falls back to the
            // local not-logged-in icon.
            ImageLoader.getInstance().displayImage(avatarUrl, headImage);
        } else {
            headImage.setImageResource(R.drawable.icon_head_unlogin);
        }
        // VIP and admin badges follow the boolean flags of the response.
        vipIcon.setVisibility(authorCenterInfo.isVip() ? View.VISIBLE : View.GONE);
        adminText.setVisibility(authorCenterInfo.isAdmin() ? View.VISIBLE : View.GONE);
        //关注按钮
        updateFollowButton();
        // Counts are converted with String.valueOf, because setText with a bare int would be read
        // as a resource id.
        followCountText.setText(String.valueOf(authorCenterInfo.getFollowCount()));
        fansCountText.setText(String.valueOf(authorCenterInfo.getFansCount()));

        //昵称
        nameText.setText(authorCenterInfo.getName());
        //level
        levelText.setText("LV." + authorCenterInfo.getLevel());
        descriptText.setText(authorCenterInfo.getIntroduce());
        // Sex codes: 1 shows male, 2 shows female, and anything else (for example 0) shows the
        // undisclosed label.
        int sex = authorCenterInfo.getSex();
        if (sex == 1) {
            sexText.setText("男");
        } else if (sex == 2) {
            sexText.setText("女");
        } else {
            sexText.setText("保密");
        }
        // Reads the field authorInfo instead of the parameter; both callers assign it first, so
        // the two refer to the same object.
        joinDayText.setText("已当学霸" + authorInfo.getJoinDays() + "天");
        // Province name followed by city name; the city lookup needs the province code as well as
        // the city code.
        areaText.setText(AreaUtil.getProviceByCode(authorCenterInfo.getProvinceCode()) + AreaUtil.getCityByCode(authorCenterInfo.getProvinceCode(), authorCenterInfo.getCityCode()));
        //黑名单。如果已添加则显示解除
        boolean blackUser = BlackUserDao.getInstance(activity).isBlackUser(authorCenterInfo.getSearchUserId());
        // The button text reflects the blacklist store entry for the id returned by the server,
        // not searchUserId.
        updateBlackUserButton(blackUser);
        //显示禁言信息
        updateMuteState();
    }

    /**
     * 更新禁言状态
     */
    private void updateMuteState() {
        // The mute controls appear only for users for whom UserManager.isAdmin2() is true; for
        // everyone else this method leaves the views untouched.
        if (authorInfo != null && UserManager.isAdmin2()) {
            muteButton.setVisibility(View.VISIBLE);
            // Uses the server's mute flag: a muted author shows an unmute button and the formatted
            // end time.
            if (authorInfo.isMute()) {
                muteButton.setText("解除禁言");
                // getMuteEndDate is passed as a long of epoch milliseconds to formatJoinDate.
                muteMsgText.setText(formatJoinDate(authorInfo.getMuteEndDate()));
                muteMsgText.setVisibility(View.VISIBLE);
            } else {
                muteButton.setText("禁言");
                muteMsgText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats an epoch-millisecond value as year, month, day, hour and minute in the default time
     * zone; for example 0 in UTC gives 1970年01月01日00:00. A new SimpleDateFormat is created on each
     * call.
     */
    public static String formatJoinDate(long joinTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
        // The long is boxed to a Long, which DateFormat.format accepts as a millisecond Number.
        return sdf.format(joinTime);
    }

    //--------------------------------------界面操作事件------------------------------------------

    @Override
    public void backOnClick(View v) {
        // The result is set, and finish called, before the base class handles the back button.
        returnResult();
        super.backOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key press itself, on its down event only.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {//点击返回键,跳转至上一个界面
            // returnResult runs only when imageWatcher.b() returns false. The event is consumed
            // either way, so the default back handling never runs for this key.
            if (!imageWatcher.b()) {
                returnResult();
            }
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void returnResult() {
        // Without a loaded profile the activity finishes with no result set, which a caller
        // receives as RESULT_CANCELED.
        if (authorInfo != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_USER_ID_KEY, authorInfo.getSearchUserId());
            intent.putExtra(RESULT_IS_FOLLOWED_KEY, authorInfo.isFollowed());
            // Result code 9998 carries the user id and the follow flag under the two key
            // constants.
            setResult(9998, intent);
        }
        finish();
    }

    /**
     * Clicks on the listed ids arrive here. The switch matches them against R.id constants, and an
     * id without a case is ignored.
     */
    @OnClick(ids = {2131296377, 2131297030, 2131297022, 2131297028, 2131297026, 2131297297, 2131297296,
            2131296403, 2131296392, 2131296359, 2131297133})
    public void onViewClicked(View view) {
        // Each case delegates to a helper or starts another screen.
        switch (view.getId()) {
            case R.id.tv_author_datas:
                //切换到用户资料
                switchTab(TAB_DATAS);
                break;
            case R.id.tv_author_articles:
                //切换到作品
                switchTab(TAB_ARTICLES);
                break;
            case R.id.btn_follow:
                // Calls onFollowClick, which sends the follow or unfollow request that matches the
                // cached follow flag.
                onFollowClick();
                break;
            case R.id.btn_mute:
                // Calls onMuteClick, which opens either the mute dialog or the unmute
                // confirmation.
                onMuteClick();
                break;
            case R.id.btn_blackuser:
                //加入和解除黑名单
                onBlackUserClick();
                break;
            case R.id.rl_update_info:
                startToActivity(SettingActivity.class);
                break;
            case R.id.rl_item_follow:
                // Follow list: arg_author_type 1 with the viewed user's id.
                Intent followIntent = new Intent(activity, AuthorListActivity.class);
                followIntent.putExtra("arg_user_id", searchUserId);
                followIntent.putExtra("arg_author_type", 1);
                startActivity(followIntent);
                break;
            case R.id.rl_item_fans:
                //我自己或者其他用户
                Intent fansIntent = new Intent(activity, AuthorListActivity.class);
                fansIntent.putExtra("arg_user_id", searchUserId);
                fansIntent.putExtra("arg_author_type", 2);
                startActivity(fansIntent);
                break;
        }
    }

    /**
     * 加入和删除黑名单
     */
    private void onBlackUserClick() {
        // Needs the loaded profile for the user id, name, introduction and avatar.
        if (authorInfo == null) {
            return;
        }
        //管理员不支持加入黑名单
        if (authorInfo.isAdmin()) {
            // Administrators are refused with a toast, and the store is left unchanged.
            showLongToast("暂不支持将管理员加入黑名单，如果您对该管理员有异议可以联系客服QQ");
            return;
        }
        String userId = authorInfo.getSearchUserId();
        // Asks the store again instead of trusting the button text, so the action matches the
        // stored state.
        boolean blackUser = BlackUserDao.getInstance(activity).isBlackUser(userId);
        if (blackUser) {
            //删除黑名单
            BlackUserDao.getInstance(activity).removeByUserId(userId);
            updateBlackUserButton(false);
            showLongToast(authorInfo.getName() + "已从黑名单中移除，您将看到该用户发表的信息");
        } else {
            //加入黑名单
            AlertDialogHelper.AlertOptions alertOptions = new AlertDialogHelper.AlertOptions("加入黑名单后将不会看到该用户发表的信息，\n您确定要将TA加入黑名单吗？", true, true, new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult dialogResult) {
                    // Saves the name, introduction and avatar URL along with the id, and only
                    // after the user confirms.
                    BlackUserDao.getInstance(activity).saveOrUpdate(userId, authorInfo.getName(), authorInfo.getIntroduce(),
                            authorInfo.getHeadImgUrl());
                    showLongToast("您已将该用户添加到黑名单中");
                    // The button text changes only after the save.
                    updateBlackUserButton(true);
                }

                @Override
                public void onCancel(DialogResult dialogResult) {

                }
            });
            // Cancelling the dialog does nothing.
            AlertDialogHelper.showAlert(activity, alertOptions);

        }

    }

    /**
     * Only the text changes; both states keep the button visible.
     */
    private void updateBlackUserButton(boolean addedBlack) {
        if (addedBlack) {
            blackUserButton.setText("移除黑名单");
        } else {
            blackUserButton.setText("加入黑名单");
        }
    }

    /**
     * 禁言操作，或者解除
     */
    private void onMuteClick() {
        // Branches on the cached mute flag from the last profile fetch.
        if (!authorInfo.isMute()) {
            MuteUserDialogs.showMuteUserDialog(activity, authorInfo.getName(), authorInfo.getSearchUserId(), new MuteUserDialogs.MuteListener() {
                @Override
                public void onMuted() {
                    // After a mute, the profile is fetched again so the button and the end time
                    // come from the server.
                    loadAuthorInfo();
                }
            });
        } else {
            AlertDialogHelper.AlertOptions alertOptions = new AlertDialogHelper.AlertOptions("确定要解除禁言？", true, true, new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult dialogResult) {
                    // Unmute is sent as a muteUser call with duration 0 and an unmute reason
                    // string.
                    ServerUtil.muteUser(authorInfo.getSearchUserId(), 0, "解除禁言", new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The response is cast to Boolean before it is checked.
                            handleUnmuteResult((Boolean) o);
                        }

                        @Override
                        public void onFailed(String errorCode, String message) {
                            ToastUtil.showLong(context, "解除禁言失败，错误码：" + errorCode);
                        }

                        public void handleUnmuteResult(Boolean ok) {
                            // Only a true response counts as success; false shows a
                            // contact-support toast.
                            if (ok) {
                                String tip = UserManager.getName2() + "——解禁——" + authorInfo.getName();
                                // Reports the operator's and the target's names and ids through
                                // CrashUtil, then adds a line to AdminMessageStore.
                                CrashUtil.reportException("解除禁言", "解除禁言操作者：" + UserManager.getName2() + "[" + UserManager.getUuidOrEmpty() + "]\n" + "被操作者：" + authorInfo.getName() + "[" + authorInfo.getSearchUserId() + "]\n" + tip);
                                AdminMessageStore.addAdminRecord("解除禁：被操作者：" + authorInfo.getName());
                                ToastUtil.showLong(context, "已解除禁言");
                                // Fetches the profile again so updateMuteState hides the mute
                                // message.
                                loadAuthorInfo();
                            } else {
                                ToastUtil.showLong(context, "解除禁言失败，请联系客服");
                            }
                        }
                    });

                }

                @Override
                public void onCancel(DialogResult dialogResult) {

                }
            });
            AlertDialogHelper.showAlert(activity, alertOptions);
        }
    }

    /**
     * 切换tab选项卡
     */
    private void switchTab(int type) {
        // Any value other than TAB_DATAS selects the articles tab.
        if (type == TAB_DATAS) {
            //用户数据
            datasTab.setTextColor(getColorRes(R.color.txt_author_nav_select));
            articlesTab.setTextColor(getColorRes(R.color.txt_author_nav_unselect));

            // The article list and its error text are hidden, and the profile scroll view is
            // shown.
            smartRefreshLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            dataScrollView.setVisibility(View.VISIBLE);
            selectDatasIcon.setVisibility(View.VISIBLE);
            selectArticlesIcon.setVisibility(View.GONE);

        } else {
            datasTab.setTextColor(getColorRes(R.color.txt_author_nav_unselect));
            articlesTab.setTextColor(getColorRes(R.color.txt_author_nav_select));

            dataScrollView.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            selectDatasIcon.setVisibility(View.GONE);
            selectArticlesIcon.setVisibility(View.VISIBLE);

            // The first switch to articles loads page one. Later switches only hand the
            // already-loaded list back to the adapter.
            if (CollectionUtils.isEmpty(getArticleInfoList())) {
                //加载作品
                loadArticles(true);
            } else {
                //更新数据
                listAdapter.updateArticles(getArticleInfoList());
            }
        }
    }

    /**
     * 关注事件
     */
    private void onFollowClick() {
        // Ignored until the profile has loaded.
        if (authorInfo == null) {
            return;
        }
        // Sends unfollow when already following, follow otherwise.
        if (authorInfo.isFollowed()) {
            ServerUtil.postUnFollowUser(authorInfo.getSearchUserId(), new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleUnfollowResult((Boolean) o);
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    ToastUtil.showShort(context, "取消关注失败，错误码：" + errorCode);
                }

                public void handleUnfollowResult(Boolean ok) {
                    // A false result shows no message, and the local flag is left unchanged.
                    if (ok) {
                        ToastUtil.showShort(context, "取消关注成功");
                        // Unfollow only flips the local flag; counts are not fetched again.
                        authorInfo.setFollowed(false);
                        updateFollowButton();
                    }
                }
            });
        } else {
            ServerUtil.postFollowUser(authorInfo.getSearchUserId(), new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleFollowResult((Boolean) o);
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    ToastUtil.showShort(context, "关注作者失败，错误码：" + errorCode);
                }

                public void handleFollowResult(Boolean ok) {
                    if (ok) {
                        ToastUtil.showShort(context, "关注成功");
                        authorInfo.setFollowed(true);
                        // The button background is updated before the optional profile fetch
                        // below.
                        updateFollowButton();
                        //更新-互粉状态和粉丝数
                        if (!authorInfo.isFollowedEach()) {
                            // On follow, a profile that is not yet mutual is fetched again, to get
                            // the updated mutual state and fan count.
                            showLoadingDialog();
                            ServerUtil.getAuthorCenterInfo(searchUserId, new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The response object is cast to AuthorCenterInfo.
                                    handleAuthorInfo((AuthorCenterInfo) o);
                                }

                                @Override
                                public void onFailed(String errorCode, String message) {
                                    LogUtil.error(TAG, "requestUserInfo onFailed failCode=" + errorCode + " message" + message);
                                    // On failure the dialog closes quietly, and the local follow
                                    // flag stays true.
                                    disMissLoadingDialog();
                                }

                                public void handleAuthorInfo(AuthorCenterInfo authorCenterInfo) {
                                    LogUtil.debug(TAG, "requestUserInfo authorCenterInfo=" + authorCenterInfo);
                                    disMissLoadingDialog();
                                    // Replaces the cached profile with the fresh one before
                                    // binding, as in loadAuthorInfo.
                                    authorInfo = authorCenterInfo;
                                    // Sets the follow flag to true whatever the fresh response
                                    // reports.
                                    authorInfo.setFollowed(true);
                                    bindAuthorInfo(authorCenterInfo);
                                }
                            });

                        }
                    }
                }
            });
        }
    }

    /**
     * 更新按钮状态，关注/取消
     */
    private void updateFollowButton() {
        // Viewing your own id hides the button.
        String userId = UserManager.getUuidOrEmpty();
        if (userId.equals(searchUserId)) {
            followButton.setVisibility(View.GONE);
        } else {
            boolean followed = false;
            // Before the profile loads, the background is left as it is.
            if (authorInfo != null) {
                followed = authorInfo.isFollowed();
                // Followed users get the cancel selector; otherwise the follow selector is used.
                followButton.setBackgroundResource(followed ? R.drawable.selector_btn_at_follow_cancel : R.drawable.selector_btn_at_follow);
            }

        }
    }


    //--------------------------------------服务器数据显示-----------------------------------------

    /**
     * 请求/刷新他的作品列表
     *
     * @param refresh 是否为刷新 true 刷新，false 加载更多
     */
    private void loadArticles(boolean refresh) {
        // The request needs the server's user id for the author, so it waits for the profile.
        if (authorInfo == null) {
            showLongToast("未获取到用户信息，请检查网络重新进入该页面尝试");
            return;
        }
        // Sends the currently held articleResult together with the refresh flag, filtered to this
        // user's posts.
        ServerUtil.getArticleList(ArticleType.ALL, SearchType.USER, articleResult, refresh, authorInfo.getSearchUserId(), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The response object is cast to ArticleInfoResult.
                handleArticleResult((ArticleInfoResult) o);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // On failure the data held so far is kept, and only the pending gesture animation
                // ends as failed.
                disMissLoadingDialog();
                ToastUtil.showLong(activity, "数据获取异常，错误码：" + errorCode + " " + message);
                if (pendingRefreshLayout != null) {
                    if (refresh) {
                        pendingRefreshLayout.finishRefresh(false);
                    } else {
                        pendingRefreshLayout.finishLoadMore(false);
                    }
                }
            }

            public void handleArticleResult(ArticleInfoResult articleInfoResult) {
                disMissLoadingDialog();
                // Counted before showArticleResult merges the response, so the toast reports only
                // the size of this response.
                int count = countArticles(articleInfoResult);
                if (refresh) {
                    // A refresh leaves hasMore unchanged; only load-more reads isHasNext.
                    isRefreshIdle = true;
                } else {
                    // Example: a load-more response with isHasNext false sets hasMore false, and
                    // later load-more gestures end at once in onLoadMore.
                    hasMore = articleInfoResult.isHasNext();
                }
                // Merges the response into articleResult and refreshes the list.
                showArticleResult(refresh, articleInfoResult);
                if (pendingRefreshLayout != null) {
                    if (refresh) {
                        pendingRefreshLayout.finishRefresh(true);
                    } else {
                        // Load-more ends in the no-more-data state when the server reports no
                        // further page.
                        if (!hasMore) {
                            pendingRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            pendingRefreshLayout.finishLoadMore(true);
                        }
                    }
                    // Cleared after use. A load started from switchTab has no pending layout, so
                    // it ends no animation and shows no toast.
                    pendingRefreshLayout = null;
                    if (count > 0) {
                        ToastUtil.showShort(activity, "更新了" + count + "条信息");
                    }
                }
            }
        });
    }

    /**
     * 获取查询结果帖子数量（不是页面逻辑数量）
     */
    private int countArticles(ArticleInfoResult articleResult) {
        // Returns 0 for a null result, a null list or an empty list, and the list size otherwise.
        return (articleResult == null || articleResult.getArticleInfoList() == null || articleResult
                .getArticleInfoList().size() == 0) ? 0 : articleResult.getArticleInfoList().size();
    }

    /**
     * 显示帖子列表
     *
     * @param isAddToFirst 是否向前面加
     */
    private void showArticleResult(boolean isAddToFirst, ArticleInfoResult newResult) {
        //新数据为空
        int count = countArticles(newResult);
        // An empty response keeps the held data and does not update the adapter.
        if (count <= 0) {
            // Log text only.
            LogUtil.debug(TAG + " setRequestedPoetryResult newdata is empty=" + newResult);
            return;
        }
        LogUtil.debug(TAG + " setRequestedPoetryResult  isAddToFirst=" + isAddToFirst + " newResult=" + newResult
                .getArticleInfoList().size());
        //正常显示新请求成功的数据
        //旧数据为空
        if (articleResult == null || articleResult.getArticleInfoList() == null) {
            // The first non-empty response is taken as it is.
            articleResult = newResult;
        } else {
            //上次的信息和本次查询的比较，如果还是同一次查询，则直接覆盖
            if ((articleResult.getFirstSearchTime() == newResult.getFirstSearchTime() && articleResult
                    .getFirstSearchCount() == newResult.getFirstSearchCount()) && (articleResult.getEndSearchTime() == newResult.getEndSearchTime() && articleResult
                    .getEndSearchCount() == newResult.getEndSearchCount())) {
                // When all four search markers (first time and count, end time and count) match
                // the held result, the response replaces it instead of being merged.
                articleResult = newResult;
            } else {
                // The held list is changed in place by the additions below.
                List<ArticleInfo> poetryInfos = articleResult.getArticleInfoList();
                //上次显示的旧数据
                LogUtil.debug(TAG + " setRequestedPoetryResult 333 poetryInfos.size1=" + poetryInfos.size());
                //下拉刷新
                if (isAddToFirst) {
                    // A refresh prepends new posts, while load-more appends them to the end.
                    poetryInfos.addAll(0, newResult.getArticleInfoList());
                } else {
                    //加载更多
                    poetryInfos.addAll(newResult.getArticleInfoList());
                }
                LogUtil.debug(TAG + " setRequestedPoetryResult 333 poetryInfos.size2=" + poetryInfos.size());
                //构建新的数据集
                articleResult = new ArticleInfoResult(articleResult.getFirstSearchTime(),
                        articleResult.getFirstSearchCount(), newResult.getEndSearchTime(), newResult
                        .getEndSearchCount(), newResult.isHasNext(), poetryInfos);
            }
        }

        // Each article's author follow flag is set from the viewed author's current follow state.
        if (articleResult != null && articleResult.getArticleInfoList() != null && articleResult.getArticleInfoList().size() > 0) {
            for (ArticleInfo articleInfo : articleResult.getArticleInfoList()) {
                //设置是否关注
                articleInfo.getAuthorInfo().setFollowed(authorInfo.isFollowed());
            }
        }
        //更新内容
        new Thread() {
            // Runs on a new thread but posts the adapter update to the UI thread through
            // runOnUiThread.
            public void run() {
                try {
                    runOnUiThread(() -> refreshArticles());
                    // The thread sleeps 300 ms after posting; the interrupt is only printed.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            private void refreshArticles() {
                // Hands the merged list to the adapter, which then redraws.
                listAdapter.updateArticles(getArticleInfoList());
            }
        }.start();
    }

    /**
     * 获取查询的帖子列表
     */
    private List<ArticleInfo> getArticleInfoList() {
        // Null when nothing is loaded; switchTab's CollectionUtils.isEmpty check treats that case
        // as empty.
        return (articleResult == null || articleResult.getArticleInfoList() == null) ? null : articleResult
                .getArticleInfoList();
    }

    private void initEmptyView() {
    }

    //-------------------------------------------适配器-------------------------------------------


    public class PoetryEnjoyListAdapter extends BaseAdapter {

        /**
         * Replaced as a whole by updateArticles; null means no rows.
         */
        private List<ArticleInfo> articles;

        /**
         * The inner adapter's own activity field, set from the constructor.
         */
        private Activity activity;

        public PoetryEnjoyListAdapter(Activity activity, List<ArticleInfo> articles) {
            this.activity = activity;
            this.articles = articles;
        }

        /**
         * 更新数据
         */
        public void updateArticles(List<ArticleInfo> articles) {
            this.articles = articles;
            // Notifies the ListView so it asks for the count and the rows again.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list.
            return articles == null ? 0 : articles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list or a position past the end.
            return articles != null && articles.size() > position ? articles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Creates a view only when none is recycled; each new row shares imageWatcher and
                // itemListener.
                convertView = new ArticleItemView(activity, imageWatcher, itemListener);
            }
            ArticleInfo articleInfo = (ArticleInfo) getItem(position);
            ArticleItemView itemView = (ArticleItemView) convertView;
            // A recycled row is refilled with this position's article in USER search mode.
            itemView.updateData(articleInfo, SearchType.USER);
            return convertView;
        }

    }

    //帖子操作结果回调
    ArticleItemView.OnArticleChangedListener itemListener = new ArticleItemView.OnArticleChangedListener() {
        // Receives the article-change callbacks from ArticleItemView rows; the body is empty, so
        // changes and deletions do not touch the held list.
        @Override
        public void onArticleChanged(ArticleInfo articleInfo, boolean isDelete, SearchType searchType) {
        }
    };

    @Override
    protected int getContentView() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_article_author;
    }
}
