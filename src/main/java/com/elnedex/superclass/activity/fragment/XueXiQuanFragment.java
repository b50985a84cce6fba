/*
 * Holds the tabbed article page's state and sends every method through OmasStub, casting object
 * results back to the declared type, so a mismatched result fails with ClassCastException at the
 * call, while int and boolean results come straight from omasInt and omasBoolean. Instance methods
 * put the fragment first in the argument array, the access$ and lambda statics take it as an
 * explicit parameter, setBtnWriteBg passes only a view, and pageViewListener passes itself. The
 * static fields are shared by every instance, while the current article type, page index and
 * paging flags belong to each fragment.
 */
package com.elnedex.superclass.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.omes.scorpion.OmasStub;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.ArticleInfoResult;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.function.circle.model.SearchType;
import com.elnedex.superclass.function.circle.view.ArtilceTabNavView;
import com.elnedex.superclass.view.article.ArticlePageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习圈的页面
 * 页面包含：标签头，底下是标签的头对应的ArticlePageView
 *
 * 各方法的实现由 OmasStub 按编号分派执行
 */
public class XueXiQuanFragment extends BaseTabFragment {
    /**
     * 最少未读数量
     */
    public static final int MIN_UNRELOAD_SIZE=1;
    /**
     * 最多未读数量
     */
    public static final int MAX_UNRELOAD_SIZE=500;

