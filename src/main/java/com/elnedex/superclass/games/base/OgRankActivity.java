/*
 * Rank screen for one game type, named by a string extra, with the share icon hidden. onCreate
 * reads the type and asks ServerUtil for the rank list while a loading dialog shows. Success and
 * failure both reach applyRankResponse, which stores the list and the user's own entry when there
 * are any. It then posts MSG_RANK_LOADED to the handler, which fills the list or shows a toast and
 * closes the dialog, and it fills the user's own row. With no own entry, that row falls back to
 * UserManager's user info or to placeholders.
 */
package com.elnedex.superclass.games.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.games.view.adapter.RankListAdapter;
import com.elnedex.superclass.model.rank.RankInfo;
import com.elnedex.superclass.model.rank.RankListResponse;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.ErrorMessages;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.util.List;

/**
 * 排行榜
 */
public class OgRankActivity extends AppBaseActivity {
    public static final String EXTRA_GAME_TYPE_KEY = "gameTypeKey";
    /**
     * The only message code handleMessage acts on; other codes are ignored.
     */
    private static final int MSG_RANK_LOADED = 8194;


    private String gameType;
    private int currentLevel;
    @BindView(viewId = R.id.btn_back)
    Button backButton;
    @BindView(viewId = R.id.tv_title)
    TextView titleView;

    @BindView(viewId = R.id.iv_share)
    ImageView shareIconView;

    @BindView(viewId = R.id.tv_paiming)
    TextView rankLabelView;

    @BindView(viewId = R.id.lv_ranks)
    ListView rankListView;
    @BindView(viewId = R.id.tv_nodata)
    TextView noDataView;

    @BindView(viewId = R.id.iv_user_head)
    UserHeadView userHeadView;
    @BindView(viewId = R.id.tv_is_vip)
    TextView vipView;
    @BindView(viewId = R.id.tv_mydata_num)
    TextView myDataNumView;
    @BindView(viewId = R.id.tv_mydata_title)
    TextView myDataTitleView;

    @BindView(viewId = R.id.tv_top_count_title)
    TextView topCountTitleView;
    @BindView(viewId = R.id.rl_myright_num)
    RelativeLayout myRightNumLayout;

    @BindView(viewId = R.id.tv_name)
    TextView nameView;
    @BindView(viewId = R.id.tv_mylevel)
    TextView levelView;

    @BindView(viewId = R.id.tv_myrank_title)
    TextView myRankTitleView;
    @BindView(viewId = R.id.tv_myrank)
    TextView myRankView;

    /**
     * Set only by a successful response; after a failure these keep their earlier values, null on
     * first load.
     */
    private List<RankInfo> rankList;
    private RankInfo selfRankInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideShareButton();
        initFromIntent();
    }

    private void hideShareButton() {
        shareIconView.setVisibility(View.GONE);
    }

    private void initFromIntent() {
        Intent intent = this.getIntent();
        gameType = intent.getStringExtra(EXTRA_GAME_TYPE_KEY);
        loadRankData();
    }
    private void loadRankData() {
        requestRankList();
    }

    // 把排行榜数据刷新到控件上
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_RANK_LOADED:
                {
                    // A null or empty list shows a toast and leaves the list view without an
                    // adapter.
                    if (rankList == null || rankList.size() == 0)
                    {
                        ToastUtil.showToast(activity, "未获取到用户排行榜信息");  //	获取到排行榜信息为空
                    }
                    else
                    {
                        RankListAdapter adapter = new RankListAdapter(activity, rankList, "");
                        rankListView.setAdapter(adapter);
                    }
                    // The loading dialog from requestRankList is closed here on every outcome,
                    // since each path sends this message.
                    disMissLoadingDialog();

                    break;
                }
            }
        }
    };
    /**
     * 请求到排行榜后，需要刷新到UI上
     */
    private void requestRankList() {
        showLoadingDialog();
        ServerUtil.getOtherGameRankList(gameType, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                RankListResponse response = (RankListResponse) object;
                // A missing response or top list is handled the same way as a server error.
                if (response == null || response.getTopList() == null) {
                    onRankLoadFailed();
                    return;
                }

                applyRankResponse(response);
            }

            @Override
            public void onFailed(String failCode, String message) {
                LogUtil.error(TAG, "getGlobalRankList onWrong failCode=" + failCode + " message=" + message);
                // Formats the server's code and message, with the last argument as the fallback
                // text, before taking the failure path.
                ToastUtil.showErrorToast(activity,
                        ErrorMessages.formatErrorMessage(failCode, message, "获取排行榜信息失败"));
                onRankLoadFailed();
            }
        });
    }

    /**
     * With null, nothing is stored, but the message and own-row update still run, so the dialog
     * closes and the empty-data toasts appear.
     */
    private void onRankLoadFailed() {
        applyRankResponse(null);
    }

    private void applyRankResponse(RankListResponse response) {
        if (response != null) {
            rankList = response.getTopList();
            selfRankInfo = response.getSelfInfo();
        }

        // The message is queued before updateSelfInfo runs, so the own row may be filled before
        // the list appears.
        Message msg = new Message();
        msg.what = MSG_RANK_LOADED;
        messageHandler.sendMessage(msg);

        updateSelfInfo();
    }

    private void updateSelfInfo() {
        // With no own rank entry, the rank shows "无" and the count shows "0关"; the name, head and
        // level come from UserManager's user info, or from placeholders when that is null.
        if (selfRankInfo == null) {
            myRankView.setText("无");
            UserInfo userInfo = UserManager.getUserInfo();
            if (userInfo != null) {
                nameView.setText(userInfo.getName());
                userHeadView.setUserHead(userInfo.getName(), userInfo.getHeadImgUrl());
                levelView.setText("lv." + userInfo.getLevel());
                myDataNumView.setText("0关");
            } else {
                nameView.setText("我");
                userHeadView.setUserHead("我", null);
                levelView.setText("--");
                myDataNumView.setText("0关");
            }

            ToastUtil.showToast(activity, "未获取到您的排名信息");
        } else {
            // With an entry from the server, every field of the own row comes from it, and the
            // count is its level in this game followed by "关".
            myRankView.setText(selfRankInfo.getRank());
            nameView.setText(selfRankInfo.getName());
            userHeadView.setUserHead(selfRankInfo.getName(), selfRankInfo.getHeadImgUrl());
            levelView.setText("lv." + selfRankInfo.getLevel()); 
            myDataNumView.setText(selfRankInfo.getOtherGameLevel() + "关");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_game_rank;
    }

    /**
     * The annotation binds btn_back only, which closes the screen; the share and head cases act
     * only when those views are routed to this method.
     */
    @OnClick(ids = R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:
                ShareHelper.shareInviteQrCode(activity,true,null);
                break;
            case R.id.iv_user_head:
                Intent intent = new Intent(activity, AuthorCenterActivity.class);
                intent.putExtra("search_user_id",UserManager.getUuidOrEmpty());
                startActivity(intent);
                break;
        }
    }
}
