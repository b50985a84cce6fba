/*
 * Shows a paged list of the users that a given user follows, or of that user's fans, with the user
 * id and list kind read from the intent. The first page loads when the screen is created, and
 * later pages load when the refresh layout asks for more; pull-to-refresh is turned off. Both
 * paths go through loadList, which picks the follow or fans request by authorType. handleResult
 * then merges each returned page into userListResult, moves page forward and hands the merged list
 * to the adapter. Tapping a row opens AuthorCenterActivity for that user.
 */
package com.elnedex.superclass.function.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.CollectionUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.circle.adapter.AuthorListInfoAdapter;
import com.elnedex.superclass.function.circle.model.AuthorListInfo;
import com.elnedex.superclass.function.circle.model.UserListResult;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthorListActivity extends AppBaseActivity {

    /**
     * Intent extra key that chooses the list kind. A missing extra defaults to TYPE_FOLLOW, and
     * any value other than TYPE_FOLLOW takes the fans branch in loadList.
     */
    public static final String ARG_AUTHOR_TYPE = "arg_author_type";
    public static final int TYPE_FOLLOW = 1;   // 关注列表
    public static final int TYPE_FANS = 2;     // 粉丝列表
    public static final String ARG_USER_ID = "arg_user_id";

    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.lv_author_list)
    ListView listView;
    @BindView(viewId = R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(viewId = R.id.ll_emptyview)
    View emptyView;

    private int authorType = TYPE_FOLLOW;
    private AuthorListInfoAdapter adapter;
    /**
     * Holds every page loaded so far. Item clicks index into its user list by row position, so it
     * must hold the same list the adapter shows.
     */
    private UserListResult userListResult;
    private String userId;

    /**
     * Next page to request. It starts at 1 and becomes currentPage + 1 after each non-empty
     * result; a response reporting page 2 makes the next request ask for page 3.
     */
    private int page = 1;
    /**
     * Cleared once a response is null or empty. After that, onLoadMore sends no request and only
     * closes the footer.
     */
    private boolean hasMore = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_author_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEmptyView();
        initView();
    }

    private void initEmptyView() {
        listView.setEmptyView(emptyView);
    }

    private void initView() {
        authorType = getIntent().getIntExtra(ARG_AUTHOR_TYPE, TYPE_FOLLOW);
        userId = getIntent().getStringExtra(ARG_USER_ID);

        // The adapter starts with no data; rows appear only after handleResult passes it a list.
        adapter = new AuthorListInfoAdapter(activity, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before the first successful load. The position indexes the merged
                // list, which is the same list handed to the adapter.
                if (userListResult != null && !CollectionUtils.isEmpty(userListResult.getUserInfoList())) {
                    AuthorListInfo authorListInfo = userListResult.getUserInfoList().get(position);
                    Intent intent=new Intent(activity, AuthorCenterActivity.class);
                    intent.putExtra("search_user_id", authorListInfo.getUserId());
                    startActivity(intent);
                }
            }
        });

        // Only the load-more footer is used; onRefresh just closes a refresh at once.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(!hasMore){
                    if(refreshlayout != null){
                        refreshlayout.finishRefreshWithNoMoreData();
                    }
                    return;
                }

                loadList(refreshlayout);
            }
        });

        titleView.setText(authorType == TYPE_FOLLOW ? "TA的关注" : "TA的粉丝");
        // The first load passes null because no footer is animating; the callbacks skip footer
        // calls when it is null.
        loadList(null);
    }

    /**
     * Shows a loading dialog, then requests the current page for userId. Both callbacks dismiss
     * the dialog and close the footer if one was passed. Success hands the result to handleResult;
     * failure shows a toast and leaves page and hasMore unchanged, so the next load-more asks for
     * the same page again.
     */
    private void loadList(final RefreshLayout refresh) {
        showLoadingDialog();

        if (authorType == TYPE_FOLLOW) {
            ServerUtil.getFollowList(page, userId, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The cast relies on the request delivering a UserListResult.
                    onResult((UserListResult) result);
                }

                public void onResult(UserListResult userListResult) {
                    disMissLoadingDialog();
                    if(refresh != null){
                        refresh.finishLoadMore();
                    }
                    handleResult(userListResult, refresh);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    disMissLoadingDialog();
                    if(refresh != null){
                        refresh.finishLoadMore(false);
                    }
                    showLongToast("获取诗人信息异常，错误码：" + errorCode + " 错误信息：" + errorMsg);
                }
            });
        } else {
            // Same flow as the follow branch, but against the fans request.
            ServerUtil.getFansList(page, userId, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    onResult((UserListResult) result);
                }

                public void onResult(UserListResult userListResult) {
                    disMissLoadingDialog();
                    if(refresh != null){
                        refresh.finishLoadMore();
                    }
                    handleResult(userListResult, refresh);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    disMissLoadingDialog();
                    if(refresh != null){
                        refresh.finishLoadMore(false);
                    }
                    showLongToast("获取诗人信息异常，错误码：" + errorCode + " 错误信息：" + errorMsg);
                }
            });
        }
    }

    private void handleResult(UserListResult result, RefreshLayout refresh) {
        // A null or empty page is taken as the end of the list; the adapter and page number are
        // left as they were.
        if (result == null || CollectionUtils.isEmpty(result.getUserInfoList())) {
            hasMore = false;
            return;
        }

        page = result.getCurrentPage() + 1;
        if(userListResult == null){
            userListResult = result;
        } else {
            // Copies the old and new users into a fresh list set on the newest result, so
            // userListResult keeps the latest paging fields with all users in load order. For
            // example, 20 users followed by 20 more gives a 40-entry list.
            List<AuthorListInfo> totalList = new ArrayList();
            totalList.addAll(userListResult.getUserInfoList());
            totalList.addAll(result.getUserInfoList());
            result.setUserInfoList(totalList);
            userListResult = result;
        }
        adapter.setAuthors(result.getUserInfoList());

        // When the reported current page equals the total, the footer is told there is no more
        // data. hasMore stays true here, so only the footer state stops further loads.
        if (result.getCurrentPage() == result.getTotalPage()) {
            if(refresh != null){
                refresh.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