    /**
     * 从写诗去编辑诗的requestCode
     */
    public static final int REQCODE_TO_POETRY_EDIT = 9001;
    /**
     * 去写诗界面的requestCode
     */
    public static final int REQCODE_TO_POETRY_WRITE = 9002;
    /**
     * 从列表到达文章详情页的requestCode
     */
    public static final int REQCODE_TO_POETRY_DETAIL = 9003;
    /**
     * Package-private view fields, each tagged with its layout id; as reference fields they start
     * null, and nothing in the class body assigns them.
     */
    @BindView(viewId = R.id.tab_nav_view)
    ArtilceTabNavView tabNavView;
    @BindView(viewId = R.id.page_view)
    ArticlePageView pageView;
    @BindView(viewId = R.id.btn_to_wite_poem)
    Button btnToWitePoem;
    @BindView(viewId = R.id.rl_write_article)
    RelativeLayout rlWriteArticle;
    @BindView(viewId = R.id.rl_spinner_type)
    RelativeLayout rlSpinnerArticleType;
    @BindView(viewId = R.id.iv_message)
    ImageView ivMessage;
    @BindView(viewId = R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(viewId = R.id.tv_message_max)
    TextView tvMessageMax;
    @BindView(viewId = R.id.sp_article_type)
    Spinner spArticleType;

    /**
     * Private and null at construction; access$100 and access$102 are the static forms typed to
     * return a fragment's RefreshLayout, forwarded to entries 109 and 110.
     */
    private RefreshLayout refreshLayout;
    /**
     * 圖片大图浏览
     */
    private ImageWatcherHelper iwHelper;
    View rootView;

    /**
     * The clicked view travels with the call, which is how one handler serves every id in the
     * annotation list.
     */
    @OnClick(ids = {2131296422, 2131297143, 2131297143, 2131296750, 2131297424, 2131297425})
    public void onViewClicked(View view) {
        OmasStub.omasVoid(144, new Object[]{this, view});
    }

    /**
     * The int comes straight from omasInt, so no cast or unboxing happens on this side.
     */
    public int getCurArticleTypePosition() {
        return OmasStub.omasInt(133, new Object[]{this});
    }

    public void updateFollowState(String userId, boolean isFollow) {
        OmasStub.omasVoid(151, new Object[]{this, userId, isFollow});
    }

    public void updateArticleInfo(ArticleInfo info) {
        OmasStub.omasVoid(148, new Object[]{this, info});
    }

    private ArticleInfoResult getCurInfoResult() {
        return (ArticleInfoResult) OmasStub.omasObject(119, new Object[]{this});
    }
    /**
     * Takes the same two keys as the two levels of articleDataMap; a null result passes the cast
     * and reaches the caller as null.
     */
    public ArticleInfoResult getPoetryInfoResult(ArticleType articleType, SearchType searchType) {
        return (ArticleInfoResult) OmasStub.omasObject(134, new Object[]{this, articleType, searchType});
    }

    /**
     * The two flags are boxed to Boolean and must keep this order, article type, search type,
     * isRefresh, isAddToFirst, because the array is positional.
     */
    public void updateData(ArticleType articleType, SearchType searchType, boolean isRefresh, boolean isAddToFirst) {
        OmasStub.omasVoid(150, new Object[]{this, articleType, searchType, isRefresh, isAddToFirst});
    }

    /**
     * @param isRefresh
     * @param isAddToFirst
     */
    public void updateCurTypeData(boolean isRefresh, boolean isAddToFirst) {
        // Same flags as updateData but without type keys, and sent to its own entry 149 rather
        // than 150.
        OmasStub.omasVoid(149, new Object[]{this, isRefresh, isAddToFirst});
    }

    public void updateList() {
        OmasStub.omasVoid(152, new Object[]{this});
    }

    public void setRefreshLayoutNull() {
        OmasStub.omasVoid(146, new Object[]{this});
    }

    public void disMissLoadingDialog() {
        OmasStub.omasVoid(129, new Object[]{this});
    }

    public void showLoadingDialog() {
        OmasStub.omasVoid(147, new Object[]{this});
    }

    public void finishRefresh(boolean hasMore) {
        OmasStub.omasVoid(132, new Object[]{this, hasMore});
    }

    public void finishLoadMoreWithNoMoreData() {
        OmasStub.omasVoid(131, new Object[]{this});
    }

    public void finishLoadMore(boolean isSuccess) {
        OmasStub.omasVoid(130, new Object[]{this, isSuccess});
    }

    /**
     * Returns whatever omasBoolean yields, so the caller decides from it whether the back press
     * was consumed.
     */
    public boolean iwHelperHandleBackPressed() {
        return OmasStub.omasBoolean(135, new Object[]{this});
    }

    /**
     * 更新未读消息数量
     */
    private void refreshMessageCountView() {
        OmasStub.omasVoid(124, new Object[]{this});
    }

    /**
     * access$400 forwards these same four values, in this order, with the fragment as an explicit
     * parameter, to entry 113 instead of 128.
     */
    private void setReqArticleResult(ArticleType articleType, SearchType searchType, boolean isSuccess, ArticleInfoResult result) {
        OmasStub.omasVoid(128, new Object[]{this, articleType, searchType, isSuccess, result});
    }

    /**
     * Each lifecycle override sends only its own arguments to its own entry; the two onAttach
     * overloads use separate entries, 137 for Activity and 138 for Context.
     */
    @Override
    public void onResume() {
        OmasStub.omasVoid(143, new Object[]{this});
    }

    @Override
    public void onViewShow() {
        OmasStub.omasVoid(145, new Object[]{this});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(136, new Object[]{this, requestCode, resultCode, data});
    }

    @Override
    public void onAttach(Activity activity) {
        OmasStub.omasVoid(137, new Object[]{this, activity});
    }

    @Override
    public void onAttach(Context context) {
        OmasStub.omasVoid(138, new Object[]{this, context});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OmasStub.omasVoid(139, new Object[]{this, savedInstanceState});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view is cast from the OmasStub result, so a null result reaches the
        // framework as a null view.
        return (View) OmasStub.omasObject(140, new Object[]{this, inflater, container, savedInstanceState});
    }

    @Override
    public void onDestroyView() {
        OmasStub.omasVoid(141, new Object[]{this});
    }

    @Override
    public void onDetach() {
        OmasStub.omasVoid(142, new Object[]{this});
    }

    private int getArticleInfoListSize(ArticleInfoResult result) {
        return OmasStub.omasInt(118, new Object[]{this, result});
    }
    private void requestMessageCount() {
        OmasStub.omasVoid(126, new Object[]{this});
    }

    private void init() {
        OmasStub.omasVoid(120, new Object[]{this});
    }

    /**
     * Built by an instance initializer when the fragment is constructed, so it exists before
     * onCreate; inside its methods this is the listener, not the fragment, and that listener is
     * what the dispatcher receives first.
     */
    ArticlePageView.ArticlePageListener pageViewListener = new ArticlePageView.ArticlePageListener() {

        @Override
        public SearchType getCurSearchType() {
            return (SearchType) OmasStub.omasObject(186, new Object[]{this});
        }

        @Override
        public void onItemDataChange(ArticleInfo info, boolean canView, SearchType searchType) {
            OmasStub.omasVoid(187, new Object[]{this, info, canView, searchType});
        }

        /**
         * 刷新文章列表的时候会调用到这里
         * @param refreshLayout
         * @param searchType
         */
        @Override
        public void onRefresh(RefreshLayout refreshLayout, SearchType searchType) {
            OmasStub.omasVoid(189, new Object[]{this, refreshLayout, searchType});
        }

        /**
         * 列表上拉加载更多的时候会调用到这里
         * @param refreshLayout
         * @param searchType
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout, SearchType searchType) {
            OmasStub.omasVoid(188, new Object[]{this, refreshLayout, searchType});
        }
    };

    private void doOnItemDataChange(SearchType searchType, ArticleInfo info, boolean canView) {
        OmasStub.omasVoid(116, new Object[]{this, searchType, info, canView});
    }

    private void initView() {
        OmasStub.omasVoid(122, new Object[]{this});
    }

    /**
     * Static and fragment-free: the array holds only the view, so it can be called without any
     * XueXiQuanFragment instance.
     */
    public static void setBtnWriteBg(View view) {
        OmasStub.omasVoid(127, new Object[]{view});
    }

    private void initData() {
        OmasStub.omasVoid(121, new Object[]{this});
    }

    private void removeTheSame(List<ArticleInfo> oldList, List<ArticleInfo> newList) {
        OmasStub.omasVoid(125, new Object[]{this, oldList, newList});
    }
    private void doPageSelect(final int index) {
        OmasStub.omasVoid(117, new Object[]{this, index});
    }

    /**
     * Static form that takes the fragment and a registration outcome, the same success and message
     * pair that RegisterCallback.onRegister delivers, and forwards them to entry 123.
     */
    public static void _lambda$doPageSelect$0(XueXiQuanFragment fragment, boolean success, String msg) {
        OmasStub.omasVoid(123, new Object[]{fragment, success, msg});
    }

    /**
     * Package-level static forms take the fragment as their first parameter and pass it as element
     * 0, so the nested callbacks can call private behaviour; each uses its own entry from 108 to
     * 115 distinct from the matching instance method.
     */
    static void access$000(XueXiQuanFragment fragment, int index) {
        OmasStub.omasVoid(108, new Object[]{fragment, index});
    }

    static RefreshLayout access$100(XueXiQuanFragment fragment) {
        return (RefreshLayout) OmasStub.omasObject(109, new Object[]{fragment});
    }

    static RefreshLayout access$102(XueXiQuanFragment fragment, RefreshLayout layout) {
        return (RefreshLayout) OmasStub.omasObject(110, new Object[]{fragment, layout});
    }

    static ArticleInfoResult access$200(XueXiQuanFragment fragment) {
        return (ArticleInfoResult) OmasStub.omasObject(111, new Object[]{fragment});
    }

    static void access$300(XueXiQuanFragment fragment, SearchType searchType, ArticleInfo info, boolean canView) {
        OmasStub.omasVoid(112, new Object[]{fragment, searchType, info, canView});
    }

    static void access$400(XueXiQuanFragment fragment, ArticleType articleType, SearchType searchType, boolean isSuccess,
            ArticleInfoResult result) {
        OmasStub.omasVoid(113, new Object[]{fragment, articleType, searchType, isSuccess, result});
    }

    static int access$500(XueXiQuanFragment fragment, ArticleInfoResult result) {
        return OmasStub.omasInt(114, new Object[]{fragment, result});
    }

    static void access$600(XueXiQuanFragment fragment) {
        OmasStub.omasVoid(115, new Object[]{fragment});
    }

    /**
     * Static, so these results are shared by every XueXiQuanFragment and stay set after a fragment
     * is destroyed, for as long as the class stays loaded.
     */
    public static ArticleInfoResult myInfoResult;
    public static ArticleInfoResult followInfoResult;
    /**
     * Starts at RECOMMEND and, being static, keeps any later value across fragment instances.
     */
    public static SearchType curSearchType = SearchType.RECOMMEND;
    /**
     * Two-level cache: search type first, then article type; for example get(SearchType.RECOMMEND)
     * returns null until an inner map has been put for that key, so the second get needs a null
     * check.
     */
    public static Map<SearchType, Map<ArticleType, ArticleInfoResult>> articleDataMap = new HashMap<>();
    /**
     * Null until assigned; the names list is a separate reference and nothing in the class body
     * keeps its order tied to the type list.
     */
    public List<ArticleType> articleTypeList;
    public List<String> articleTypeNames;
    /**
     * Each fragment starts on ArticleType.ALL at page index 0 with both paging flags true, so the
     * first load assumes more and newer items exist.
     */
    public ArticleType curArticleType = ArticleType.ALL;
    public int curPageIndex = 0;
    public boolean hasMoreCurPage = true;
    public boolean hasNewCurPage = true;

    /**
     * Package-private and null until assigned.
     */
    List<ArticleInfo> stickTopList;
    /**
     * Null until assigned; reading its length before then throws NullPointerException.
     */
    public SearchType[] searchTypes;
}
